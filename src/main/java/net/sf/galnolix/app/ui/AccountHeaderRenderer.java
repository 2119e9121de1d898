package net.sf.galnolix.app.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.sf.galnolix.core.service.Account;

/**
 * Renders column headers and lets non-Account values pass through unchanged to the table's default
 * header renderer.
 */
public class AccountHeaderRenderer implements TableCellRenderer {
	
	private final TableModel tableModel;

	public AccountHeaderRenderer(TableModel model) {
		tableModel = model;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Account headers show the account name and are highlighted while the account is selected.
		if (value instanceof Account) {
			Account acct = (Account) value;
			// The focus flag is overridden so the default renderer draws columns of the selected
			// account with its focus look.
			hasFocus = tableModel.isAccountSelected(acct);
			value = acct.getName();
		}
		
		// Delegate all rendering to the default renderer.
		return table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
