package net.sf.galnolix.app;

import net.sf.galnolix.app.action.ModelChangeListener;
import net.sf.galnolix.app.util.ChoiceConfirmer;

/**
 * Receives model change notifications, which checkModelState can use to decide whether the user
 * must be asked to save first.
 */
public interface ModelChangeManager extends ModelChangeListener {

    /**
     * Prompts the user to save the model state if needed, before proceeding with the requested
     * action.
     * 
     * @param confirmer
     *            User choice confirmer.
     * @param saver
     *            Attempts to save the model, returns true on success, false otherwise.
     * @return False if and only if the user cancelled or if an error occurred while attempting to
     *         save the model state.
     */
    boolean checkModelState(final ChoiceConfirmer confirmer, final ModelSaver saver);

}
