/*
 * The bus calls this with each delete-accounts request it broadcasts.
 */
package net.sf.galnolix.app.action;

public interface DeleteAccountsListener {

	public void deleteAccounts(DeleteAccountsEvent e);
	
}
