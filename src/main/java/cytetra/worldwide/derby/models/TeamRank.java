/*
 * One standings row whose rank, played, diff and points are all Strings, so unparsed they sort as
 * text: "10" comes before "9".
 */
package cytetra.worldwide.derby.models;

public class TeamRank {
    private String rank;
    private String played;
    private String diff;
    private String points;
    private Team team;

    public String getRank() {
        return rank;
    }

    public String getPlayed() {
        return played;
    }

    public String getDiff() {
        return diff;
    }

    public String getPoints() {
        return points;
    }

    public Team getTeam() {
        return team;
    }
}
