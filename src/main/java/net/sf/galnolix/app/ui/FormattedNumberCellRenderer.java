/*
 * Formats BigDecimal cell values with the given NumberFormat and colors the background of
 * unselected cells by comparing the amount with two thresholds. Other values go to the default
 * renderer unchanged and get no color. A null threshold turns off its check.
 */
package net.sf.galnolix.app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FormattedNumberCellRenderer extends DefaultTableCellRenderer {
    public static final Color GREEN = new Color(179, 213, 128);
    public static final Color RED = new Color(230, 153, 153);
    private static final long serialVersionUID = -3826523710449145632L;
    private final NumberFormat numberFormat;
    private final BigDecimal negativeThreshold;
    private final BigDecimal positiveThreshold;

    public FormattedNumberCellRenderer(final NumberFormat numberFormat,
            final BigDecimal negativeThreshold,
            final BigDecimal positiveThreshold) {
        this.numberFormat = numberFormat;
        this.negativeThreshold = negativeThreshold;
        this.positiveThreshold = positiveThreshold;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = null;
        // setBackground below also keeps its color as the unselected default, so it is cleared
        // first; else a cell with no number would keep the last cell's red or green.
        setBackground(null);
        if (value instanceof BigDecimal) {
            c = super.getTableCellRendererComponent(table,
                    numberFormat.format(value), isSelected, hasFocus, row,
                    column);
        } else {
            c = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
        }
        // Mark amounts below the negative threshold red and amounts
        // above the positive threshold green
        if (!isSelected) {
            // Selected cells keep the selection colors set by the default renderer. Both
            // comparisons are strict: with a negative threshold of -50, a value of -60 turns red,
            // but -50 gets the normal text background. FloTableModel's entry columns pass zero for
            // both thresholds, so negative entries show red and positive ones green.
            if (value instanceof BigDecimal) {
                BigDecimal amt = (BigDecimal) value;
                if (negativeThreshold != null
                        && negativeThreshold.compareTo(amt) > 0) {
                    c.setBackground(RED);
                } else if (positiveThreshold != null
                        && positiveThreshold.compareTo(amt) < 0) {
                    c.setBackground(GREEN);
                } else {
                    c.setBackground(SystemColor.text);
                }
            }
        }
        return c;
    }

}
