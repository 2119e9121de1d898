/*
 * Renders a name cell with a grey background that darkens as the row's date moves away from the
 * current date. A row dated exactly at the current date is drawn in bold.
 */
package net.sf.galnolix.app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TransactionNameRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1638474412553836409L;
	
	private final TableModel tableModel;
	private final Date current;
	private final long duration;
	
	public TransactionNameRenderer(TableModel tableModel, Date current, Date earliest, Date latest) {
		this.tableModel = tableModel;
		this.current = current;
		// Takes the larger gap on either side of current, so dates in range map to a distance from
		// 0 to 1. For example, earliest 10 days before and latest 4 days after gives 10 days.
		this.duration = Math.max(current.getTime() - earliest.getTime(), latest.getTime() - current.getTime());
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
		Date date = tableModel.getModelRow(row).getDate();
		// Selected rows keep the default selection background.
		if (!isSelected) {
			float distance = 0;
			if (date.after(current)) {
				// Clamped to 1 so dates beyond the range never go darker than the darkest shade.
				distance = Math.min((float) (date.getTime() - current.getTime()) / duration, 1);
			} else if (date.before(current)) {
				distance = Math.min((float) (current.getTime() - date.getTime()) / duration, 1);
			}
			
			// Maps distance 0..1 to grey 1.0..0.5. A date 5 of 10 days away gives 0.75.
			float shade = 1 - (distance / 2);
			tableCellRendererComponent.setBackground(new Color(shade, shade, shade));
		}
		
		if (current.equals(date)) {
		    tableCellRendererComponent.setFont(tableCellRendererComponent.getFont().deriveFont(Font.BOLD));
		}
	
		return tableCellRendererComponent;
	}
}
