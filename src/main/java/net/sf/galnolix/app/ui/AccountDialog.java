/*
 * Builds a fixed-size form for an account's name, balance, and negative and positive thresholds,
 * with OK and Cancel buttons. Callers fill it through initFields or clearFields, attach one OK and
 * one Cancel listener, show it, and read the four values back as raw text; nothing here parses or
 * checks them. Enter and Escape, caught by the base class on every child component, click the OK
 * and Cancel buttons, so keyboard and mouse reach the same listeners.
 */
package net.sf.galnolix.app.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.sf.galnolix.core.service.Account;

public class AccountDialog extends AbstractInputDialog {
	private static final long serialVersionUID = 6941782844878350193L;

	private final JButton okButton;
	private final JButton cancelButton;

	private final JTextField nameField;
	private final JTextField balanceField;
	private final JTextField negField;
	private final JTextField posField;

	/**
	 * Remembered so each setter can detach the listener it attached before; the setters keep at
	 * most one listener of their own per button.
	 */
	private ActionListener okListener;
	private ActionListener cancelListener;

	public AccountDialog(Frame frame, boolean modal) {
		super(frame, "Account", modal);

		// Set up the content pane
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		// The one constraints object is reused for every cell, so a field that is not reset keeps
		// its last value: ipadx 4 and ipady 3, first set for the balance label, stay in force for
		// every later component, while the name label above gets no padding.
		GridBagConstraints gbc = new GridBagConstraints();

		// Add the name label
		JLabel nameLabel = new JLabel("Name:");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(nameLabel, gbc);

		// Add the balance field label
		JLabel balanceLabel = new JLabel("Balance:");
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(balanceLabel, gbc);

		// Add the negative threshold field label
		JLabel negLabel = new JLabel("Negative:");
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(negLabel, gbc);

		// Add the positive threshold field label
		JLabel posLabel = new JLabel("Positive:");
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(posLabel, gbc);

		// Add the name field
		nameField = new JTextField();
		// Fixes the width at 125 pixels and keeps the text field's own preferred height; the other
		// fields repeat this so the column lines up.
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

		// Add the balance field
		balanceField = new JTextField("0.00");
		balanceField.setPreferredSize(new Dimension(
				125,
				balanceField.getPreferredSize().height));
		// Selecting everything on focus lets typing replace the default 0.00 instead of appending
		// to it.
		balanceField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				balanceField.selectAll();
			}
		});
		balanceField.setHorizontalAlignment(SwingConstants.RIGHT);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(balanceField, gbc);

		// Add the negative threshold field
		negField = new JTextField("0.00");
		negField.setBackground(FormattedNumberCellRenderer.RED);
		negField.setPreferredSize(new Dimension(
				125,
				negField.getPreferredSize().height));
		negField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				negField.selectAll();
			}
		});
		negField.setHorizontalAlignment(SwingConstants.RIGHT);
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(negField, gbc);

		// Add the positive threshold field
		posField = new JTextField("0.00");
		posField.setBackground(FormattedNumberCellRenderer.GREEN);
		posField.setPreferredSize(new Dimension(
				125,
				posField.getPreferredSize().height));
		posField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				posField.selectAll();
			}
		});
		posField.setHorizontalAlignment(SwingConstants.RIGHT);
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(posField, gbc);

		// Create and populate the button panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.ipadx = 4;
		gbc.ipady = 3;
		gbc.gridwidth = 2;
		// The button row spans both columns; with fill NONE and the default centre anchor it keeps
		// its preferred width, and the FlowLayout pushes the buttons to the right inside it.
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

	public void clearFields() {
		// Resets through the null branch of initFields: a blank name and 0.00 in the three amount
		// fields.
		initFields(null);
	}

	public String getAccountBalance() {
		return balanceField.getText();
	}

	public String getAccountName() {
		return nameField.getText();
	}

	public String getNegThreshold() {
		return negField.getText();
	}

	public String getPosThreshold() {
		return posField.getText();
	}

	protected void handleEnterKey() {
		okButton.doClick();
	}

	protected void handleEscapeKey() {
		cancelButton.doClick();
	}

	/**
	 * A null account restores the constructor's defaults; otherwise the amounts are shown as their
	 * toString text, and the getters later return whatever text the user leaves there.
	 */
	public void initFields(Account initialAccount) {
		if (initialAccount != null) {
			nameField.setText(initialAccount.getName());
			balanceField.setText(initialAccount.getBalance().toString());
			negField.setText(initialAccount.getNegThreshold().toString());
			posField.setText(initialAccount.getPosThreshold().toString());
		} else {
			nameField.setText("");
			balanceField.setText("0.00");
			negField.setText("0.00");
			posField.setText("0.00");
		}
	}

	/**
	 * Replaces the listener instead of adding one: the previous listener is removed first, so
	 * calling this twice leaves only the second. Passing null removes the old listener and leaves
	 * none, because Swing ignores a null add.
	 */
	public void setCancelActionListener(ActionListener l) {
		if (cancelListener != null) {
			cancelButton.removeActionListener(cancelListener);
		}
		cancelListener = l;
		cancelButton.addActionListener(l);
	}

	public void setOKActionListener(ActionListener l) {
		if (okListener != null) {
			okButton.removeActionListener(okListener);
		}
		okListener = l;
		okButton.addActionListener(l);
	}

	/**
	 * Focus moves to the name field only when showing, after the superclass call has made the
	 * dialog visible.
	 */
	public void setVisible(boolean show) {
		super.setVisible(show);
		if (show) {
			nameField.requestFocusInWindow();
		}
	}
}
