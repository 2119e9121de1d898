package net.sf.galnolix.app.action;

import java.math.BigDecimal;

/**
 * Carries the values entered for a new account. The fields are final and BigDecimal is immutable,
 * so the values cannot change once built. Nulls are not rejected.
 */
public class AccountEvent {
	
	private final String name;
	private final BigDecimal balance;
	private final BigDecimal negThreshold;
	private final BigDecimal posThreshold;
	
	/**
	 * 
	 * @param name The name of the new account
	 * @param balance The balance of the new account
	 * @param negThreshold The negative threshold of the new account
	 * @param posThreshold The positive threshold of the new account
	 */
	public AccountEvent(String name, BigDecimal balance, BigDecimal negThreshold, BigDecimal posThreshold) {
		this.name = name;
		this.balance = balance;
		this.negThreshold = negThreshold;
		this.posThreshold = posThreshold;
	}
	
	public BigDecimal getBalance() {
		return this.balance;
	}
	
	public String getName() {
		return this.name;
	}
	
	public BigDecimal getNegThreshold() {
		return this.negThreshold;
	}
	
	public BigDecimal getPosThreshold() {
		return this.posThreshold;
	}

}
