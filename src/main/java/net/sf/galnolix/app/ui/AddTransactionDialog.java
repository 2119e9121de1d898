/*
 * Builds a fixed-size form asking for a transaction name and a date, with OK and Cancel buttons;
 * the date comes from a JDateChooser that shows dates in the format the caller supplies. Callers
 * add listeners, prefill the form with initFields or reset it with clearFields, show the dialog,
 * and read the name as text and the date as a Date. Enter and Escape click the OK and Cancel
 * buttons through the base class's key handling.
 */
package net.sf.galnolix.app.ui;

import com.toedter.calendar.JDateChooser;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddTransactionDialog extends AbstractInputDialog {
	private static final long serialVersionUID = 4689170025906720446L;

	private final JTextField nameField;
	private final JDateChooser dateField;

	private final JButton okButton;
	private final JButton cancelButton;

	public AddTransactionDialog(Frame frame, boolean modal, String dateFormat) {
		super(frame, "Add Transaction", modal);

		// Set up the content pane
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		// Shared constraints: once the name field sets ipadx 4 and ipady 3, every later component
		// keeps that padding, while the name label gets none.
		GridBagConstraints gbc = new GridBagConstraints();

		// Add the name label
		JLabel nameLabel = new JLabel("Name:");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(nameLabel, gbc);

		// Add the name field
		nameField = new JTextField();
		nameField.setPreferredSize(new Dimension(
				125,
				nameField.getPreferredSize().height));
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(nameField, gbc);

		// Add the date field label
		JLabel dateLabel = new JLabel("Date:");
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(dateLabel, gbc);

		// Add the date field
		dateField = new JDateChooser(new Date());
		dateField.setDateFormatString(dateFormat);
		dateField.setPreferredSize(new Dimension(
				125,
				dateField.getPreferredSize().height));
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(dateField, gbc);

		// Create and populate the button panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.NONE;
		contentPane.add(buttonPanel, gbc);
		okButton = new JButton("OK");
		buttonPanel.add(okButton);
		cancelButton = new JButton("Cancel");
		buttonPanel.add(cancelButton);

		// Pack and prevent resizing
		pack();
		setResizable(false);
	}

	/**
	 * Listeners accumulate here and nothing removes an earlier one, so adding the same handler
	 * each time the dialog is shown makes it run once per add.
	 */
	public void addCancelActionListener(ActionListener listener) {
		cancelButton.addActionListener(listener);
	}

	public void addOKActionListener(ActionListener listener) {
		okButton.addActionListener(listener);
	}

	/**
	 * Sets the date back to now rather than clearing it.
	 */
	public void clearFields() {
		nameField.setText("");
		dateField.setDate(new Date());
	}

	public Date getTransactionDate() {
		return dateField.getDate();
	}

	public String getTransactionName() {
		return nameField.getText();
	}

	protected void handleEnterKey() {
		okButton.doClick();
	}

	protected void handleEscapeKey() {
		cancelButton.doClick();
	}

	public void initFields(String name, Date date) {
		nameField.setText(name);
		dateField.setDate(date);
	}

	public void setVisible(boolean show) {
		super.setVisible(show);
		if (show) {
			nameField.requestFocusInWindow();
		}
	}
}
