package net.sf.galnolix.app.action;

import java.math.BigDecimal;

import net.sf.galnolix.core.service.Account;

/**
 * As an AccountEvent it carries the new name, balance and thresholds. The account field names the
 * existing account to edit.
 */
public class EditAccountEvent extends AccountEvent {
	
	private final Account account;
	
	/**
	 * 
	 * @param account The account to edit
	 * @param name The new name
	 * @param newBalance The new balance
	 * @param negThreshold The new negative threshold
	 * @param posThreshold The new positive threshold
	 */
	public EditAccountEvent(Account account, String name, BigDecimal newBalance,
			BigDecimal negThreshold, BigDecimal posThreshold) {
		super(name, newBalance, negThreshold, posThreshold);
		this.account = account;
	}
	
	public Account getAccount() {
		return this.account;
	}

}
