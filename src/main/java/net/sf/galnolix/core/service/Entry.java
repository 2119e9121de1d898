package net.sf.galnolix.core.service;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amount that one transaction puts into, or takes out of, one account.
 */
public class Entry implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Account account;
    private BigDecimal amount;

    public Entry(final Account account, final BigDecimal amount) {
        this.account = account;
        this.amount = amount;
    }

    public Account getAccount() {
        return account;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

}
