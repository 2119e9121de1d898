/*
 * Keeps one listener set for each event kind and passes each notify call or model-change callback
 * on to every listener in the matching set. Registration adds to a HashSet, so registering the
 * same listener twice has no extra effect, and the order in which listeners are called is
 * unspecified. User-command notifications and account callbacks loop over the live set. Entry,
 * model and transaction callbacks loop over a snapshot copy, so those listeners can add or remove
 * model listeners during the callback. The bus has no other state and uses no synchronization.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

public class FloEventBus implements EventBus {
	
	/**
	 * Each set is a separate registry: a listener gets only the event kind whose set it joined.
	 */
	private final Set<ExitListener> exitListeners = new HashSet<ExitListener>();
	private final Set<ModelChangeListener> modelChangeListeners = new HashSet<ModelChangeListener>();
	/**
	 * Add-account and edit-account listeners share the AccountListener type but live in separate
	 * sets. Joining one set does not subscribe a listener to the other, so
	 * notifyAddAccountListeners calls only addAccount and notifyEditAccountListeners calls only
	 * editAccount.
	 */
	private final Set<AccountListener> addAccountListeners = new HashSet<AccountListener>();
	private final Set<AccountListener> editAccountListeners = new HashSet<AccountListener>();
	private final Set<AddTransactionListener> addTransactionListeners = new HashSet<AddTransactionListener>();
	private final Set<DeleteAccountsListener> deleteAccountListeners = new HashSet<DeleteAccountsListener>();
	private final Set<DeleteTransactionsListener> deleteTransactionListeners = new HashSet<DeleteTransactionsListener>();
	/**
	 * The seven ActionListener sets hold plain AWT listeners, and each matching notify method
	 * passes its ActionEvent unchanged to actionPerformed.
	 */
	private final Set<ActionListener> newActionListeners = new HashSet<ActionListener>();
	private final Set<ActionListener> openActionListeners = new HashSet<ActionListener>();
	private final Set<ActionListener> saveActionListeners = new HashSet<ActionListener>();
	private final Set<ActionListener> saveAsActionListeners = new HashSet<ActionListener>();
	private final Set<ActionListener> updateTimeFrameActionListeners = new HashSet<ActionListener>();
	private final Set<ActionListener> updateSystemAccountsVisibilityActionListeners = new HashSet<ActionListener>();
	private final Set<ActionListener> exportActionListeners = new HashSet<ActionListener>();
	
	/**
	 * Loops over the live set, so a listener must not register or unregister model listeners from
	 * inside this callback, or HashSet iteration throws ConcurrentModificationException.
	 */
	@Override
	public void accountAdded(Account account) {
		for (ModelChangeListener listener : this.modelChangeListeners) {
			listener.accountAdded(account);
		}
	}
	
	/**
	 * Same live-set loop as accountAdded; the one collection instance is passed to every listener.
	 */
	@Override
	public void accountsDeleted(Collection<Account> accounts) {
		for (ModelChangeListener listener : this.modelChangeListeners) {
			listener.accountsDeleted(accounts);
		}
	}
	
	/**
	 * Same live-set loop and rule as accountAdded.
	 */
	@Override
	public void accountUpdated(Account account) {
		for (ModelChangeListener listener : this.modelChangeListeners) {
			listener.accountUpdated(account);
		}
	}
	
	/**
	 * HashSet.add ignores a listener that is already present by equals, so a duplicate
	 * registration still gives one call per notification.
	 */
	@Override
	public void addAddAccountListener(AccountListener listener) {
		this.addAccountListeners.add(listener);
	}
	
	@Override
	public void addAddTransactionListener(AddTransactionListener listener) {
		this.addTransactionListeners.add(listener);
	}
	
	@Override
	public void addDeleteAccountsListener(DeleteAccountsListener listener) {
		this.deleteAccountListeners.add(listener);
	}
	
	@Override
	public void addDeleteTransactionsListener(DeleteTransactionsListener listener) {
		this.deleteTransactionListeners.add(listener);
	}
	
	@Override
	public void addEditAccountListener(AccountListener listener) {
		this.editAccountListeners.add(listener);
	}
	
	@Override
	public void addExitListener(ExitListener listener) {
		this.exitListeners.add(listener);
	}
	
	/**
	 * Registers for model changes; the bus's own ModelChangeListener methods then pass each change
	 * on to this listener.
	 */
	@Override
	public void addListener(ModelChangeListener listener) {
		this.modelChangeListeners.add(listener);
	}
	
	@Override
	public void addNewActionListener(ActionListener listener) {
		this.newActionListeners.add(listener);
	}
	
	@Override
	public void addOpenActionListener(ActionListener listener) {
		this.openActionListeners.add(listener);
	}
	
	@Override
	public void addSaveActionListener(ActionListener listener) {
		this.saveActionListeners.add(listener);
	}
	
	@Override
	public void addSaveAsActionListener(ActionListener listener) {
		this.saveAsActionListeners.add(listener);
	}
	
	@Override
	public void addUpdateSystemAcctVisibilityActionListener(
			ActionListener listener) {
		this.updateSystemAccountsVisibilityActionListeners.add(listener);
	}
	
	@Override
	public void addUpdateTimeFrameActionListener(ActionListener listener) {
		this.updateTimeFrameActionListeners.add(listener);
	}
	
	/**
	 * The copy lets a listener add or remove model listeners during the callback, and such changes
	 * take effect from the next notification. Example: with listeners A and B, if A removes B, B
	 * is still called this time because the copy still holds it.
	 */
	@Override
	public void entryAdded(Transaction transaction, Entry entry) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.entryAdded(transaction, entry);
		}
	}
	
	/**
	 * Loops over a snapshot, like entryAdded, so changes to the registry during the loop take
	 * effect only afterwards.
	 */
	@Override
	public void entryUpdated(Entry entry) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.entryUpdated(entry);
		}
	}
	
	/**
	 * Loops over a snapshot, so listeners that re-register themselves or others while handling the
	 * new model do not disturb this loop.
	 */
	@Override
	public void modelReplaced(Model model) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.modelReplaced(model);
		}
	}
	
	/**
	 * Snapshot loop, like modelReplaced; the same model object reaches every listener.
	 */
	@Override
	public void modelSaved(Model model) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.modelSaved(model);
		}
	}
	
	/**
	 * Calls addAccount on each registered listener in HashSet order. An exception from one
	 * listener ends the loop, so the remaining listeners are not called.
	 */
	@Override
	public void notifyAddAccountListeners(AccountEvent e) {
		for (AccountListener listener : this.addAccountListeners) {
			listener.addAccount(e);
		}
	}
	
	@Override
	public void notifyAddTransactionListeners(AddTransactionEvent e) {
		// Same loop as the other notify methods, with one shared event passed to each listener.
		for (AddTransactionListener listener : this.addTransactionListeners
				) {
			listener.addTransaction(e);
		}
	}
	
	@Override
	public void notifyDeleteAccountsListeners(DeleteAccountsEvent e) {
		// Each listener gets the same event and so the same account set; a listener that changes
		// that set affects the listeners after it.
		for (DeleteAccountsListener listener : this.deleteAccountListeners) {
			listener.deleteAccounts(e);
		}
	}
	
	@Override
	public void notifyDeleteTransactionsListeners(DeleteTransactionsEvent e) {
		// Each listener gets the same event and so the same underlying collection.
		for (DeleteTransactionsListener listener : this.deleteTransactionListeners
				) {
			listener.deleteTransactions(e);
		}
	}
	
	@Override
	public void notifyEditAccountListeners(EditAccountEvent e) {
		for (AccountListener listener : this.editAccountListeners) {
			listener.editAccount(e);
		}
	}
	
	/**
	 * Takes no event: each exit listener's exit method runs in turn.
	 */
	@Override
	public void notifyExitListeners() {
		for (ExitListener listener : this.exitListeners) {
			listener.exit();
		}
	}
	
	/**
	 * The same ActionEvent instance is passed to every listener; an empty set makes this a no-op.
	 */
	@Override
	public void notifyNewActionListeners(ActionEvent e) {
		for (ActionListener listener : this.newActionListeners) {
			listener.actionPerformed(e);
		}
	}
	
	@Override
	public void notifyOpenActionListeners(ActionEvent e) {
		for (ActionListener listener : this.openActionListeners) {
			listener.actionPerformed(e);
		}
	}
	
	@Override
	public void notifySaveActionListeners(ActionEvent e) {
		for (ActionListener listener : this.saveActionListeners) {
			listener.actionPerformed(e);
		}
	}
	
	@Override
	public void notifySaveAsActionListeners(ActionEvent e) {
		for (ActionListener listener : this.saveAsActionListeners) {
			listener.actionPerformed(e);
		}
	}
	
	@Override
	public void notifyUpdateSystemAcctVisibilityActionListeners(ActionEvent e) {
		for (ActionListener listener : this.updateSystemAccountsVisibilityActionListeners
				) {
			listener.actionPerformed(e);
		}
	}
	
	@Override
	public void notifyUpdateTimeFrameActionListeners(ActionEvent e) {
		for (ActionListener listener : this.updateTimeFrameActionListeners) {
			listener.actionPerformed(e);
		}
	}
	
	/**
	 * Removing a listener that was never added leaves the set unchanged.
	 */
	@Override
	public void removeAddAccountListener(AccountListener listener) {
		this.addAccountListeners.remove(listener);
	}
	
	@Override
	public void removeAddTransactionListener(AddTransactionListener listener) {
		this.addTransactionListeners.remove(listener);
	}
	
	@Override
	public void removeDeleteAccountsListener(DeleteAccountsListener listener) {
		this.deleteAccountListeners.remove(listener);
	}
	
	@Override
	public void removeDeleteTransactionsListener(DeleteTransactionsListener listener) {
		this.deleteTransactionListeners.remove(listener);
	}
	
	@Override
	public void removeEditAccountListener(AccountListener listener) {
		this.editAccountListeners.remove(listener);
	}
	
	@Override
	public void removeExitListener(ExitListener listener) {
		this.exitListeners.remove(listener);
	}
	
	/**
	 * Takes effect for the next model-change callback; a snapshot loop already running still calls
	 * the removed listener.
	 */
	@Override
	public void removeListener(ModelChangeListener listener) {
		this.modelChangeListeners.remove(listener);
	}
	
	@Override
	public void removeNewActionListener(ActionListener listener) {
		this.newActionListeners.remove(listener);
	}
	
	@Override
	public void removeOpenActionListener(ActionListener listener) {
		this.openActionListeners.remove(listener);
	}
	
	@Override
	public void removeSaveActionListener(ActionListener listener) {
		this.saveActionListeners.remove(listener);
	}
	
	@Override
	public void removeSaveAsActionListener(ActionListener listener) {
		this.saveAsActionListeners.remove(listener);
	}
	
	@Override
	public void removeUpdateSystemAcctVisibilityActionListener(
			ActionListener listener) {
		this.updateSystemAccountsVisibilityActionListeners.remove(listener);
	}
	
	@Override
	public void removeUpdateTimeFrameActionListener(ActionListener listener) {
		this.updateTimeFrameActionListeners.remove(listener);
	}
	
	/**
	 * Snapshot loop, like entryAdded.
	 */
	@Override
	public void transactionAdded(Transaction transaction) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.transactionAdded(transaction);
		}
	}
	
	/**
	 * Snapshot loop; every listener gets the same collection instance.
	 */
	@Override
	public void transactionsDeleted(Collection<Transaction> transactions) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.transactionsDeleted(transactions);
		}
	}
	
	/**
	 * Snapshot loop, like transactionAdded.
	 */
	@Override
	public void transactionUpdated(Transaction transaction) {
		Set<ModelChangeListener> copy = new HashSet<ModelChangeListener>(this.modelChangeListeners);
		for (ModelChangeListener listener : copy) {
			listener.transactionUpdated(transaction);
		}
	}
	
	/**
	 * Export listeners are kept apart from the other ActionListener sets, so only
	 * notifyExportActionListeners reaches them.
	 */
	@Override
	public void addExportActionListener(ActionListener listener) {
		this.exportActionListeners.add(listener);
	}
	
	@Override
	public void notifyExportActionListeners(ActionEvent e) {
		for (ActionListener listener : this.exportActionListeners) {
			listener.actionPerformed(e);
		}
	}
	
	@Override
	public void removeExportActionListener(ActionListener listener) {
		this.exportActionListeners.remove(listener);
	}

}
