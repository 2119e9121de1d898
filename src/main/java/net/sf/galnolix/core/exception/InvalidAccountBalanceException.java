package net.sf.galnolix.core.exception;

/**
 * Thrown for an account balance that the core refuses.
 */
public class InvalidAccountBalanceException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidAccountBalanceException(final String message) {
        super(message);
    }

}
