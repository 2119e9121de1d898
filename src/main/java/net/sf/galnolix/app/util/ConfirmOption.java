/*
 * The three answers a ChoiceConfirmer can return for a confirmation.
 */
package net.sf.galnolix.app.util;

public enum ConfirmOption {
    YES, NO, CANCEL;
}
