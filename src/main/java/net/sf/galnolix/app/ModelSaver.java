package net.sf.galnolix.app;

/**
 * Attempts to save the model, returns true on success, false otherwise.
 */
public interface ModelSaver {
    /**
     * False must mean nothing was saved, so the pending action can be abandoned.
     */
    public boolean saveModel();
}
