/*
 * Register, broadcast and unregister operations for add-transaction listeners.
 */
package net.sf.galnolix.app.action;

public interface HasAddTransactionListeners {
	
	public void addAddTransactionListener(AddTransactionListener listener);
	
	public void notifyAddTransactionListeners(AddTransactionEvent e);
	
	public void removeAddTransactionListener(AddTransactionListener listener);

}
