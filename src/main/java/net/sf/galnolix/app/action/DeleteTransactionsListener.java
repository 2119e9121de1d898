/*
 * The bus calls this with each delete-transactions request it broadcasts.
 */
package net.sf.galnolix.app.action;

public interface DeleteTransactionsListener {
	
	public void deleteTransactions(DeleteTransactionsEvent e);

}
