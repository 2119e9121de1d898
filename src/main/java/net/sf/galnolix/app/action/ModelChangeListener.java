/*
 * Callbacks for added, updated or deleted accounts, entries and transactions, and for the whole
 * model being replaced or saved. The bus implements this interface and passes each call on to
 * every registered listener.
 */
package net.sf.galnolix.app.action;

import java.util.Collection;

import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

public interface ModelChangeListener {
	
	public void accountAdded(Account account);
	
	public void accountsDeleted(Collection<Account> accounts);
	
	public void accountUpdated(Account account);
	
	public void entryAdded(Transaction transaction, Entry entry);
	
	public void entryUpdated(Entry entry);
	
	public void modelReplaced(Model model);
	
	public void modelSaved(Model model);
	
	public void transactionAdded(Transaction transaction);
	
	public void transactionsDeleted(Collection<Transaction> transactions);
	
	public void transactionUpdated(Transaction transaction);

}
