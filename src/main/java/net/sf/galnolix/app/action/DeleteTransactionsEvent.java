/*
 * Carries the transactions picked for deletion to the delete-transactions listeners.
 */
package net.sf.galnolix.app.action;

import java.util.Collection;

import net.sf.galnolix.core.service.Transaction;

public class DeleteTransactionsEvent {
	
	private final Collection<Transaction> transactions;
	
	/**
	 * 
	 * @param transactions The transactions to delete
	 */
	public DeleteTransactionsEvent(Collection<Transaction> transactions) {
		// The caller's collection is stored as it is, not copied, so later changes to it reach
		// every listener.
		this.transactions = transactions;
	}
	
	public Collection<Transaction> getTransactions() {
		return this.transactions;
	}

}
