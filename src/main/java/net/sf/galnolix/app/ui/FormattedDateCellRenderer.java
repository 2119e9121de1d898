/*
 * Renders a table cell by formatting its value with the given DateFormat and passing the text to
 * the default renderer. The value must be one DateFormat.format accepts, such as the Date each
 * FloTableModel row keeps.
 */
package net.sf.galnolix.app.ui;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FormattedDateCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = -3826523710449145632L;
    private final DateFormat dateFormat;

    public FormattedDateCellRenderer(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table,
                dateFormat.format(value), isSelected, hasFocus, row, column);
    }

}
