package net.sf.galnolix.core.exception;

/**
 * Thrown for a transaction date that the core refuses.
 */
public class InvalidTransactionDateException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidTransactionDateException(final String message) {
        super(message);
    }

}
