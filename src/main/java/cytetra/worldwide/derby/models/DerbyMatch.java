/*
 * Read-only record of one match between teamA and teamB, with its date, Journee, status, stadium,
 * referee and formations. It implements Serializable, as do the Team and Journee it holds; its one
 * setter replaces matchDateTime.
 */
package cytetra.worldwide.derby.models;

import java.io.Serializable;
import java.util.Date;

public class DerbyMatch implements Serializable {
    private int id;
    private Team teamA;
    private Team teamB;
    /**
     * Goals are Strings, not ints, so callers must parse them before any arithmetic.
     */
    private String teamAGoals;
    private String teamBGoals;
    private Date matchDateTime;
    private Journee journee;
    /**
     * A primitive int, so it reads 0 when no value was set.
     */
    private int elapsed;
    private String status;
    private String stadium;
    private Referee arbitre;
    /**
     * A boxed Double that is null when no rate is set, so unboxing it without a check throws
     * NullPointerException.
     */
    private Double arbitreRate;
    private String homeFormation;
    private String awayFormation;

    public int getId() {
        return id;
    }

    public Team getTeamA() {
        return teamA;
    }

    public Team getTeamB() {
        return teamB;
    }

    public String getTeamAGoals() {
        return teamAGoals;
    }

    public String getTeamBGoals() {
        return teamBGoals;
    }

    public Date getMatchDateTime() {
        return matchDateTime;
    }

    /**
     * This is the only setter in the class; every other field is fixed once the object is built.
     */
    public void setMatchDateTime(Date matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public Journee getJournee() {
        return journee;
    }

    public int getElapsed() {
        return elapsed;
    }

    public String getStatus() {
        return status;
    }

    public String getStadium() {
        return stadium;
    }

    public Referee getArbitre() {
        return arbitre;
    }

    public Double getArbitreRate() {
        return arbitreRate;
    }

    public String getHomeFormation() {
        return homeFormation;
    }

    public String getAwayFormation() {
        return awayFormation;
    }
}
