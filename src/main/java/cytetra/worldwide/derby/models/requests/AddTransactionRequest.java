/*
 * Request filled through setters only, with no getters. Until their setters run, teamId, playerId
 * and transactionType stay null and number stays 0, since nothing else initializes them.
 */
package cytetra.worldwide.derby.models.requests;

import cytetra.worldwide.derby.enums.TransactionType;

public class AddTransactionRequest {
    private int number;
    private Integer teamId;
    private String playerId;
    private TransactionType transactionType;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }
}
