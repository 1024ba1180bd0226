/*
 * Holds a DerbyTeam and a BigDecimal balance; either is null when it was never set.
 */
package cytetra.worldwide.derby.models.responses;

import cytetra.worldwide.derby.models.DerbyTeam;

import java.math.BigDecimal;

public class AddTransactionResponse {
    private DerbyTeam team;
    private BigDecimal balance;

    public DerbyTeam getTeam() {
        return team;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
