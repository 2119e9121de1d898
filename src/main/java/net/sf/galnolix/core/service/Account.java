package net.sf.galnolix.core.service;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An account: a table column with its balance today and the thresholds that colour its balances.
 * Keeps Object's identity equals and hashCode, since it is used as a map key while it is edited.
 */
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;
    private final boolean system;
    private String name;
    private BigDecimal balance;
    private BigDecimal negThreshold;
    private BigDecimal posThreshold;

    /**
     * An account of the user's, never a system account.
     */
    public Account(final String name, final BigDecimal balance,
            final BigDecimal negThreshold, final BigDecimal posThreshold) {
        this(name, balance, negThreshold, posThreshold, false);
    }

    Account(final String name, final BigDecimal balance,
            final BigDecimal negThreshold, final BigDecimal posThreshold,
            final boolean system) {
        this.name = name;
        this.balance = balance;
        this.negThreshold = negThreshold;
        this.posThreshold = posThreshold;
        this.system = system;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getNegThreshold() {
        return negThreshold;
    }

    public BigDecimal getPosThreshold() {
        return posThreshold;
    }

    /**
     * System accounts are made by the model and shown only when the settings ask for them.
     */
    public boolean isSystem() {
        return system;
    }

    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNegThreshold(final BigDecimal negThreshold) {
        this.negThreshold = negThreshold;
    }

    public void setPosThreshold(final BigDecimal posThreshold) {
        this.posThreshold = posThreshold;
    }

    @Override
    public String toString() {
        return name;
    }

}
