package net.sf.galnolix.app;

import com.google.inject.Guice;
import com.google.inject.Inject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.concurrent.CountDownLatch;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import net.sf.galnolix.app.action.AccountEvent;
import net.sf.galnolix.app.action.AccountListener;
import net.sf.galnolix.app.action.AddTransactionEvent;
import net.sf.galnolix.app.action.AddTransactionListener;
import net.sf.galnolix.app.action.DeleteAccountsEvent;
import net.sf.galnolix.app.action.DeleteAccountsListener;
import net.sf.galnolix.app.action.DeleteTransactionsEvent;
import net.sf.galnolix.app.action.DeleteTransactionsListener;
import net.sf.galnolix.app.action.EditAccountEvent;
import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.action.ExitListener;
import net.sf.galnolix.app.pref.Settings;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.service.Transaction;

/**
 * Holds the model that the view shows and the file it is kept in, and answers the File, Accounts
 * and Transactions menus: each change to the model is then told to the bus.
 */
public class Application implements ModelSaver, ExitListener, AccountListener,
        AddTransactionListener, DeleteAccountsListener, DeleteTransactionsListener {

    private final EventBus eventBus;
    private final View view;
    private final Settings settings;
    private final ModelChangeManager modelChangeManager;
    private final DateFormat dateFormat;
    /** Counted down once the user has exited. */
    final CountDownLatch exited = new CountDownLatch(1);
    private Model model = new Model();
    private File file;

    @Inject
    public Application(final EventBus eventBus, final View view,
            final Settings settings, final ModelChangeManager modelChangeManager,
            final DateFormat dateFormat) {
        this.eventBus = eventBus;
        this.view = view;
        this.settings = settings;
        this.modelChangeManager = modelChangeManager;
        this.dateFormat = dateFormat;
        eventBus.addListener(modelChangeManager);
        eventBus.addExitListener(this);
        eventBus.addAddAccountListener(this);
        eventBus.addEditAccountListener(this);
        eventBus.addDeleteAccountsListener(this);
        eventBus.addAddTransactionListener(this);
        eventBus.addDeleteTransactionsListener(this);
        eventBus.addNewActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                newModel();
            }
        });
        eventBus.addOpenActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                openModel();
            }
        });
        eventBus.addSaveActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                saveModel();
            }
        });
        eventBus.addSaveAsActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                saveModelAs();
            }
        });
        eventBus.addExportActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                exportModel();
            }
        });
    }

    /**
     * Starts the program; the optional first argument names the model file to open. The program
     * ends when the user exits.
     */
    public static void main(final String[] args) throws InterruptedException {
        final Application application = Guice.createInjector(
                new FloModule(Preferences.userNodeForPackage(Application.class)))
                .getInstance(Application.class);
        application.start(args);
        application.exited.await();
        System.exit(0);
    }

    /**
     * The new account is never a system account.
     */
    @Override
    public void addAccount(final AccountEvent e) {
        final Account account = new Account(e.getName(), e.getBalance(),
                e.getNegThreshold(), e.getPosThreshold());
        model.addAccount(account);
        eventBus.accountAdded(account);
    }

    /**
     * An empty name gives an error message and adds nothing.
     */
    @Override
    public void addTransaction(final AddTransactionEvent e) {
        if (e.getName().isEmpty()) {
            view.displayErrorMessage("Please enter a name for the transaction.");
            return;
        }
        eventBus.transactionAdded(model.addTransaction(e.getName(), e.getDate()));
    }

    /**
     * The accounts go with their entries.
     */
    @Override
    public void deleteAccounts(final DeleteAccountsEvent e) {
        model.removeAccounts(e.getAccounts());
        eventBus.accountsDeleted(e.getAccounts());
    }

    @Override
    public void deleteTransactions(final DeleteTransactionsEvent e) {
        model.removeTransactions(e.getTransactions());
        eventBus.transactionsDeleted(e.getTransactions());
    }

    /**
     * The account is changed in place.
     */
    @Override
    public void editAccount(final EditAccountEvent e) {
        final Account account = e.getAccount();
        account.setName(e.getName());
        account.setBalance(e.getBalance());
        account.setNegThreshold(e.getNegThreshold());
        account.setPosThreshold(e.getPosThreshold());
        eventBus.accountUpdated(account);
    }

    /**
     * Asks to save unsaved changes first; Cancel keeps the window open. The view stores the window
     * size as it closes, and the settings are then stored.
     */
    @Override
    public void exit() {
        if (modelChangeManager.checkModelState(view, this)) {
            view.close();
            settings.persist();
            exited.countDown();
        }
    }

    public Model getModel() {
        return model;
    }

    /**
     * Saves to the current file, or where there is none, to a file the user chooses.
     */
    @Override
    public boolean saveModel() {
        if (file == null) {
            return saveModelAs();
        }
        return writeModel(file);
    }

    /**
     * Opens the file named by the arguments, or else the file open at the last exit, if it
     * exists; then shows the view on the Swing thread.
     */
    public void start(final String[] args) {
        settings.addArguments(args);
        final String openFile = settings.getOpenFile();
        if (openFile != null && new File(openFile).exists()) {
            readModel(new File(openFile));
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                view.show(Application.this);
            }
        });
    }

    /**
     * A header line of "Date,Name" and the account names, then one line per transaction in date
     * order with its entry per account.
     */
    private void exportModel() {
        final File exportFile = view.requestFileForWrite();
        if (exportFile == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(exportFile)) {
            out.print("Date,Name");
            for (Account account : model.getAccounts()) {
                out.print("," + account.getName());
            }
            out.println();
            for (Transaction transaction : model.getTransactions()) {
                out.print(dateFormat.format(transaction.getDate()) + ","
                        + transaction.getName());
                for (Account account : model.getAccounts()) {
                    final Entry entry = transaction.getEntry(account);
                    out.print("," + (entry == null ? "" : entry.getAmount()));
                }
                out.println();
            }
        } catch (IOException e) {
            view.displayErrorMessage("Could not export to " + exportFile + ": " + e);
        }
    }

    private void newModel() {
        if (modelChangeManager.checkModelState(view, this)) {
            model = new Model();
            file = null;
            eventBus.modelReplaced(model);
        }
    }

    private void openModel() {
        if (modelChangeManager.checkModelState(view, this)) {
            final File chosen = view.requestFileForRead();
            if (chosen != null && readModel(chosen)) {
                eventBus.modelReplaced(model);
            }
        }
    }

    /**
     * An unreadable file gives an error message and keeps the model; returns whether it was read.
     */
    private boolean readModel(final File modelFile) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(modelFile))) {
            model = (Model) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            view.displayErrorMessage("Could not open " + modelFile + ": " + e);
            return false;
        }
        setFile(modelFile);
        return true;
    }

    private boolean saveModelAs() {
        final File chosen = view.requestFileForWrite();
        return chosen != null && writeModel(chosen);
    }

    /**
     * The current file is stored as the file to open at the next start.
     */
    private void setFile(final File modelFile) {
        file = modelFile;
        settings.setOpenFile(modelFile.getPath());
    }

    private boolean writeModel(final File modelFile) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(modelFile))) {
            out.writeObject(model);
        } catch (IOException e) {
            view.displayErrorMessage("Could not save " + modelFile + ": " + e);
            return false;
        }
        setFile(modelFile);
        eventBus.modelSaved(model);
        return true;
    }

}
