/*
 * Edits a table cell with a single reused JDateChooser set to the given date pattern.
 * getTableCellEditorComponent loads the cell's Date, or clears the chooser for any other value.
 * getCellEditorValue returns the chooser's date, which may be null.
 */
package net.sf.galnolix.app.ui;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class JDateChooserCellEditor extends AbstractCellEditor implements
        TableCellEditor {

    private static final long serialVersionUID = -4266131208378204128L;
    private final JDateChooser dateChooser;

    public JDateChooserCellEditor(String format) {
        dateChooser = new JDateChooser();
        dateChooser.setDateFormatString(format);
    }

    public Object getCellEditorValue() {
        return dateChooser.getDate();
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        }
        dateChooser.setDate(date);
        return dateChooser;
    }

}
