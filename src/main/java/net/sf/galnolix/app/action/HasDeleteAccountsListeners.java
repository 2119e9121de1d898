/*
 * Register, broadcast and unregister operations for listeners of account deletion requests.
 */
package net.sf.galnolix.app.action;

public interface HasDeleteAccountsListeners {
	
	public void addDeleteAccountsListener(DeleteAccountsListener listener);

	public void notifyDeleteAccountsListeners(DeleteAccountsEvent e);
	
	public void removeDeleteAccountsListener(DeleteAccountsListener listener);

}
