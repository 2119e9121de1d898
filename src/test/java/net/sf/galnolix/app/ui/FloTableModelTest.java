/*
 * Builds table models over a standalone Model through the program's factory and settings. It then
 * checks the rows, the columns, running balances, filtering by time frame, and cell edits.
 * Transactions are dated a whole number of days from the model's current date, and each gets one
 * Checking entry. With two visible accounts the columns run Name, one entry column per account,
 * Date, then one balance column per account. Settings changes only show in tables created after
 * them, so each case builds a new table.
 */
package net.sf.galnolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.math.BigDecimal;
import java.util.Date;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import net.sf.galnolix.app.FloModule;
import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

/**
 * The table model as FloView joins it: made by the factory and registered on the bus.
 */
public class FloTableModelTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Preferences preferences = Preferences.userRoot().node("/net/sf/galnolix/test");
    private final Injector injector = Guice.createInjector(new FloModule(preferences));
    private final Settings settings = injector.getInstance(Settings.class);
    /**
     * A model of its own, not the application's; tables are built over it directly.
     */
    private final Model model = new Model();
    /**
     * Every transaction date is this instant plus whole days.
     */
    private final long now = model.getCurrentDate().getTime();
    private final Account checking = new Account("Checking", new BigDecimal("100"),
            BigDecimal.ZERO, BigDecimal.ZERO);
    private final Account savings = new Account("Savings", new BigDecimal("50"),
            BigDecimal.ZERO, BigDecimal.ZERO);

    @After
    public void removePreferences() throws BackingStoreException {
        preferences.removeNode();
    }

    private TableModel createTable() {
        final TableModel table = injector.getInstance(TableModelFactory.class)
                .createTableModel(model);
        injector.getInstance(EventBus.class).addListener(table);
        return table;
    }

    private Transaction addTransaction(final String name, final long days, final String amount) {
        final Transaction transaction = model.addTransaction(name, new Date(now + days * DAY));
        transaction.addEntry(new Entry(checking, new BigDecimal(amount)));
        return transaction;
    }

    /** Runs the table rebuilds that the bus events queued on the Swing thread. */
    private static void flush() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void showsACurrentRowAndAnEntryAndBalanceColumnPerAccount() {
        model.addAccount(checking);
        model.addAccount(savings);
        addTransaction("Gift", -20, "10");
        addTransaction("Pay", -10, "20");
        // Gift and Pay fall before the current date and Rent after it, so with Current between
        // them there are four rows.
        final Transaction rent = addTransaction("Rent", 5, "-30");

        final TableModel table = createTable();

        assertEquals(4, table.getRowCount());
        assertEquals(6, table.getColumnCount());
        assertEquals("Checking", table.getColumnName(1));
        assertEquals("Date", table.getColumnName(3));
        assertEquals("Savings", table.getColumnName(5));
        assertEquals("Gift", table.getValueAt(0, 0));
        assertEquals(new BigDecimal("10"), table.getValueAt(0, 1));
        // Gift's entry is 10 on Checking; Savings has no entry and shows zero.
        assertEquals(BigDecimal.ZERO, table.getValueAt(0, 2));
        assertEquals("Current", table.getValueAt(2, 0));
        assertEquals(model.getCurrentDate(), table.getValueAt(2, 3));
        // The Current row shows each account's balance.
        assertEquals(new BigDecimal("100"), table.getValueAt(2, 4));
        assertEquals(new BigDecimal("50"), table.getValueAt(2, 5));
        assertEquals(rent, table.getModelRow(3).getTransaction());
        assertNull(table.getModelRow(2).getTransaction());
        // Rent's row shows 100 - 30 = 70 as Checking's balance.
        assertEquals(new BigDecimal("70"), table.getValueAt(3, 4));
    }

    @Test
    public void everyRowShowsTheBalanceAfterItsOwnEntry() {
        model.addAccount(checking);
        addTransaction("Gift", -20, "10");
        addTransaction("Pay", -10, "20");
        addTransaction("Rent", 5, "-30");

        final TableModel table = createTable();

        // Counted back from 100 at Current: after Gift, before Pay's 20, the balance is 80; Pay's
        // row and Current show 100; Rent's row shows 100 - 30 = 70.
        assertEquals(new BigDecimal("80"), table.getValueAt(0, 3));
        assertEquals(new BigDecimal("100"), table.getValueAt(1, 3));
        assertEquals(new BigDecimal("100"), table.getValueAt(2, 3));
        assertEquals(new BigDecimal("70"), table.getValueAt(3, 3));
    }

    @Test
    public void settingsChooseTheTimeFramesAndWhetherSystemAccountsShow() {
        model.addAccount(checking);
        addTransaction("Old", -40, "1");
        addTransaction("Recent", -10, "2");
        addTransaction("Soon", 10, "3");
        addTransaction("Later", 40, "4");
        // By default only Recent (-10) and Upcoming (+10) show, plus Current: three rows; Old
        // (-40) and Later (+40) are left out.
        assertEquals(3, createTable().getRowCount());

        settings.setShowHistoric(true);
        settings.setShowLongTerm(true);
        settings.setSystemAccounts(true);
        final TableModel all = createTable();
        // All four frames plus Current make five rows; External now takes column 1, giving six
        // columns for two accounts.
        assertEquals(5, all.getRowCount());
        assertEquals("Old", all.getValueAt(0, 0));
        assertEquals("External", all.getColumnName(1));
        assertEquals(6, all.getColumnCount());

        settings.setShowRecent(false);
        settings.setShowHistoric(false);
        settings.setShowUpcoming(false);
        settings.setShowLongTerm(false);
        // With every frame off only the Current row remains.
        assertEquals(1, createTable().getRowCount());
    }

    @Test
    public void cellEditsChangeTheModelThroughTheControllerAndShowInTheTable() throws Exception {
        model.addAccount(checking);
        model.addAccount(savings);
        final Transaction rent = addTransaction("Rent", 5, "-30");
        final TableModel table = createTable();
        final Date later = new Date(now + 7 * DAY);

        // On the Swing thread, as the table edits, so no rebuild runs between two edits.
        SwingUtilities.invokeAndWait(() -> {
            // Row 0 is Current, so editing column 4, Checking's balance, sets the account's
            // balance.
            table.setValueAt("150", 0, 4);
            // Row 1 is Rent: its name, date and Checking entry change, and the Savings cell gets a
            // new entry.
            table.setValueAt("Lease", 1, 0);
            table.setValueAt(later, 1, 3);
            table.setValueAt("-40", 1, 1);
            table.setValueAt("5", 1, 2);
        });
        flush();

        assertEquals(new BigDecimal("150"), checking.getBalance());
        assertEquals(new BigDecimal("150"), table.getValueAt(0, 4));
        assertEquals("Lease", table.getValueAt(1, 0));
        assertEquals(later, table.getValueAt(1, 3));
        assertEquals(new BigDecimal("-40"), table.getValueAt(1, 1));
        assertEquals(new BigDecimal("5"), table.getValueAt(1, 2));
        // Checking's balance after Rent: 150 - 40 = 110.
        assertEquals(new BigDecimal("110"), table.getValueAt(1, 4));
        // External, Checking and the newly added Savings entry.
        assertEquals(3, rent.getEntries().size());

        // An empty name and a non-numeric amount are expected to leave the values unchanged.
        table.setValueAt("", 1, 0);
        table.setValueAt("abc", 1, 1);
        flush();
        assertEquals("Lease", rent.getName());
        assertEquals(new BigDecimal("-40"), table.getValueAt(1, 1));
    }

}
