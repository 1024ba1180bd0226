/*
 * Holds a user's balance in one league; BigDecimal keeps the amount exact, without the binary
 * rounding a double would add.
 */
package cytetra.worldwide.derby.models;

import java.math.BigDecimal;

public class UserBalance {

    private League league;
    private BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public League getLeague() {
        return league;
    }

    public void setLeague(League league) {
        this.league = league;
    }
}
