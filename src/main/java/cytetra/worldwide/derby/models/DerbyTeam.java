/*
 * One team held by a user; UserProfile.getTeamByLeague finds it by matching team.getLeagueId()
 * against a league id.
 */
package cytetra.worldwide.derby.models;

import cytetra.worldwide.derby.enums.TeamFormation;

import java.util.List;

public class DerbyTeam {
    private Integer id;
    private Team team;
    private TeamFormation formation;
    private List<DerbyPlayer> players;
    /**
     * Null when unknown; UserProfile.getPointsByLeague then reports 0.0.
     */
    private Double points;

    public Integer getId() {
        return id;
    }

    public Team getTeam() {
        return team;
    }

    public TeamFormation getFormation() {
        return formation;
    }

    public List<DerbyPlayer> getPlayers() {
        return players;
    }

    public Double getPoints() {
        return points;
    }
}
