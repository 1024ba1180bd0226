/*
 * One player line of a match: the name as text, a team id, a substitute flag, and a rate that is
 * null when absent.
 */
package cytetra.worldwide.derby.models;

public class MatchPlayer {
    private String player;
    private Integer teamId;
    private boolean substitute;
    private Double rate;

    public String getPlayer() {
        return player;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public boolean isSubstitute() {
        return substitute;
    }

    public Double getRate() {
        return rate;
    }
}
