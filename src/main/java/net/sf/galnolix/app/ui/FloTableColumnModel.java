/*
 * Tracks, alongside the ordinary column list, the name and date columns and each Account's entry
 * and balance column. These lookups are filled only through the put and set methods, so adding a
 * column to the model does not register it, and clear drops both the lookups and every column.
 */
package net.sf.galnolix.app.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import net.sf.galnolix.core.service.Account;

public class FloTableColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = -9101750682615134533L;

	private TableColumn nameColumn;
	private TableColumn dateColumn;
	/**
	 * Keyed by Account, so lookups depend on Account's equals and hashCode.
	 */
	private final Map<Account, TableColumn> entryColumnMap;
	private final Map<Account, TableColumn> balanceColumnMap;

	public FloTableColumnModel() {
		entryColumnMap = new HashMap<Account, TableColumn>();
		balanceColumnMap = new HashMap<Account, TableColumn>();
	}

	/**
	 * Empties out the existing maps of columns to accounts and removes all
	 * columns
	 * 
	 */
	public void clear() {
		// Once there are no more references to the columns, they'll get cleared out
		nameColumn = null;
		dateColumn = null;
		entryColumnMap.clear();
		balanceColumnMap.clear();
		
		// Clear out any existing columns
		while(getColumnCount() > 0) {
			// Always removes index 0, because each removal shifts the remaining columns down; the
			// loop ends when the count reaches 0.
			removeColumn(getColumn(0));
		}
	}

	/**
	 * Returns null for an account that was never put or that was dropped by clear.
	 */
	public TableColumn getBalanceColumn(Account account) {
		return balanceColumnMap.get(account);
	}

	public TableColumn getDateColumn() {
		return dateColumn;
	}

	public TableColumn getEntryColumn(Account account) {
		return entryColumnMap.get(account);
	}

	public TableColumn getNameColumn() {
		return nameColumn;
	}

	public void putBalanceColumn(Account account, TableColumn balanceColumn) {
		balanceColumnMap.put(account, balanceColumn);
	}

	public void putEntryColumn(Account account, TableColumn entryColumn) {
		entryColumnMap.put(account, entryColumn);
	}

	public void setDateColumn(TableColumn dateColumn) {
		this.dateColumn = dateColumn;
	}

	public void setNameColumn(TableColumn nameColumn) {
		this.nameColumn = nameColumn;
	}
	
	
}
