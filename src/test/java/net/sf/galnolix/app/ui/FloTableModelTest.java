package net.sf.galnolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.app.util.FloExecutorFactory;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

public class FloTableModelTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Every time frame shown, system accounts hidden. */
    private final Settings settings = (Settings) Proxy.newProxyInstance(
            Settings.class.getClassLoader(), new Class<?>[] {Settings.class},
            (proxy, method, args) -> method.getName().startsWith("show")
                    && !method.getName().equals("showSystemAccounts"));

    @Test
    public void showsACurrentRowAndAnEntryAndBalanceColumnPerAccount() {
        final Model model = new Model();
        final Account checking = new Account("Checking", new BigDecimal("100"),
                BigDecimal.ZERO, BigDecimal.ZERO);
        model.addAccount(checking);
        model.addAccount(new Account("Savings", new BigDecimal("50"),
                BigDecimal.ZERO, BigDecimal.ZERO));
        final long now = model.getCurrentDate().getTime();
        model.addTransaction("Gift", new Date(now - 20 * DAY))
                .addEntry(new Entry(checking, new BigDecimal("10")));
        model.addTransaction("Pay", new Date(now - 10 * DAY))
                .addEntry(new Entry(checking, new BigDecimal("20")));
        final Transaction rent = model.addTransaction("Rent", new Date(now + 5 * DAY));
        rent.addEntry(new Entry(checking, new BigDecimal("-30")));

        final FloTableModel table = new FloTableModel(null, settings,
                NumberFormat.getCurrencyInstance(), new SimpleDateFormat("yyyy-MM-dd"),
                new FloExecutorFactory());
        table.setModel(model);

        assertEquals(4, table.getRowCount());
        assertEquals(6, table.getColumnCount());
        assertEquals("Checking", table.getColumnName(1));
        assertEquals("Date", table.getColumnName(3));
        assertEquals("Savings", table.getColumnName(5));
        assertEquals("Gift", table.getValueAt(0, 0));
        assertEquals(new BigDecimal("10"), table.getValueAt(0, 1));
        assertEquals(BigDecimal.ZERO, table.getValueAt(0, 2));
        assertEquals("Current", table.getValueAt(2, 0));
        assertEquals(model.getCurrentDate(), table.getValueAt(2, 3));
        assertEquals(new BigDecimal("100"), table.getValueAt(2, 4));
        assertEquals(new BigDecimal("50"), table.getValueAt(2, 5));
        assertEquals(rent, table.getModelRow(3).getTransaction());
        assertNull(table.getModelRow(2).getTransaction());
        assertEquals(new BigDecimal("70"), table.getValueAt(3, 4));
    }

}
