package net.sf.galnolix.core.exception;

/**
 * Thrown for an account that an entry refuses.
 */
public class InvalidAccountException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidAccountException(final String message) {
        super(message);
    }

}
