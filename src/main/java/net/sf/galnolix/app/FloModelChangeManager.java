/*
 * Tracks unsaved changes with one flag set by the bus callbacks. Every add, delete or update sets
 * the flag, while modelReplaced and modelSaved clear it. checkModelState reads the flag to decide
 * whether New, Open or Exit may go on, asking the user through the confirmer when there is
 * something to lose.
 */
package net.sf.galnolix.app;

import java.util.Collection;

import net.sf.galnolix.app.util.ChoiceConfirmer;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

/**
 * Any change to the model marks unsaved changes; saving or replacing the model clears them.
 */
public class FloModelChangeManager implements ModelChangeManager {

    /**
     * Starts false, so a fresh model asks nothing. It is held per instance, which is why FloModule
     * binds this class as a singleton.
     */
    private boolean changed;

    @Override
    public void accountAdded(final Account account) {
        changed = true;
    }

    @Override
    public void accountsDeleted(final Collection<Account> accounts) {
        changed = true;
    }

    @Override
    public void accountUpdated(final Account account) {
        changed = true;
    }

    /**
     * Without unsaved changes nothing is asked. Yes saves first, and a failed or cancelled save
     * cancels; No goes on; Cancel stops.
     */
    @Override
    public boolean checkModelState(final ChoiceConfirmer confirmer,
            final ModelSaver saver) {
        if (!changed) {
            return true;
        }
        switch (confirmer.displayConfirmMessage("Save changes?")) {
        case YES:
            // The flag is not cleared here, because a successful save clears it through the
            // modelSaved callback.
            return saver.saveModel();
        case NO:
            return true;
        case CANCEL:
        // Any answer other than Yes or No is treated like Cancel.
        default:
            return false;
        }
    }

    @Override
    public void entryAdded(final Transaction transaction, final Entry entry) {
        changed = true;
    }

    @Override
    public void entryUpdated(final Entry entry) {
        changed = true;
    }

    @Override
    public void modelReplaced(final Model model) {
        changed = false;
    }

    @Override
    public void modelSaved(final Model model) {
        changed = false;
    }

    @Override
    public void transactionAdded(final Transaction transaction) {
        changed = true;
    }

    @Override
    public void transactionsDeleted(final Collection<Transaction> transactions) {
        changed = true;
    }

    @Override
    public void transactionUpdated(final Transaction transaction) {
        changed = true;
    }

}
