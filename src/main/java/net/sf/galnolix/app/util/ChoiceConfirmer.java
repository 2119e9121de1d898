/*
 * Shows a confirmation message and returns the user's yes, no or cancel choice.
 */
package net.sf.galnolix.app.util;

public interface ChoiceConfirmer {
	public ConfirmOption displayConfirmMessage(String message);
}
