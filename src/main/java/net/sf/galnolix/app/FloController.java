/*
 * Carries out the Controller edits by checking the input first and throwing before anything is
 * touched when the check fails. Only then does it change the account, entry or transaction in
 * place and report the change to the event bus. createEntry differs in that it only builds a new
 * entry.
 */
package net.sf.galnolix.app;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.Date;

import net.sf.galnolix.app.action.EventBus;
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
 * Changes the core object, then tells the bus, which is how the table and the unsaved-changes
 * state learn of the change.
 */
public class FloController implements Controller {

    /**
     * The singleton bus from FloModule, on which Application registers the change manager that
     * marks unsaved changes.
     */
    private final EventBus eventBus;

    @Inject
    public FloController(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Refuses a second entry for the same account.
     */
    @Override
    public void addTransactionEntry(final Transaction transaction,
            final Entry entry) throws InvalidEntryException {
        // The check comes before addEntry, so a refused entry leaves the transaction as it was.
        if (transaction.getEntry(entry.getAccount()) != null) {
            throw new InvalidEntryException("The transaction already has an entry for this account.");
        }
        transaction.addEntry(entry);
        // Reported only once the entry is in the transaction, so listeners see the finished state.
        eventBus.entryAdded(transaction, entry);
    }

    /**
     * The entry belongs to no transaction until addTransactionEntry, so the bus is not told yet.
     */
    @Override
    public Entry createEntry(final Account account, final BigDecimal amount)
            throws InvalidEntryAmountException, InvalidAccountException {
        // The account is checked before the amount, so a call with both null throws
        // InvalidAccountException.
        if (account == null) {
            throw new InvalidAccountException("An entry needs an account.");
        }
        if (amount == null) {
            throw new InvalidEntryAmountException("An entry needs an amount.");
        }
        return new Entry(account, amount);
    }

    @Override
    public void setAccountBalance(final Account account,
            final BigDecimal balance) throws InvalidAccountBalanceException {
        // Only null is refused here, so a zero or negative balance is accepted.
        if (balance == null) {
            throw new InvalidAccountBalanceException("An account needs a balance.");
        }
        account.setBalance(balance);
        eventBus.accountUpdated(account);
    }

    @Override
    public void setEntryAmount(final Transaction transaction, final Entry entry,
            final BigDecimal amount) throws InvalidEntryAmountException {
        if (amount == null) {
            throw new InvalidEntryAmountException("An entry needs an amount.");
        }
        entry.setAmount(amount);
        // Only the entry is reported, not the transaction that holds it.
        eventBus.entryUpdated(entry);
    }

    @Override
    public void setTransactionDate(final Transaction transaction,
            final Date date) throws InvalidTransactionDateException {
        if (date == null) {
            throw new InvalidTransactionDateException("A transaction needs a date.");
        }
        transaction.setDate(date);
        eventBus.transactionUpdated(transaction);
    }

    @Override
    public void setTransactionName(final Transaction transaction,
            final String name) throws InvalidTransactionNameException {
        // An empty string is refused as well as null, but a name of only spaces passes this check.
        if (name == null || name.isEmpty()) {
            throw new InvalidTransactionNameException("A transaction needs a name.");
        }
        transaction.setName(name);
        eventBus.transactionUpdated(transaction);
    }

}
