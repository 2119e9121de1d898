/*
 * Register, notify and unregister operations for add-account listeners.
 */
package net.sf.galnolix.app.action;

public interface HasAddAccountListeners {
	
	public void addAddAccountListener(AccountListener listener);
	
	public void notifyAddAccountListeners(AccountEvent e);
	
	public void removeAddAccountListener(AccountListener listener);

}
