/*
 * Starts the real application with its own bindings and a real window, then drives the Swing table
 * and menus. Each test adds a Checking account through the bus before start and then finds the
 * showing frame by its title. It runs each UI step on the event thread through invokeAndWait, so
 * queued table rebuilds have run before the table is read. Tests are skipped where no display
 * exists, and the view is closed and the preferences node removed after each one.
 */
package net.sf.galnolix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import net.sf.galnolix.app.action.AccountEvent;
import net.sf.galnolix.app.action.AddTransactionEvent;
import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.ui.AddTransactionDialog;
import net.sf.galnolix.app.ui.TableModel;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Transaction;

/**
 * The window as the start opens it, with the program's own bindings; it needs a display, such as
 * Xvfb's.
 */
public class FloViewTest {

    private final Preferences preferences = Preferences.userRoot().node("/net/sf/galnolix/test");
    private final Injector injector = Guice.createInjector(new FloModule(preferences));
    private final EventBus eventBus = injector.getInstance(EventBus.class);
    private final Application application = injector.getInstance(Application.class);
    private Account checking;
    private JFrame frame;

    @Before
    public void start() throws Exception {
        // Assume skips the test, rather than failing it, where AWT has no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        eventBus.notifyAddAccountListeners(new AccountEvent("Checking", BigDecimal.TEN,
                BigDecimal.ZERO, BigDecimal.ZERO));
        // Index 1 because index 0 is the system account External.
        checking = application.getModel().getAccounts().get(1);
        application.start(new String[0]);
        // Lets the work start queued on the event thread run, so the frame is showing before it is
        // searched for.
        SwingUtilities.invokeAndWait(() -> { });
        for (Frame each : Frame.getFrames()) {
            if (each.isShowing() && "GalnoLix".equals(each.getTitle())) {
                frame = (JFrame) each;
            }
        }
    }

    @After
    public void close() throws Exception {
        // Closes the view on the event thread, as Swing requires, then drops the test preferences.
        SwingUtilities.invokeAndWait(() -> injector.getInstance(View.class).close());
        preferences.removeNode();
    }

    private JTable table() {
        // The content pane's first component is the scroll pane that holds the table.
        return (JTable) ((JScrollPane) frame.getContentPane().getComponent(0))
                .getViewport().getView();
    }

    private void clickHeader(final int column) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final JTableHeader header = table().getTableHeader();
            final Rectangle rectangle = header.getHeaderRect(column);
            // A single click two pixels inside the column's header rectangle, dispatched straight
            // to the header.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, rectangle.x + 2, rectangle.y + 2, 1, false));
        });
    }

    @Test
    public void opensTheWindowWithTheTableAtTheStoredSize() {
        // The defaults when no size is stored, as FloSettingsTest checks.
        assertEquals(800, frame.getWidth());
        assertEquals(600, frame.getHeight());
        assertEquals(1, table().getRowCount());
        // One Current row and four columns for the one visible account: Name, Checking, Date,
        // Checking balance.
        assertEquals(4, table().getColumnCount());
        assertEquals("Current", table().getValueAt(0, 0));
    }

    @Test
    public void headerClicksSelectAccountsAlsoAfterAViewChangeRebuildsTheTable() throws Exception {
        // Header column 1 is Checking's entry column.
        clickHeader(1);
        assertEquals(Collections.singleton(checking),
                ((TableModel) table().getModel()).getSelectedAccounts());

        // Clicks the first item of the fourth menu; the count going from 4 to 6 shows that system
        // accounts became visible and the table was rebuilt.
        SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(3).getItem(0).doClick());
        assertEquals(6, table().getColumnCount());
        // After the rebuild, Checking is column 2, behind External, and header clicks still select
        // it.
        clickHeader(2);
        assertEquals(Collections.singleton(checking),
                ((TableModel) table().getModel()).getSelectedAccounts());
    }

    @Test
    public void copyTransactionOpensThePrefilledDialogAndAddsTheCopy() throws Exception {
        // 86,400,000 ms is one day, so Rent comes after the Current row.
        final Date later = new Date(application.getModel().getCurrentDate().getTime() + 86400000L);
        SwingUtilities.invokeAndWait(() -> eventBus.notifyAddTransactionListeners(
                new AddTransactionEvent("Rent", later)));
        SwingUtilities.invokeAndWait(() -> table().setRowSelectionInterval(1, 1));

        // invokeLater leaves this thread free to poll for the dialog while the click runs on the
        // event thread.
        SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(2).getItem(1).doClick());
        AddTransactionDialog dialog = null;
        // Polls up to 100 times, 50 ms apart, about five seconds, for a showing
        // AddTransactionDialog.
        for (int tries = 0; dialog == null && tries < 100; tries++) {
            Thread.sleep(50);
            for (Window each : Window.getWindows()) {
                if (each instanceof AddTransactionDialog && each.isShowing()) {
                    dialog = (AddTransactionDialog) each;
                }
            }
        }
        // The dialog is prefilled from the selected row's transaction.
        assertEquals("Rent", dialog.getTransactionName());
        assertEquals(later, dialog.getTransactionDate());

        final AddTransactionDialog copy = dialog;
        // Takes component 1 of the content pane as the name field and the first button of the
        // panel at component 4 as the one that adds.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) copy.getContentPane().getComponent(1)).setText("Rent copy");
            ((JButton) ((JPanel) copy.getContentPane().getComponent(4)).getComponent(0)).doClick();
        });
        // Lets the rebuild queued by the add run.
        SwingUtilities.invokeAndWait(() -> { });

        final List<Transaction> transactions = application.getModel().getTransactions();
        assertEquals(2, transactions.size());
        assertEquals("Rent", transactions.get(0).getName());
        assertEquals("Rent copy", transactions.get(1).getName());
        // The copy keeps Rent's date, and with the same date it comes after the original.
        assertEquals(later, transactions.get(1).getDate());
    }

    @Test
    public void closeBoxOnlyRaisesTheExitEvent() throws Exception {
        // The application's own exit listener is removed, so the close box can't close or end
        // anything; a counter takes its place.
        eventBus.removeExitListener(application);
        final AtomicInteger exits = new AtomicInteger();
        eventBus.addExitListener(() -> exits.incrementAndGet());

        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(
                new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));

        assertEquals(1, exits.get());
        // The window stays visible, so closing it is left to exit listeners.
        assertTrue(frame.isVisible());
    }

}
