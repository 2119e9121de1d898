package net.sf.galnolix.core.exception;

/**
 * Thrown for an entry amount that the core refuses.
 */
public class InvalidEntryAmountException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidEntryAmountException(final String message) {
        super(message);
    }

}
