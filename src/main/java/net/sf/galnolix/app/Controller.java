/*
 * Declares the checked edits the view's table makes to accounts, transactions and entries, with
 * each method naming in its throws clause the exception for the input it refuses. FloModule binds
 * it to FloController, which reports each accepted change to the event bus.
 */
package net.sf.galnolix.app;

import java.math.BigDecimal;
import java.util.Date;

import net.sf.galnolix.core.exception.InvalidAccountBalanceException;
import net.sf.galnolix.core.exception.InvalidAccountException;
import net.sf.galnolix.core.exception.InvalidEntryAmountException;
import net.sf.galnolix.core.exception.InvalidEntryException;
import net.sf.galnolix.core.exception.InvalidTransactionDateException;
import net.sf.galnolix.core.exception.InvalidTransactionNameException;
import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Entry;
import net.sf.galnolix.core.service.Transaction;

/**
 * Changes the core objects on behalf of the table's cell edits; bad input is refused with the
 * matching exception and changes nothing.
 */
public interface Controller {

    /**
     * createEntry is the checked way to build the entry passed here, since it refuses a missing
     * account or amount.
     */
    void addTransactionEntry(Transaction transaction, Entry entry)
            throws InvalidEntryException;

    /**
     * Builds an entry without attaching it to anything. Pass the result to addTransactionEntry to
     * put it into a transaction.
     */
    Entry createEntry(Account account, BigDecimal amount)
            throws InvalidEntryAmountException, InvalidAccountException;

    void setAccountBalance(Account account, BigDecimal balance)
            throws InvalidAccountBalanceException;

    void setEntryAmount(Transaction transaction, Entry entry, BigDecimal amount)
            throws InvalidEntryAmountException;

    void setTransactionDate(Transaction transaction, Date date)
            throws InvalidTransactionDateException;

    void setTransactionName(Transaction transaction, String name)
            throws InvalidTransactionNameException;

}
