/*
 * One transaction record: the Player, an amount, its TransactionType and a Journee. The amount is
 * a BigDecimal, which keeps it exact where a double would round.
 */
package cytetra.worldwide.derby.models;

import cytetra.worldwide.derby.enums.TransactionType;

import java.math.BigDecimal;

public class UserTransaction {
    private Player player;
    private BigDecimal amount;
    private TransactionType trxType;
    private Journee journee;

    public Player getPlayer() {
        return player;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public TransactionType getTrxType() {
        return trxType;
    }

    public Journee getJournee() {
        return journee;
    }
}
