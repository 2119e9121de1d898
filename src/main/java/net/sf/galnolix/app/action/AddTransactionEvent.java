package net.sf.galnolix.app.action;

import java.util.Date;

/**
 * Carries the name and date entered for a new transaction, as the dialog returns them.
 */
public class AddTransactionEvent {
	
	private final String name;
	private final Date date;
	
	/**
	 * 
	 * @param name The name of the new transaction
	 * @param date The date of the new transaction
	 */
	public AddTransactionEvent(String name, Date date) {
		this.name = name;
		this.date = date;
	}
	
	public Date getDate() {
		return this.date;
	}
	
	public String getName() {
		return this.name;
	}

}
