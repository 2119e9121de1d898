package net.sf.galnolix.core.service;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The accounts in the order added and the transactions, split into four time frames around a
 * current date that is fixed when the model is created or read.
 */
public class Model implements Serializable {

    private static final long serialVersionUID = 1L;
    private final List<Account> accounts = new ArrayList<Account>();
    private final List<Transaction> transactions = new ArrayList<Transaction>();
    private transient Date currentDate = new Date();

    /**
     * A new model holds one system account, "External".
     */
    public Model() {
        accounts.add(new Account("External", BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO, true));
    }

    public void addAccount(final Account account) {
        accounts.add(account);
    }

    /**
     * The new transaction holds a zero entry for each system account.
     */
    public Transaction addTransaction(final String name, final Date date) {
        final Transaction transaction = new Transaction(name, date);
        for (Account account : accounts) {
            if (account.isSystem()) {
                transaction.addEntry(new Entry(account, BigDecimal.ZERO));
            }
        }
        transactions.add(transaction);
        return transaction;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * Dated before one month before the current date.
     */
    public List<Transaction> getHistoric() {
        return getTransactions(null, monthsFromCurrent(-1));
    }

    /**
     * Dated later than one month after the current date.
     */
    public List<Transaction> getLongTerm() {
        return getTransactions(monthsFromCurrent(1), null);
    }

    /**
     * Dated from one month before the current date up to the current date.
     */
    public List<Transaction> getRecent() {
        return getTransactions(monthsFromCurrent(-1), currentDate);
    }

    /**
     * All transactions in date order.
     */
    public List<Transaction> getTransactions() {
        return getTransactions(null, null);
    }

    /**
     * Dated after the current date up to one month after it.
     */
    public List<Transaction> getUpcoming() {
        return getTransactions(currentDate, monthsFromCurrent(1));
    }

    /**
     * The accounts go, and so do their entries.
     */
    public void removeAccounts(final Collection<Account> removed) {
        accounts.removeAll(removed);
        for (Transaction transaction : transactions) {
            for (Account account : removed) {
                transaction.getEntries().remove(transaction.getEntry(account));
            }
        }
    }

    public void removeTransactions(final Collection<Transaction> removed) {
        transactions.removeAll(removed);
    }

    /**
     * Transactions dated after 'after' and up to 'until', in date order; a null bound is open.
     */
    private List<Transaction> getTransactions(final Date after, final Date until) {
        final List<Transaction> selected = new ArrayList<Transaction>();
        for (Transaction transaction : transactions) {
            final Date date = transaction.getDate();
            if ((after == null || date.after(after))
                    && (until == null || !date.after(until))) {
                selected.add(transaction);
            }
        }
        Collections.sort(selected, new Comparator<Transaction>() {
            @Override
            public int compare(final Transaction first, final Transaction second) {
                return first.getDate().compareTo(second.getDate());
            }
        });
        return selected;
    }

    private Date monthsFromCurrent(final int months) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * A model read from a file takes today as its current date.
     */
    private void readObject(final ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        in.defaultReadObject();
        currentDate = new Date();
    }

}
