/*
 * Names a team and two player ids, source and destination, as Longs like the ids of DerbyPlayer;
 * each stays null until set.
 */
package cytetra.worldwide.derby.models.requests;

public class ExchangePlayersPositionRequest {
    private Integer teamId;
    private Long srcPlayerId;
    private Long dstPlayerId;

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setSrcPlayerId(Long srcPlayerId) {
        this.srcPlayerId = srcPlayerId;
    }

    public void setDstPlayerId(Long dstPlayerId) {
        this.dstPlayerId = dstPlayerId;
    }
}
