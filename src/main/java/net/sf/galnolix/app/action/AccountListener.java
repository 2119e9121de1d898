/*
 * Receives add-account and edit-account requests, each carried by an account event.
 */
package net.sf.galnolix.app.action;

public interface AccountListener {
	
	public void addAccount(AccountEvent e);
	
	public void editAccount(EditAccountEvent e);

}
