/*
 * Two team ids held as int primitives, so an unset one is 0, not null.
 */
package cytetra.worldwide.derby.models.requests;

public class HeadToHeadRequest {
    private int teamA;
    private int teamB;

    public void setTeamA(int teamA) {
        this.teamA = teamA;
    }

    public void setTeamB(int teamB) {
        this.teamB = teamB;
    }
}
