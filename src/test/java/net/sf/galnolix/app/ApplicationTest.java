/*
 * Drives the application's menu jobs by raising events on the shared bus, then checks the
 * resulting model, settings, files and table. Each test builds its own Guice injector from
 * FloModule and overrides only the View binding with a TestView. The test sets that view's file
 * choice and confirm answer beforehand and reads back the question, error and closed flag it
 * recorded. Preferences go to a test node that is removed after every test, and files go to a
 * per-test temporary folder. Table checks register a table model on the bus and then flush the
 * Swing queue, because the rebuilds the events trigger are run there.
 */
package net.sf.galnolix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.sf.galnolix.app.action.AccountEvent;
import net.sf.galnolix.app.action.AddTransactionEvent;
import net.sf.galnolix.app.action.DeleteAccountsEvent;
import net.sf.galnolix.app.action.DeleteTransactionsEvent;
import net.sf.galnolix.app.action.EditAccountEvent;
import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.app.ui.FormattedNumberCellRenderer;
import net.sf.galnolix.app.ui.TableModel;
import net.sf.galnolix.app.ui.TableModelFactory;
import net.sf.galnolix.app.util.ConfirmOption;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

/**
 * The File, Accounts and Transactions menus' jobs through the bus, with the program's own bindings but for the view, whose
 * file choosers and prompts the tests answer.
 */
public class ApplicationTest {

    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000 = 86,400,000; as a long it keeps products such
     * as 2 * DAY in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Answers as the test sets it and records what the program asked and said. */
    private static class TestView implements View {
        /**
         * Returned by both file requests, so one setting serves open, save as, export and the save
         * that a YES answer starts.
         */
        private File chosenFile;
        /**
         * Returned from every confirm prompt; null until a test sets it.
         */
        private ConfirmOption answer;
        /**
         * Last confirm message shown; a test can reset it to null to check whether a later action
         * asked again.
         */
        private String question;
        private String error;
        /**
         * Set when close is called, so exit tests can see whether the program closed its window.
         */
        private boolean closed;

        @Override
        public ConfirmOption displayConfirmMessage(final String message) {
            // Records the message before answering, so a test can check the wording even when its
            // answer cancels the action.
            question = message;
            return answer;
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public void displayErrorMessage(final String message) {
            error = message;
        }

        @Override
        public File requestFileForRead() {
            return chosenFile;
        }

        @Override
        public File requestFileForWrite() {
            // Same file as a read request, so a test can save and then open with one setting.
            return chosenFile;
        }

        /**
         * Does nothing, so no window opens while the application runs under test.
         */
        @Override
        public void show(final Application application) {
        }
    }

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so saved and exported
     * files never carry over.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * A dedicated user-preferences node, kept apart from the real settings.
     */
    private final Preferences preferences = Preferences.userRoot().node("/net/sf/galnolix/test");
    private final TestView view = new TestView();
    /**
     * Modules.override keeps every FloModule binding but replaces View with this test's instance,
     * so the application's questions and messages go to TestView.
     */
    private final Injector injector = Guice.createInjector(Modules.override(
            new FloModule(preferences)).with(new AbstractModule() {
                @Override
                protected void configure() {
                    bind(View.class).toInstance(view);
                }
            }));
    /**
     * Application, bus and settings all come from the one injector; the settings checks after a
     * save show that the tests see the values the application itself stored.
     */
    private final Application application = injector.getInstance(Application.class);
    private final EventBus eventBus = injector.getInstance(EventBus.class);
    private final Settings settings = injector.getInstance(Settings.class);

    @After
    public void removePreferences() throws BackingStoreException {
        // Deletes the node and all its keys, so values such as the stored open file don't leak
        // into the next test.
        preferences.removeNode();
    }

    private File file(final String name) {
        return new File(folder.getRoot(), name);
    }

    /** A change through the controller, as a cell edit makes it. */
    private void changeModel() throws Exception {
        // Sets the first account's balance, External's, to ten; tests use this to leave unsaved
        // changes, so that a later New, Open or Exit asks to save.
        injector.getInstance(Controller.class).setAccountBalance(
                application.getModel().getAccounts().get(0), BigDecimal.TEN);
    }

    /** The table model as FloView joins it: made by the factory and registered on the bus. */
    private TableModel createTable() {
        final TableModel table = injector.getInstance(TableModelFactory.class)
                .createTableModel(application.getModel());
        // Without this registration the table would not receive the bus events and would keep its
        // first layout.
        eventBus.addListener(table);
        return table;
    }

    private Account addAccount(final String name, final String balance) {
        // Adds through the bus with zero thresholds and returns the model's last account, relying
        // on new accounts being appended at the end.
        eventBus.notifyAddAccountListeners(new AccountEvent(name, new BigDecimal(balance),
                BigDecimal.ZERO, BigDecimal.ZERO));
        final List<Account> accounts = application.getModel().getAccounts();
        return accounts.get(accounts.size() - 1);
    }

    /** Runs the table rebuilds that the bus events queued on the Swing thread. */
    private static void flush() throws Exception {
        // An empty task run with invokeAndWait returns only after every task queued before it on
        // the event thread has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private Model open(final File modelFile) {
        // Raises Open with a null event and returns whatever model the application then holds,
        // which is the old one when the open fails or does not happen.
        view.chosenFile = modelFile;
        eventBus.notifyOpenActionListeners(null);
        return application.getModel();
    }

    @Test
    public void savedModelComesBackWhenOpenedAndNewEmptiesIt() {
        final Model model = application.getModel();
        final Account checking = new Account("Checking", new BigDecimal("100"),
                new BigDecimal("-10"), new BigDecimal("500"));
        model.addAccount(checking);
        model.addAccount(new Account("Savings", BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO));
        final Date today = model.getCurrentDate();
        // Only Pay gets an entry (20 on Checking); Rent and Gift are dated a day either side of
        // it, so the reopened order can be checked.
        model.addTransaction("Pay", today).addEntry(new Entry(checking, new BigDecimal("20")));
        model.addTransaction("Rent", new Date(today.getTime() + DAY));
        model.addTransaction("Gift", new Date(today.getTime() - DAY));
        view.chosenFile = file("model.flo");
        eventBus.notifySaveAsActionListeners(null);
        // Save as also records the chosen file as the open file.
        assertEquals(file("model.flo").getPath(), settings.getOpenFile());

        eventBus.notifyNewActionListeners(null);
        // Save as left nothing unsaved, so New asks nothing and the fresh model has only its
        // system account and no transactions.
        assertNull(view.question);
        assertEquals(1, application.getModel().getAccounts().size());
        assertTrue(application.getModel().getTransactions().isEmpty());

        final Model opened = open(file("model.flo"));
        // The system account External comes first, then the saved accounts in the order they were
        // added.
        assertEquals("[External, Checking, Savings]", opened.getAccounts().toString());
        final Account openedChecking = opened.getAccounts().get(1);
        assertEquals(new BigDecimal("-10"), openedChecking.getNegThreshold());
        // Index 1 because transactions come back in date order: Gift a day earlier, then Pay, then
        // Rent a day later.
        final Transaction pay = opened.getTransactions().get(1);
        assertEquals("Pay", pay.getName());
        assertEquals(new BigDecimal("20"), pay.getEntry(openedChecking).getAmount());
        assertEquals(3, opened.getTransactions().size());
    }

    @Test
    public void startOpensTheFileNamedOnTheCommandLineElseTheStoredOne() {
        application.getModel().addTransaction("Pay", new Date());
        view.chosenFile = file("model.flo");
        eventBus.notifySaveAsActionListeners(null);
        // The stored open file now names a file that was never written.
        settings.setOpenFile(file("other.flo").getPath());

        // The command-line argument wins over the stored path, so the saved Pay transaction comes
        // back.
        application.start(new String[] {file("model.flo").getPath()});
        assertEquals("Pay", application.getModel().getTransactions().get(0).getName());

        eventBus.notifyNewActionListeners(null);
        // Opening from the argument made model.flo the stored open file, as FloSettingsTest shows
        // for addArguments, so a start without arguments opens it again after New.
        application.start(new String[0]);
        assertEquals("Pay", application.getModel().getTransactions().get(0).getName());
    }

    @Test
    public void unsavedChangesAreAskedAboutBeforeNewOpenAndExit() throws Exception {
        final Model model = application.getModel();
        changeModel();

        view.answer = ConfirmOption.CANCEL;
        eventBus.notifyNewActionListeners(null);
        eventBus.notifyExitListeners();
        // CANCEL keeps the model on New and leaves the view open on Exit.
        assertEquals("Save changes?", view.question);
        assertSame(model, application.getModel());
        assertFalse(view.closed);

        view.answer = ConfirmOption.YES;
        // The chooser returns null here, and the test expects the model to stay even though YES
        // was answered.
        open(null);
        assertSame(model, application.getModel());

        // NO discards the change, so New replaces the model.
        view.answer = ConfirmOption.NO;
        eventBus.notifyNewActionListeners(null);
        assertNotSame(model, application.getModel());
    }

    @Test
    public void yesSavesFirstAndLaterSavesGoToTheSameFile() throws Exception {
        changeModel();
        view.answer = ConfirmOption.YES;
        view.chosenFile = file("first.flo");
        // YES with a chosen file saves the changed model to first.flo before New empties it.
        eventBus.notifyNewActionListeners(null);
        assertEquals(1, application.getModel().getAccounts().size());
        // Reopening shows External's balance of ten that changeModel set.
        assertEquals(BigDecimal.TEN, open(file("first.flo")).getAccounts().get(0).getBalance());

        // With no file from the chooser, the Save below can only succeed by reusing the file the
        // earlier save recorded.
        view.chosenFile = null;
        changeModel();
        eventBus.notifySaveActionListeners(null);
        assertEquals(file("first.flo").getPath(), settings.getOpenFile());
        // Cleared so the assertion below shows that New found nothing unsaved, meaning Save wrote
        // the change.
        view.question = null;
        eventBus.notifyNewActionListeners(null);
        assertNull(view.question);
    }

    @Test
    public void unreadableFileGivesAnErrorAndKeepsTheModel() throws Exception {
        final Model model = application.getModel();
        // Plain text that can't be read as a model.
        Files.writeString(file("notes.txt").toPath(), "not a model");

        open(file("notes.txt"));

        assertSame(model, application.getModel());
        assertTrue(view.error.startsWith("Could not open"));
        // A failed open doesn't record the file as the open file.
        assertNull(settings.getOpenFile());
    }

    @Test
    public void exportWritesOneLinePerTransactionInDateOrder() throws Exception {
        final Model model = application.getModel();
        final Account checking = new Account("Checking", BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
        model.addAccount(checking);
        final Date today = model.getCurrentDate();
        model.addTransaction("Rent", new Date(today.getTime() + 2 * DAY))
                .addEntry(new Entry(checking, new BigDecimal("-30")));
        model.addTransaction("Pay", today);
        view.chosenFile = file("model.csv");

        eventBus.notifyExportActionListeners(null);

        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // A header of the accounts including External, then date, name and one amount per account,
        // empty where there is no entry. Pay comes first because it is earlier, though Rent was
        // added first, and both show External's zero entry.
        assertEquals(Arrays.asList("Date,Name,External,Checking", format.format(today) + ",Pay,0,",
                format.format(new Date(today.getTime() + 2 * DAY)) + ",Rent,0,-30"),
                Files.readAllLines(file("model.csv").toPath()));
    }

    @Test
    public void addedAccountsShowAsEntryAndBalanceColumns() throws Exception {
        final TableModel table = createTable();

        final Account checking = addAccount("Checking", "100");
        addAccount("Savings", "50");
        flush();

        assertFalse(checking.isSystem());
        // Name, one entry column per visible account, Date, then one balance column per account: 1
        // + 2 + 1 + 2 = 6; External is hidden by default.
        assertEquals(6, table.getColumnCount());
        assertEquals("Checking", table.getColumnName(1));
        assertEquals("Savings", table.getColumnName(5));
        // With no transactions, row 0 is the Current row and column 4 is Checking's balance.
        assertEquals(new BigDecimal("100"), table.getValueAt(0, 4));
        view.answer = ConfirmOption.CANCEL;
        eventBus.notifyExitListeners();
        // Accounts added through the bus count as an unsaved change, so Exit asks.
        assertEquals("Save changes?", view.question);
    }

    @Test
    public void editedAccountChangesInPlaceAndIsColouredByItsNewThresholds() throws Exception {
        final Account checking = addAccount("Checking", "100");
        // Built after the account exists, so the edit below must change the table in place: Name,
        // Checking, Date, Checking balance.
        final TableModel table = createTable();

        // Balance 200 with new thresholds 250 and 1000; the test expects the balance cell to
        // render RED.
        eventBus.notifyEditAccountListeners(new EditAccountEvent(checking, "Main",
                new BigDecimal("200"), new BigDecimal("250"), new BigDecimal("1000")));
        flush();

        // The same Account object stays at index 1, so it was edited rather than replaced.
        assertSame(checking, application.getModel().getAccounts().get(1));
        assertEquals("Main", table.getColumnName(3));
        assertEquals(new BigDecimal("200"), table.getValueAt(0, 3));
        final TableCellRenderer renderer = table.getColumnModel().getColumn(3).getCellRenderer();
        assertEquals(FormattedNumberCellRenderer.RED, renderer.getTableCellRendererComponent(
                new JTable(), new BigDecimal("200"), false, false, 0, 3).getBackground());
    }

    @Test
    public void deletedAccountsGoWithTheirEntries() throws Exception {
        final Account checking = addAccount("Checking", "100");
        final Account savings = addAccount("Savings", "50");
        final Transaction pay = application.getModel().addTransaction("Pay", new Date());
        pay.addEntry(new Entry(checking, BigDecimal.ONE));
        pay.addEntry(new Entry(savings, BigDecimal.TEN));
        final TableModel table = createTable();

        eventBus.notifyDeleteAccountsListeners(
                new DeleteAccountsEvent(new HashSet<Account>(Arrays.asList(checking))));
        flush();

        assertEquals("[External, Savings]", application.getModel().getAccounts().toString());
        assertNull(pay.getEntry(checking));
        // Deleting Checking also drops its entry from Pay, leaving External's zero entry and
        // Savings's: two.
        assertEquals(2, pay.getEntries().size());
        // Only Savings stays visible: Name, Savings, Date, Savings balance.
        assertEquals(4, table.getColumnCount());
        assertEquals("Savings", table.getColumnName(1));
    }

    @Test
    public void addedTransactionsShowAsRowsAndAnEmptyNameIsRefused() throws Exception {
        final TableModel table = createTable();
        final Date later = new Date(application.getModel().getCurrentDate().getTime() + DAY);

        eventBus.notifyAddTransactionListeners(new AddTransactionEvent("Rent", later));
        // An empty name is expected to be refused with an error rather than added.
        eventBus.notifyAddTransactionListeners(new AddTransactionEvent("", later));
        flush();

        // Current plus Rent; Rent is a day later, so it sorts after Current.
        assertEquals(2, table.getRowCount());
        assertEquals("Rent", table.getValueAt(1, 0));
        assertEquals(later, table.getValueAt(1, 1));
        final Transaction rent = table.getModelRow(1).getTransaction();
        // The new transaction has a zero entry on External.
        assertEquals(BigDecimal.ZERO,
                rent.getEntry(application.getModel().getAccounts().get(0)).getAmount());
        assertEquals("Please enter a name for the transaction.", view.error);
    }

    @Test
    public void deletedTransactionsLeaveTheTable() throws Exception {
        // A day before the current date, so both are recent and shown by default.
        final Date earlier = new Date(application.getModel().getCurrentDate().getTime() - DAY);
        final Transaction rent = application.getModel().addTransaction("Rent", earlier);
        application.getModel().addTransaction("Pay", earlier);
        final TableModel table = createTable();

        eventBus.notifyDeleteTransactionsListeners(
                new DeleteTransactionsEvent(Arrays.asList(rent)));
        flush();

        // Current and Pay remain; Pay is earlier, so it is row 0.
        assertEquals(2, table.getRowCount());
        assertEquals("Pay", table.getValueAt(0, 0));
        assertEquals(1, application.getModel().getTransactions().size());
    }

    @Test
    public void exitClosesTheViewAndEndsTheProgram() {
        eventBus.notifyExitListeners();

        assertTrue(view.closed);
        // The test expects the exited counter to have reached zero, which marks the program's end.
        assertEquals(0, application.exited.getCount());
    }

}
