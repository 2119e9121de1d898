/*
 * Register, notify and unregister operations for edit-account listeners.
 */
package net.sf.galnolix.app.action;

public interface HasEditAccountListeners {
	
	public void addEditAccountListener(AccountListener listener);
	
	public void notifyEditAccountListeners(EditAccountEvent e);
	
	public void removeEditAccountListener(AccountListener listener);

}
