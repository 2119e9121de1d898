/*
 * Builds and runs the Swing main window: a frame with a menu bar and a scrollable JTable whose
 * data and columns come from a table model made by the factory. Menu and header actions either
 * open dialogs kept in this view or become event-bus notifications; the view never changes the
 * model itself. The view is also a bus listener: it repaints the header on account updates and
 * rebuilds the table model in modelReplaced, and its other change callbacks are empty. show must
 * run once before any other use, because it creates the frame, the table and the table model that
 * the later methods read. close stores the window size in the settings and leaves the bus.
 */
package net.sf.galnolix.app;

import com.google.inject.Inject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import net.sf.galnolix.app.action.AccountEvent;
import net.sf.galnolix.app.action.AddTransactionEvent;
import net.sf.galnolix.app.action.DeleteAccountsEvent;
import net.sf.galnolix.app.action.DeleteTransactionsEvent;
import net.sf.galnolix.app.action.EditAccountEvent;
import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.action.ModelChangeListener;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.app.ui.AccountDialog;
import net.sf.galnolix.app.ui.AddTransactionDialog;
import net.sf.galnolix.app.ui.FloFrame;
import net.sf.galnolix.app.ui.TableModel;
import net.sf.galnolix.app.ui.TableModelFactory;
import net.sf.galnolix.app.ui.TimeFrameMenu;
import net.sf.galnolix.app.util.ConfirmOption;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

/**
 * Main application view (MVC pattern).
 * 
 */
public class FloView implements View, ModelChangeListener {

    /**
     * All outgoing user commands go out through this bus, and both the view and the current table
     * model register on it.
     */
    private final EventBus eventBus;
    /**
     * Null before show and again after close; close checks it so that a second call skips the
     * frame handling.
     */
    private FloFrame frame;
    private final TableModelFactory tableModelFactory;
    private JTable flowTable;
    /**
     * Replaced on every modelReplaced; the instance held here is the one registered on the bus.
     */
    private TableModel tableModel;
    private JScrollPane scrollPane;
    /**
     * Created on first use and shared by the add and edit flows, which install their own OK and
     * Cancel listeners each time they open it.
     */
    private AccountDialog accountDialog;
    /**
     * Shared by the add and copy flows; its listeners are attached once, when it is created.
     */
    private AddTransactionDialog addTransactionDialog;
    private final Settings settings;
    /**
     * Set by show; a non-null value marks the view as shown, and the View menu listeners read the
     * current model through it.
     */
    private Application application;
    private final Logger logger = Logger.getLogger(FloView.class.getName());

    /**
     * Only stores collaborators; no Swing component exists until show runs.
     */
    @Inject
    public FloView(final EventBus eventBus,
        final TableModelFactory tableModelFactory, final Settings settings) {

        this.eventBus = eventBus;
        this.tableModelFactory = tableModelFactory;
        this.settings = settings;
    }

    @Override
    public void accountAdded(final Account account) {
    }

    @Override
    public void accountsDeleted(final Collection<Account> deletedAccounts) {
    }

    /**
     * The header shows the account's name, and the table's own repaint does not reach it.
     */
    @Override
    public void accountUpdated(final Account account) {
        flowTable.getTableHeader().repaint();
    }

    /**
     * Reads the four dialog fields and parses balance and both thresholds as BigDecimal; the name
     * is passed on unparsed. For example, "12.50" parses but "12,50" throws NumberFormatException,
     * which shows the error and leaves the dialog open.
     */
    private void addAccount() {
        final String accountName = accountDialog.getAccountName();
        final String accountBalance = accountDialog.getAccountBalance();
        final String negThreshold = accountDialog.getNegThreshold();
        final String posThreshold = accountDialog.getPosThreshold();
        try {
            // All three values are parsed before any notification, so one bad threshold stops the
            // whole add and no partial event is sent.
            final BigDecimal balanceDecimal = new BigDecimal(accountBalance);
            final BigDecimal negThresholdDecimal = new BigDecimal(negThreshold);
            final BigDecimal posThresholdDecimal = new BigDecimal(posThreshold);
            eventBus.notifyAddAccountListeners(new AccountEvent(accountName,
                balanceDecimal, negThresholdDecimal, posThresholdDecimal));
            // Hidden only after the event has been sent, so a parse failure never closes the
            // dialog.
            hideAddAccountDialog();
        } catch (final NumberFormatException ex) {
            // Keep the dialog open so the user can try again.
            displayErrorMessage("Please enter a valid number for balance and thresholds.");
        }

    }

    /**
     * No validation here: the name and date are passed to the bus as the dialog returns them, and
     * the dialog is then hidden.
     */
    private void addTransaction() {
        final String transactionName = addTransactionDialog.getTransactionName();
        final Date transactionDate = addTransactionDialog.getTransactionDate();
        eventBus.notifyAddTransactionListeners(new AddTransactionEvent(
            transactionName, transactionDate));
        hideAddTransactionDialog();
    }

    @Override
    public void close() {
        if (frame != null) {
            // Stores the current size, which initFrame reads back through settings the next time a
            // frame is built.
            settings.setWindowHeight(frame.getHeight());
            settings.setWindowWidth(frame.getWidth());
            frame.setVisible(false);
            frame.dispose();
            frame = null;
        }
        // Runs on every call, even when the frame was already gone.
        eventBus.removeListener(this);
    }

    @Override
    public ConfirmOption displayConfirmMessage(final String msg) {
        // The one-argument form offers Yes, No and Cancel; closing the dialog returns
        // CLOSED_OPTION, which falls to the default branch and counts as CANCEL.
        final int option = JOptionPane.showConfirmDialog(frame, msg);
        switch (option) {
        case JOptionPane.YES_OPTION:
            return ConfirmOption.YES;
        case JOptionPane.NO_OPTION:
            return ConfirmOption.NO;
        case JOptionPane.CANCEL_OPTION:
        default:
            return ConfirmOption.CANCEL;
        }
    }

    @Override
    public void displayErrorMessage(final String msg) {
        // Parented to the frame; before show or after close, frame is null and JOptionPane centers
        // the dialog on a default frame.
        JOptionPane.showMessageDialog(frame, msg, "Error",
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Same parsing and error handling as addAccount, but the event carries the account captured
     * when the dialog was opened, together with the new values.
     */
    private void editAccount(final Account account) {
        final String accountName = accountDialog.getAccountName();
        final String accountBalance = accountDialog.getAccountBalance();
        final String negThreshold = accountDialog.getNegThreshold();
        final String posThreshold = accountDialog.getPosThreshold();
        try {
            final BigDecimal balanceDecimal = new BigDecimal(accountBalance);
            final BigDecimal negThresholdDecimal = new BigDecimal(negThreshold);
            final BigDecimal posThresholdDecimal = new BigDecimal(posThreshold);
            eventBus.notifyEditAccountListeners(new EditAccountEvent(account,
                accountName, balanceDecimal, negThresholdDecimal,
                posThresholdDecimal));
            hideAddAccountDialog();
        } catch (final NumberFormatException ex) {
            // Keep the dialog open so the user can try again.
            displayErrorMessage("Please enter a valid number for balance and thresholds.");
        }
    }

    @Override
    public void entryAdded(final Transaction transaction, final Entry entry) {
    }

    @Override
    public void entryUpdated(final Entry entry) {
    }

    /**
     * Used by both the add and the edit flow, since they share one dialog.
     */
    private void hideAddAccountDialog() {
        accountDialog.setVisible(false);
    }

    private void hideAddTransactionDialog() {
        addTransactionDialog.setVisible(false);
    }

    /**
     * DO_NOTHING_ON_CLOSE plus the windowClosing hook means the close box only raises an exit
     * event. The frame stays alive until close() disposes it, so whatever handles exit decides
     * whether the window goes away.
     */
    private FloFrame initFrame(final Model model) {
        frame = new FloFrame("GalnoLix");
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent event) {
                eventBus.notifyExitListeners();
            }
        });
        frame.getContentPane().setLayout(new BorderLayout());

        // The menu listeners read tableModel and flowTable only when fired, so building the menu
        // before the table exists is fine.
        frame.setJMenuBar(initMenuBar());

        tableModel = tableModelFactory.createTableModel(model);
        // Registering the table model lets it receive model change notifications from the bus.
        eventBus.addListener(tableModel);

        // Passing the model's own column model stops JTable from building default columns and
        // turns off automatic column creation, which modelReplaced relies on.
        flowTable = new JTable(tableModel, tableModel.getColumnModel());
        flowTable.setFillsViewportHeight(true);
        flowTable.setPreferredScrollableViewportSize(new Dimension(400, 500));
        flowTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                @Override
                public void valueChanged(final ListSelectionEvent event) {
                    // Skips intermediate events during a mouse drag so that a settled selection is
                    // logged once; this listener only logs.
                    if (!event.getValueIsAdjusting()) {
                        if (flowTable.getSelectedRowCount() == 1) {
                            logger.info(
                                tableModel.getModelRow(
                                    flowTable.getSelectedRow()).toString());
                        } else if (flowTable.getSelectedRowCount() > 1) {
                            logger.info(Arrays.toString(flowTable
                                .getSelectedRows()));
                        }
                    }
                }
            });

        flowTable.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent event) {
                final int columnAtPoint = flowTable.getTableHeader()
                    .columnAtPoint(event.getPoint());
                final TableColumn column = flowTable.getColumnModel()
                    .getColumn(columnAtPoint);
                final Object headerValue = column.getHeaderValue();
                // A header click toggles the account in the table model's own selection set, not a
                // JTable column selection; that set drives the edit and delete account actions.
                // Other header values are only logged.
                if (headerValue instanceof Account) {
                    final Account account = (Account) headerValue;
                    tableModel.toggleAccountSelection(account);
                }
                logger.info("EVENT: Header clicked: " + headerValue);
                logger.info(tableModel.getSelectedAccounts().toString());
            }
        });

        scrollPane = new JScrollPane(flowTable);
        frame.getContentPane().add(scrollPane, BorderLayout.CENTER);

        // The size comes from settings, which close writes back.
        frame.setSize(settings.getWindowWidth(), settings.getWindowHeight());
        frame.setLocationByPlatform(true);
        return frame;
    }

    /**
     * File items forward their ActionEvent to matching bus notifications; Exit sends the same exit
     * notification as the window close box. Accounts and Transactions items open this view's
     * dialogs, and the View menu changes settings and also registers bus listeners that resync it.
     */
    private JMenuBar initMenuBar() {
        final JMenuBar bar = new JMenuBar();

        final JMenu menu = new JMenu("File");
        menu.setMnemonic('F');
        JMenuItem item;

        item = new JMenuItem("New");
        item.setMnemonic('n');
        item.setAccelerator(KeyStroke.getKeyStroke("control N"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                eventBus.notifyNewActionListeners(event);
            }
        });
        menu.add(item);

        item = new JMenuItem("Open");
        item.setMnemonic('o');
        item.setAccelerator(KeyStroke.getKeyStroke("control O"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                eventBus.notifyOpenActionListeners(event);
            }
        });
        menu.add(item);

        item = new JMenuItem("Save");
        item.setMnemonic('s');
        item.setAccelerator(KeyStroke.getKeyStroke("control S"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                eventBus.notifySaveActionListeners(event);
            }
        });
        menu.add(item);

        item = new JMenuItem("Save As...");
        item.setMnemonic('a');
        item.setAccelerator(KeyStroke.getKeyStroke("control shift S"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                eventBus.notifySaveAsActionListeners(event);
            }
        });
        menu.add(item);

        item = new JMenuItem("Export");
        item.setMnemonic('e');
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                eventBus.notifyExportActionListeners(event);
            }
        });
        menu.add(item);

        menu.addSeparator();

        item = new JMenuItem("Exit");
        item.setMnemonic('x');
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                eventBus.notifyExitListeners();
            }
        });
        menu.add(item);

        bar.add(menu);

        final JMenu accountsMenu = new JMenu("Accounts");
        accountsMenu.setMnemonic('A');
        JMenuItem accountItem = new JMenuItem("Add account...");
        accountItem.setMnemonic('d');
        accountItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                showAddAccountDialog();
            }
        });
        accountsMenu.add(accountItem);
        accountItem = new JMenuItem("Edit account...");
        accountItem.setMnemonic('e');
        accountItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                showEditAccountDialog();
            }
        });
        accountsMenu.add(accountItem);
        accountItem = new JMenuItem("Delete accounts");
        accountItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                showDeleteAccountDialog();
            }
        });
        accountsMenu.add(accountItem);

        bar.add(accountsMenu);

        final JMenu transactionsMenu = new JMenu("Transactions");
        transactionsMenu.setMnemonic('T');
        JMenuItem transactionItem = new JMenuItem("Add transaction...");
        transactionItem.setMnemonic('d');
        transactionItem.setAccelerator(KeyStroke.getKeyStroke("control T"));
        transactionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                showAddTransactionDialog();
            }
        });
        transactionsMenu.add(transactionItem);
        transactionItem = new JMenuItem("Copy transaction...");
        transactionItem.setMnemonic('c');
        transactionItem.setAccelerator(KeyStroke.getKeyStroke("control C"));
        transactionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                showCopyTransactionDialog();
            }
        });
        transactionsMenu.add(transactionItem);
        transactionItem = new JMenuItem("Delete transactions");
        transactionItem.setAccelerator(KeyStroke
            .getKeyStroke("control DELETE"));
        transactionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                showDeleteTransactionDialog();
            }
        });
        transactionsMenu.add(transactionItem);

        bar.add(transactionsMenu);

        final JMenu viewMenu = new JMenu("View");
        // The check box starts from the stored setting.
        final JCheckBoxMenuItem lSystemAccountsMenuItem = new JCheckBoxMenuItem(
            "System Accounts", settings.showSystemAccounts());
        lSystemAccountsMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                // Flips the stored setting rather than reading the check box, then notifies; the
                // listener below resyncs the box. Example: setting true, click, setting becomes
                // false, the listener unselects the box and rebuilds the table model.
                settings.setSystemAccounts(!settings.showSystemAccounts());
                eventBus.notifyUpdateSystemAcctVisibilityActionListeners(event);
            }
        });
        viewMenu.add(lSystemAccountsMenuItem);

        // Reacts to every visibility update on the bus, whatever its source; it uses application,
        // which show sets before the frame and menu are built.
        eventBus.addUpdateSystemAcctVisibilityActionListener(new ActionListener(){
            @Override public void actionPerformed(final ActionEvent ignored) {
                lSystemAccountsMenuItem.setSelected(settings.showSystemAccounts());
                modelReplaced(application.getModel());
            }
        });

        // The time frame menu gets the settings and the bus; the listener below refreshes it and
        // rebuilds the table model on each time frame update.
        final TimeFrameMenu timeframeMenu = new TimeFrameMenu("Time Frame",
            settings, eventBus);
        viewMenu.add(timeframeMenu);

        eventBus.addUpdateTimeFrameActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ignored) {
                timeframeMenu.update();
                modelReplaced(application.getModel());
            }
        });

        bar.add(viewMenu);

        return bar;
    }

    /**
     * Rebuilds the table model from scratch. The old table model is unregistered before the new one
     * is created so it stops receiving bus events; row and account selections are lost. The table
     * itself stays, with the header and selection listeners that initFrame attaches.
     */
    @Override
    public void modelReplaced(final Model model) {
        eventBus.removeListener(tableModel);

        tableModel = tableModelFactory.createTableModel(model);
        eventBus.addListener(tableModel);

        // Because automatic column creation is off, setModel leaves the old columns in place, so
        // the new model's column model must be installed too.
        flowTable.setModel(tableModel);
        flowTable.setColumnModel(tableModel.getColumnModel());
    }

    @Override
    public void modelSaved(final Model model) {
    }

    @Override
    public File requestFileForRead() {
        // A new chooser each time, so it opens in the default directory; returns null on cancel or
        // error, which callers must handle.
        final JFileChooser fileChooser = new JFileChooser();
        final int result = fileChooser.showOpenDialog(frame);
        if (result == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        } else {
            return null;
        }
    }

    @Override
    public File requestFileForWrite() {
        // Same as requestFileForRead but with a save dialog; null means nothing was chosen.
        final JFileChooser fileChooser = new JFileChooser();
        final int result = fileChooser.showSaveDialog(frame);
        if (result == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        } else {
            return null;
        }
    }

    /**
     * One-shot: a second call throws. The application is stored before initFrame because the menu
     * listeners read it, and the view joins the bus last so modelReplaced cannot run before frame
     * and its table exist.
     */
    @Override
    public void show(final Application application) {
        if (this.application != null) {
            throw new IllegalStateException("The view has already been shown.");
        }

        this.application = application;

        frame = initFrame(application.getModel());

        frame.setVisible(true);

        eventBus.addListener(this);
    }

    /**
     * The listeners are set on every opening because the edit flow installs its own on this same
     * dialog.
     */
    private void showAddAccountDialog() {
        if (accountDialog == null) {
            accountDialog = new AccountDialog(frame, true);
        }
        // Clears values that an earlier add or edit left in the shared dialog.
        accountDialog.clearFields();
        accountDialog.setOKActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                addAccount();
            }
        });
        accountDialog.setCancelActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                hideAddAccountDialog();
            }
        });
        accountDialog.setLocationRelativeTo(frame);
        accountDialog.setVisible(true);
    }

    /**
     * Listeners are attached only when the dialog is created; a reused dialog is just cleared, and
     * a new one needs no clearing.
     */
    private void showAddTransactionDialog() {
        if (addTransactionDialog != null) {
            addTransactionDialog.clearFields();
        } else {
            // The string is the date pattern handed to the dialog.
            addTransactionDialog = new AddTransactionDialog(frame, true,
                "yyyy-MM-dd");
            addTransactionDialog.addOKActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    addTransaction();
                }
            });
            addTransactionDialog.addCancelActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    hideAddTransactionDialog();
                }
            });
        }
        addTransactionDialog.setLocationRelativeTo(frame);
        addTransactionDialog.setVisible(true);
    }

    /**
     * Needs exactly one selected row whose model row has a transaction; otherwise, including a row
     * with no transaction, the error is shown. OK goes through addTransaction, so a copy is a new
     * transaction sent with the prefilled name and date.
     */
    private void showCopyTransactionDialog() {
        Transaction lTransaction = null;
        if (flowTable.getSelectedRowCount() == 1) {
            lTransaction = tableModel.getModelRow(flowTable.getSelectedRow())
                .getTransaction();
        }

        if (lTransaction != null) {
            if (addTransactionDialog == null) {
                addTransactionDialog = new AddTransactionDialog(frame, true,
                    "yyyy-MM-dd");
                addTransactionDialog.addOKActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent event) {
                        addTransaction();
                    }
                });
                addTransactionDialog
                    .addCancelActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent event) {
                            hideAddTransactionDialog();
                        }
                    });
            }
            // Prefills the name and date from the selected transaction instead of clearing the
            // fields.
            addTransactionDialog.initFields(lTransaction.getName(),
                lTransaction.getDate());
            addTransactionDialog.setLocationRelativeTo(frame);
            addTransactionDialog.setVisible(true);
        } else {
            displayErrorMessage("Please select one transaction row to be copied.");
        }
    }

    private void showDeleteAccountDialog() {
        // Uses the accounts toggled by header clicks; with none selected the action does nothing
        // and shows no message.
        final Set<Account> selectedAccounts = tableModel.getSelectedAccounts();
        if (!selectedAccounts.isEmpty()) {
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(frame,
                "Are you sure you want to delete the selected accounts?",
                "Confirm Delete", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE)) {
                eventBus
                    .notifyDeleteAccountsListeners(new DeleteAccountsEvent(
                        selectedAccounts));
            }
        }
    }

    private void showDeleteTransactionDialog() {
        if (flowTable.getSelectedRowCount() > 0) {
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(frame,
                "Are you sure you want to delete the selected transactions?",
                "Confirm Delete", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE)) {
                // Each selected row is mapped to its transaction, and rows that have none are
                // skipped.
                final int[] selectedRows = flowTable.getSelectedRows();
                final List<Transaction> transactions = new LinkedList<Transaction>();
                Transaction transaction;
                for (int selectedRowNo = 0; selectedRowNo < selectedRows.length; selectedRowNo++) {
                    transaction = tableModel.getModelRow(
                        selectedRows[selectedRowNo]).getTransaction();
                    if (transaction != null) {
                        transactions.add(transaction);
                    }
                }
                // If no selected row had a transaction, no event is sent even after the user
                // confirmed.
                if (!transactions.isEmpty()) {
                    final DeleteTransactionsEvent deleteTransactionEvent = new DeleteTransactionsEvent(
                        transactions);
                    eventBus
                        .notifyDeleteTransactionsListeners(deleteTransactionEvent);
                }
            }
        }
    }

    private void showEditAccountDialog() {
        // Exactly one toggled account is needed: zero and two selections each show an error, and
        // one opens the dialog.
        final Set<Account> selectedAccounts = tableModel.getSelectedAccounts();
        if (selectedAccounts.size() == 0) {
            displayErrorMessage("Please select an account to edit.");
        } else if (selectedAccounts.size() > 1) {
            displayErrorMessage("Please select only one account to edit.");
        } else {
            final Account account = selectedAccounts.iterator().next();
            if (accountDialog == null) {
                accountDialog = new AccountDialog(frame, true);
            }
            accountDialog.initFields(account);
            // The account is captured in the listener, so OK edits this account even if the header
            // selection changes while the dialog is open.
            accountDialog.setOKActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    editAccount(account);
                }
            });
            accountDialog.setCancelActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    hideAddAccountDialog();
                }
            });
            accountDialog.setLocationRelativeTo(frame);
            accountDialog.setVisible(true);
        }
    }

    /**
     * The view has nothing of its own to update here; the table model is registered on the bus
     * separately.
     */
    @Override
    public void transactionAdded(final Transaction transaction) {
    }

    @Override
    public void transactionsDeleted(final Collection<Transaction> collection) {
    }

    @Override
    public void transactionUpdated(final Transaction transaction) {
    }

}
