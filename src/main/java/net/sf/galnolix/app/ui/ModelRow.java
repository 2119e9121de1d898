/*
 * Read-only view of one table row: its name, date, optional transaction and per-account entry and
 * balance, comparable with other rows.
 */
package net.sf.galnolix.app.ui;

import java.math.BigDecimal;
import java.util.Date;

import net.sf.galnolix.core.service.Account;
import net.sf.galnolix.core.service.Transaction;

public interface ModelRow extends Comparable<ModelRow> {

    BigDecimal getBalance(Account a);

    Date getDate();

    BigDecimal getEntryAmount(Account a);

    String getName();

    Transaction getTransaction();

}
