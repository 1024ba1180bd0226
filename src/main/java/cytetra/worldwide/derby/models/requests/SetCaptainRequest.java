/*
 * Names the player by a Long id and the team by an Integer id; both start null.
 */
package cytetra.worldwide.derby.models.requests;

public class SetCaptainRequest {
    private Long playerId;
    private Integer teamId;

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }
}
