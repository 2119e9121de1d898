package net.sf.galnolix.core.exception;

/**
 * Thrown for an entry that a transaction refuses.
 */
public class InvalidEntryException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidEntryException(final String message) {
        super(message);
    }

}
