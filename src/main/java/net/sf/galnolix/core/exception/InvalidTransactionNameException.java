package net.sf.galnolix.core.exception;

/**
 * Thrown for a transaction name that the core refuses.
 */
public class InvalidTransactionNameException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidTransactionNameException(final String message) {
        super(message);
    }

}
