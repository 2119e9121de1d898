/*
 * Checks how Model orders transactions by date and splits them into historic, recent, upcoming and
 * long-term around its current date. It also checks what a new model and a new transaction start
 * with.
 */
package net.sf.galnolix.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ModelTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void splitsTransactionsIntoFourTimeFramesAroundTheCurrentDate() {
        // Transactions are added out of date order, so the final assertion also shows the sorting.
        final Model model = new Model();
        final long now = model.getCurrentDate().getTime();
        final Transaction longTerm = model.addTransaction("long term", new Date(now + 40 * DAY));
        final Transaction historic = model.addTransaction("historic", new Date(now - 40 * DAY));
        final Transaction upcoming = model.addTransaction("upcoming", new Date(now + 10 * DAY));
        // Dated exactly now, it still counts as recent and comes after the one ten days earlier.
        final Transaction recentLater = model.addTransaction("recent later", new Date(now));
        final Transaction recent = model.addTransaction("recent", new Date(now - 10 * DAY));

        // The dates put each cut-off somewhere between 10 and 40 days on either side of now.
        assertEquals(Arrays.asList(historic), model.getHistoric());
        assertEquals(Arrays.asList(recent, recentLater), model.getRecent());
        assertEquals(Arrays.asList(upcoming), model.getUpcoming());
        assertEquals(Arrays.asList(longTerm), model.getLongTerm());
        assertEquals(Arrays.asList(historic, recent, recentLater, upcoming, longTerm),
                model.getTransactions());
    }

    @Test
    public void newModelHasOneSystemAccountWithAZeroEntryInEachTransaction() {
        final Model model = new Model();
        final Account external = model.getAccounts().get(0);
        // A user account added before the transaction gets no entry in it; only External does.
        model.addAccount(new Account("Checking", BigDecimal.TEN, BigDecimal.ZERO, BigDecimal.ONE));

        final Transaction transaction = model.addTransaction("Pay", new Date());

        assertEquals("External", external.getName());
        assertTrue(external.isSystem());
        assertEquals(1, transaction.getEntries().size());
        // A new model's system account gets a zero entry in each new transaction.
        assertEquals(BigDecimal.ZERO, transaction.getEntry(external).getAmount());
    }

}
