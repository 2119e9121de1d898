/*
 * Presents a financial Model as a Swing table whose rows are dated transactions around one current
 * row, and whose columns are a name, one entry column per shown account, a date, and one balance
 * column per shown account. Every model change callback schedules fireTableDataChanged or
 * fireTableStructureChanged on the event dispatch executor. Both overrides first call
 * modelUpdated, which rebuilds the account list, creates and sorts the rows, derives balances with
 * calculateBalances and creates or reindexes the columns. Edits made through setValueAt go to the
 * Controller, not into the rows. setModel must run before the table holds any rows.
 */
package net.sf.galnolix.app.ui;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.sf.galnolix.app.Controller;
import net.sf.galnolix.app.action.ModelChangeListener;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.app.util.ExecutorFactory;
import net.sf.galnolix.core.exception.InvalidAccountBalanceException;
import net.sf.galnolix.core.exception.InvalidAccountException;
import net.sf.galnolix.core.exception.InvalidEntryAmountException;
import net.sf.galnolix.core.exception.InvalidEntryException;
import net.sf.galnolix.core.exception.InvalidTransactionDateException;
import net.sf.galnolix.core.exception.InvalidTransactionNameException;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

public class FloTableModel extends AbstractTableModel implements
        ModelChangeListener, TableModel {

    /**
     * Snapshot of one table row, built fresh on each rebuild. entryMap holds the row's amount per
     * account and balanceMap the balance after it.
     */
    private class FloModelRow implements ModelRow {
        private final Map<Account, BigDecimal> entryMap, balanceMap;
        private final String name;
        private final Date date;
        private final Transaction t;

        /**
         * Builds the current row. It has no transaction, all its entries are zero and its balances
         * are each account's stored balance, which calculateBalances uses as the anchor for every
         * other row.
         */
        FloModelRow() {
            t = null;
            name = "Current";
            date = model.getCurrentDate();
            balanceMap = new HashMap<Account, BigDecimal>();
            entryMap = new HashMap<Account, BigDecimal>();
            for (Account a : accountList) {
                if (a.isSystem() && !settings.showSystemAccounts()) {
                    continue;
                }
                entryMap.put(a, BigDecimal.ZERO);
                balanceMap.put(a, a.getBalance());
            }
        }

        /**
         * Entries start at zero for every shown account, as in the current row, and are then
         * overwritten by the transaction's own entries. balanceMap stays empty until
         * calculateBalances fills it.
         */
        FloModelRow(final Transaction t) {
            this.t = t;
            name = t.getName();
            date = t.getDate();
            balanceMap = new HashMap<Account, BigDecimal>();
            entryMap = new HashMap<Account, BigDecimal>();
            for (Account a : accountList) {
                if (a.isSystem() && !settings.showSystemAccounts()) {
                    continue;
                }
                entryMap.put(a, BigDecimal.ZERO);
            }
            // An entry whose account is not in accountList, such as a hidden system account, is
            // still put here but is never shown, since getValueAt looks accounts up through
            // accountList.
            for (Entry e : t.getEntries()) {
                entryMap.put(e.getAccount(), e.getAmount());
            }
        }

        /**
         * Orders rows by date only. Equal dates compare as 0, and because Collections.sort is
         * stable, such rows keep the order in which modelUpdated added them.
         */
        @Override
        public int compareTo(ModelRow otherRow) {
            return date.compareTo(otherRow.getDate());
        }

        @Override
        public BigDecimal getBalance(Account a) {
            return balanceMap.get(a);
        }

        @Override
        public Date getDate() {
            return date;
        }

        @Override
        public BigDecimal getEntryAmount(Account a) {
            return entryMap.get(a);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Transaction getTransaction() {
            return t;
        }

        @Override
        public String toString() {
            if (t == null) {
                return name + "(" + date + ") ACCOUNTS: " + balanceMap;
            }
            return name + "(" + date + ") TRANSACTION: " + entryMap;
        }
    }

    private static final long serialVersionUID = 8282705560776643753L;
    private final NumberFormat currencyFormat;
    private final DateFormat dateFormat;
    private final Controller controller;
    private final FloTableColumnModel columnModel;
    private Model model;
    /**
     * Set together with transactions in modelUpdated and stays 0 until a model is set, so the
     * table shows no rows before setModel.
     */
    private int rowCount = 0;
    /**
     * All rows, the current row included, in ascending date order after modelUpdated.
     */
    private ArrayList<FloModelRow> transactions;
    private List<Account> accountList;
    /**
     * Accounts the user has toggled; kept across rebuilds, since modelUpdated never touches this
     * set.
     */
    private final Set<Account> selectedAccounts = new HashSet<Account>();
    /** Index of the current row. */
    private int currentRowIndex;
    /** Index of the date column. */
    private int dateColumnIndex;

    private final Settings settings;
    private final ExecutorFactory executorFactory;

    @Inject
    public FloTableModel(final Controller controller,
            final Settings settings, final NumberFormat currencyFormat,
            final DateFormat dateFormat,
            final ExecutorFactory executorFactory) {
        this.controller = controller;
        this.settings = settings;
        this.currencyFormat = currencyFormat;
        this.dateFormat = dateFormat;
        this.executorFactory = executorFactory;
        columnModel = new FloTableColumnModel();
    }

    /**
     * A structure change rebuilds through modelUpdated, which creates the entry and balance
     * columns for the new account.
     */
    @Override
    public void accountAdded(final Account a) {
        // Have to create a new column in the table model
        // Changes to the model need to be scheduled on the event
        // dispatch thread.
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableStructureChanged();
            }
        });
    }

    /**
     * The columns of the deleted accounts are removed first because modelUpdated only adds missing
     * columns and reindexes existing ones; it never drops any.
     */
    @Override
    public void accountsDeleted(final Collection<Account> accounts) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (Account a : accounts) {
                    columnModel.removeColumn(columnModel.getEntryColumn(a));
                    columnModel.removeColumn(columnModel.getBalanceColumn(a));
                }
                fireTableStructureChanged();
            }
        });
    }

    /**
     * A data change still runs modelUpdated, which rereads balances from getBalance and replaces
     * the balance-column renderers with the account's current thresholds.
     */
    @Override
    public void accountUpdated(final Account account) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Anchors on the current row's stored balances and walks outward in both directions. This must
     * run after sorting. Every listed account needs a value in both maps of each row it touches,
     * or a null reaches subtract/add. Every row shows the balance after its own entry. Example: the
     * current balance is 100. The row just before it, with entry 20, gets 100; the row before that
     * gets 100 - 20 = 80. The row just after it, with entry -30, gets 100 - 30 = 70.
     */
    private void calculateBalances() {
        FloModelRow curr = null;
        FloModelRow prev = null;
        // Calculate the remaining BEFORE balances
        for (int r = currentRowIndex - 1; r >= 0; r--) {
            curr = transactions.get(r + 1); // One after the current row
            prev = transactions.get(r); // The current row
            for (Account a : accountList) {
                // Calculate balance
                final BigDecimal bal = curr.balanceMap.get(a).subtract(
                        curr.entryMap.get(a));
                // Store the calculated balance for prev
                prev.balanceMap.put(a, bal);
            }
        }
        // Calculate the remaining AFTER balances
        for (int r = currentRowIndex + 1; r < transactions.size(); r++) {
            prev = transactions.get(r - 1); // Before the current row
            curr = transactions.get(r); // The current row
            for (Account a : accountList) {
                // Calculate balance
                final BigDecimal bal = prev.balanceMap.get(a).add(
                        curr.entryMap.get(a));
                // Store the calculated balance for curr
                curr.balanceMap.put(a, bal);
            }
        }
    }

    @Override
    public void entryAdded(final Transaction t, final Entry e) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    @Override
    public void entryUpdated(final Entry e) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Each data change rebuilds the rows before listeners are told, so a repaint reads fresh
     * entries and balances.
     */
    @Override
    public void fireTableDataChanged() {
        modelUpdated();
        super.fireTableDataChanged();
    }

    /**
     * Same order as fireTableDataChanged: rebuild, including column creation, then notify.
     */
    @Override
    public void fireTableStructureChanged() {
        modelUpdated();
        super.fireTableStructureChanged();
    }

    @Override
    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public TableColumnModel getColumnModel() {
        return columnModel;
    }

    /**
     * With n shown accounts, the entry columns are 1 to n, the date column is n + 1 and the
     * balance columns are n + 2 to 2n + 1. Example with n = 3: column 2 names account 1, and
     * column 6 names account 6 - 3 - 2 = 1.
     */
    @Override
    public String getColumnName(int columnIndex) {
        // Account names based on index in list +1 because of name column
        if (columnIndex == 0) {
            return "";
        } else if (columnIndex < dateColumnIndex) {
            return accountList.get(columnIndex - 1).getName();
        } else if (columnIndex > dateColumnIndex) {
            return accountList.get(columnIndex - accountList.size() - 2)
                    .getName();
        } else {
            return "Date";
        }
    }

    @Override
    public ModelRow getModelRow(int rowIndex) {
        return transactions.get(rowIndex);
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Returns a copy, so callers changing the result do not change the selection.
     */
    @Override
    public Set<Account> getSelectedAccounts() {
        return new HashSet<Account>(selectedAccounts);
    }

    /**
     * Uses the same column layout as getColumnName. For the current row the entry columns show
     * zero.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final FloModelRow row = transactions.get(rowIndex);
        // 0 is always the name
        if (columnIndex == 0) {
            return row.name;
        } else if (columnIndex < dateColumnIndex) {
            // Before the date column, return entry
            return row.entryMap.get(accountList.get(columnIndex - 1));
        } else if (columnIndex > dateColumnIndex) {
            // After the date column, return account balance
            return row.balanceMap.get(accountList.get(columnIndex - accountList
                    .size() - 2));
        } else {
            return row.date;
        }
    }

    @Override
    public boolean isAccountSelected(Account a) {
        return selectedAccounts.contains(a);
    }

    /**
     * Only the current row's balance columns are editable. On every other row only the name, entry
     * and date columns are, matching the branches in setValueAt.
     */
    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        if (rowIndex == currentRowIndex) {
            return columnIndex > dateColumnIndex;
        }
        return columnIndex <= dateColumnIndex;
    }

    @Override
    public void modelReplaced(final Model model) {
        // Ignored
    }

    @Override
    public void modelSaved(final Model model) {
        // Ignored
    }

    /**
     * Rebuilds everything from the model and does nothing while no model is set. The steps run in
     * a fixed order. The filtered account list comes first, since both row constructors and
     * calculateBalances iterate it. Then come the rows, the sort and the balances. The columns
     * come last, because their model indexes depend on the account count.
     */
    private void modelUpdated() {
        if (model != null) {
            // Use all accounts
            final Collection<Account> accounts = model.getAccounts();
            // Remove system accounts unless selected
            accountList = new ArrayList<Account>();
            for (Account a : accounts) {
                if (a.isSystem() && !settings.showSystemAccounts()) {
                    continue;
                }
                accountList.add(a);
            }
            // Rows (current row + transactions of each shown period)
            rowCount = 1
                    + (settings.showHistoric() ? model.getHistoric().size() : 0)
                    + (settings.showRecent() ? model.getRecent().size() : 0)
                    + (settings.showUpcoming() ? model.getUpcoming().size() : 0)
                    + (settings.showLongTerm() ? model.getLongTerm().size() : 0);
            // rowCount counts every row about to be added, so this capacity matches the rows
            // appended below.
            transactions = new ArrayList<FloModelRow>(rowCount);
            if (settings.showHistoric()) {
                for (Transaction t : model.getHistoric()) {
                    transactions.add(new FloModelRow(t));
                }
            }
            if (settings.showRecent()) {
                for (Transaction t : model.getRecent()) {
                    transactions.add(new FloModelRow(t));
                }
            }
            // The current row is appended after historic and recent rows and before upcoming and
            // long-term ones.
            currentRowIndex = transactions.size();
            transactions.add(new FloModelRow());
            if (settings.showUpcoming()) {
                for (Transaction t : model.getUpcoming()) {
                    transactions.add(new FloModelRow(t));
                }
            }
            if (settings.showLongTerm()) {
                for (Transaction t : model.getLongTerm()) {
                    transactions.add(new FloModelRow(t));
                }
            }
            // calculateBalances walks neighbouring rows by index, so it must run on the sorted
            // list.
            Collections.sort(transactions);
            calculateBalances();
            // Rows are loaded and calculated...

            // Update visible model
            // Name column
            if (columnModel.getNameColumn() == null) {
                // Columns are created once and kept in columnModel across rebuilds. Later rebuilds
                // only refresh their renderers and model indexes.
                TableColumn col = new TableColumn(0, 175);
                col.setHeaderValue(" ");
                columnModel.addColumn(col);
                columnModel.setNameColumn(col);
            }
            // The renderer is replaced on each rebuild with the current date and the earliest and
            // latest row dates. The list always holds at least the current row, so both lookups
            // find a row.
            columnModel.getNameColumn().setCellRenderer(
                    new TransactionNameRenderer(this, model.getCurrentDate(),
                            transactions.get(0).date, // first
                            transactions.get(transactions.size() - 1).date // last
                    ));
            // Actual Account Columns
            int col = 1;
            for (Account a : accountList) {
                TableColumn entryCol = columnModel.getEntryColumn(a);
                if (entryCol == null) {
                    // A new column is appended and then moved to the view position equal to its
                    // model index. Example: with accounts A and B, B's entry column gets model
                    // index 2 and moves to view position 2.
                    TableColumn accountCol = new TableColumn(col, 100);
                    accountCol.setHeaderValue(a);
                    accountCol
                            .setHeaderRenderer(new AccountHeaderRenderer(this));
                    accountCol.setCellRenderer(new FormattedNumberCellRenderer(
                            currencyFormat, BigDecimal.ZERO, BigDecimal.ZERO));
                    columnModel.addColumn(accountCol);
                    // Move the column to where it's supposed to be
                    columnModel.moveColumn(columnModel.getColumnCount() - 1,
                            accountCol.getModelIndex());
                    // Track the column in the map
                    columnModel.putEntryColumn(a, accountCol);
                } else {
                    // Accounts can change position in accountList between rebuilds, so an existing
                    // column gets its model index reset.
                    entryCol.setModelIndex(col);
                }
                col++;
            }
            // Date column
            dateColumnIndex = accountList.size() + 1;
            // The date column sits right after the entry columns; with 3 shown accounts its index
            // is 4.
            TableColumn dateCol = columnModel.getDateColumn();
            if (dateCol == null) {
                dateCol = new TableColumn(dateColumnIndex, 175);
                dateCol.setHeaderValue("Date");
                dateCol.setCellRenderer(new FormattedDateCellRenderer(
                        dateFormat));
                // Dates are edited with a date chooser using a fixed pattern, independent of the
                // dateFormat used for display.
                dateCol.setCellEditor(new JDateChooserCellEditor("yyyy-MM-dd"));
                columnModel.addColumn(dateCol);
                columnModel.setDateColumn(dateCol);
            } else {
                dateCol.setModelIndex(dateColumnIndex);
            }
            // Balance columns
            col = dateColumnIndex + 1;
            int newColumns = 0;
            for (Account a : accountList) {
                // Create new columns if needed
                TableColumn balanceCol = columnModel.getBalanceColumn(a);
                if (balanceCol == null) {
                    balanceCol = new TableColumn(col, 100);
                    balanceCol.setHeaderValue(a);
                    balanceCol
                            .setHeaderRenderer(new AccountHeaderRenderer(this));
                    columnModel.addColumn(balanceCol);
                    // Move the column to where it's supposed to be
                    columnModel.moveColumn(columnModel.getColumnCount() - 1,
                            balanceCol.getModelIndex());
                    // Track the column
                    columnModel.putBalanceColumn(a, balanceCol);
                    ++newColumns;
                } else {
                    // Reindexed like the entry columns. The renderer that follows is replaced for
                    // new and existing columns alike, so changed thresholds take effect on the
                    // next rebuild.
                    balanceCol.setModelIndex(col);
                }
                // Update the cell renderer with the account's thresholds
                balanceCol.setCellRenderer(new FormattedNumberCellRenderer(
                        currencyFormat, a.getNegThreshold(), a.getPosThreshold()));

                col++;
            }
        }
    }

    /**
     * Allowed once; a second call throws IllegalStateException. The first call builds the rows and
     * columns right away.
     */
    @Override
    public void setModel(final Model model) {
        if (this.model != null) {
            throw new IllegalStateException("Model may only be set once.");
        }
        this.model = model;
        modelUpdated();
    }

    /**
     * Never writes to the rows; each branch calls the Controller, and the table shows the change
     * only after a listener callback rebuilds it. Parse and validation failures print a message
     * and return without rethrowing.
     */
    @Override
    public void setValueAt(final Object value, final int rowIndex,
            final int columnIndex) {
        // 0 Transaction name
        // 1-n(accounts) Entry for given account
        // (n(accounts)+1) Transaction date
        // n(accounts)+2-2n(accounts)+1 Account balances

        if (rowIndex == currentRowIndex) {
            // Update current balance
            Account a = accountList.get(columnIndex - dateColumnIndex - 1);
            // On the current row only the balance columns are editable. Example with 3 accounts:
            // column 6 maps to 6 - 4 - 1 = 1.
            try {
                // The value's text is parsed, so either an edited string or a number is accepted.
                final BigDecimal balance = new BigDecimal(value.toString());
                controller.setAccountBalance(a, balance);
            } catch (NumberFormatException e) {
                System.out.println("Invalid number");
            } catch (InvalidAccountBalanceException e) {
                System.out.println("Invalid balance");
            }
        } else {
            final FloModelRow row = transactions.get(rowIndex);
            if (columnIndex == 0) {
                // Set the transaction's name
                try {
                    controller.setTransactionName(row.t, value.toString());
                } catch (InvalidTransactionNameException e) {
                    System.out.println("Invalid name");
                }
            } else if (columnIndex < dateColumnIndex) {
                // Set the transaction's entry for the given account
                final Account account = accountList.get(columnIndex - 1);
                final BigDecimal newAmount;
                try {
                    newAmount = new BigDecimal(value.toString());
                } catch (NumberFormatException e1) {
                    System.out.println("Invalid number");
                    return;
                }
                // Does row have entry for this account?
                final Entry e = row.t.getEntry(account);
                // An account with no entry in this transaction shows zero, so editing that cell
                // creates and adds a new entry rather than updating one.
                if (e == null) {
                    // Need to create and add new transaction entry
                    try {
                        Entry newEntry = controller.createEntry(account,
                                newAmount);
                        controller.addTransactionEntry(row.t, newEntry);
                    } catch (InvalidEntryException e1) {
                        System.out.println("Invalid entry");
                    } catch (InvalidEntryAmountException e1) {
                        System.out.println("Invalid entry amount");
                    } catch (InvalidAccountException e1) {
                        System.out.println("Invalid account");
                    }
                } else {
                    // Update existing entry
                    try {
                        controller.setEntryAmount(row.t, e, newAmount);
                    } catch (InvalidEntryAmountException e1) {
                        System.out.println("Invalid entry amount");
                    }
                }
            } else if (value instanceof Date) {
                // Set the transaction date
                try {
                    // Only a Date value reaches the controller. A null from a cleared date
                    // chooser, or any value in a balance column, is ignored.
                    controller.setTransactionDate(row.t, (Date) value);
                } catch (InvalidTransactionDateException e) {
                    System.out.println("Invalid date");
                }
            }
        }
    }

    /**
     * Flips the account's membership in the selection; no table event is fired.
     */
    @Override
    public void toggleAccountSelection(Account a) {
        if (selectedAccounts.contains(a)) {
            selectedAccounts.remove(a);
        } else {
            selectedAccounts.add(a);
        }
    }

    /**
     * Every transaction change rebuilds the whole table rather than a single row.
     */
    @Override
    public void transactionAdded(final Transaction t) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    @Override
    public void transactionsDeleted(final Collection<Transaction> coll) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    @Override
    public void transactionUpdated(final Transaction t) {
        executorFactory.getEventDispatchExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

}
