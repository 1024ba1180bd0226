/*
 * Request pairing a team id with a TeamFormation; both fields stay null until their setters run.
 */
package cytetra.worldwide.derby.models.requests;

import cytetra.worldwide.derby.enums.TeamFormation;

public class ChangeTeamFormationRequest {
    private TeamFormation formation;
    private Integer teamId;

    public void setFormation(TeamFormation formation) {
        this.formation = formation;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }
}
