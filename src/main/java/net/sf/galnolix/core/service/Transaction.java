package net.sf.galnolix.core.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A named, dated transaction with at most one entry per account.
 */
public class Transaction implements Serializable {

    private static final long serialVersionUID = 1L;
    private final List<Entry> entries = new ArrayList<Entry>();
    private String name;
    private Date date;

    public Transaction(final String name, final Date date) {
        this.name = name;
        this.date = date;
    }

    public void addEntry(final Entry entry) {
        entries.add(entry);
    }

    public Date getDate() {
        return date;
    }

    /**
     * The live list: removing from it removes the entry from the transaction.
     */
    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Returns null where the transaction has no entry for the account.
     */
    public Entry getEntry(final Account account) {
        for (Entry entry : entries) {
            if (entry.getAccount() == account) {
                return entry;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setName(final String name) {
        this.name = name;
    }

}
