/*
 * The bus calls this for each add-transaction request it broadcasts.
 */
package net.sf.galnolix.app.action;

public interface AddTransactionListener {
	
	public void addTransaction(AddTransactionEvent e);

}
