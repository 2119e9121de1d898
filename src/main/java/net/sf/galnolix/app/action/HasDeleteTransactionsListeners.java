/*
 * Register, broadcast and unregister operations for listeners of transaction deletion requests.
 */
package net.sf.galnolix.app.action;

public interface HasDeleteTransactionsListeners {
	
	public void addDeleteTransactionsListener(DeleteTransactionsListener listener);

	public void notifyDeleteTransactionsListeners(DeleteTransactionsEvent e);
	
	public void removeDeleteTransactionsListener(DeleteTransactionsListener listener);

}
