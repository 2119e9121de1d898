/*
 * Carries the accounts picked for deletion to the delete-accounts listeners.
 */
package net.sf.galnolix.app.action;

import java.util.Set;

import net.sf.galnolix.core.service.Account;

public class DeleteAccountsEvent {
	
	private final Set<Account> accounts;
	
	/**
	 * The caller's set is kept as it is, not copied, so later changes to it are visible to
	 * listeners.
	 */
	public DeleteAccountsEvent(Set<Account> accounts) {
		this.accounts = accounts;
	}
	
	public Set<Account> getAccounts() {
		return this.accounts;
	}

}
