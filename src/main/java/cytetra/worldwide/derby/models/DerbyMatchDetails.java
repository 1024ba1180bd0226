/*
 * Describes one match event: the player and team, the minute, the half and an integer action code,
 * plus the ids and names of the player who made the action and the player it was made on.
 */
package cytetra.worldwide.derby.models;

public class DerbyMatchDetails {
    /**
     * Player ids are Strings here, unlike the int ids in Absent and Referee, so compare them with
     * equals.
     */
    private String playerId;
    /**
     * Boxed Integers, so time, actionType and whichHalf are null rather than 0 when the JSON
     * leaves them out.
     */
    private Integer time;
    private Team team;
    /**
     * Holds an ActionType code; convert it with ActionType.fromValue, which returns null for codes
     * it does not know, such as 11.
     */
    private Integer actionType;
    private Integer whichHalf;

    private String actionByPlayerId;
    private String actionOnPlayerId;

    /**
     * Display names are stored next to the ids, so the two pairs must be kept in step when either
     * one is changed.
     */
    private String actionByPlayer;
    private String actionOnPlayer;


    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getActionByPlayerId() {
        return actionByPlayerId;
    }

    public void setActionByPlayerId(String actionByPlayerId) {
        this.actionByPlayerId = actionByPlayerId;
    }

    public String getActionOnPlayerId() {
        return actionOnPlayerId;
    }

    public void setActionOnPlayerId(String actionOnPlayerId) {
        this.actionOnPlayerId = actionOnPlayerId;
    }

    public Integer getWhichHalf() {
        return whichHalf;
    }

    public void setWhichHalf(Integer whichHalf) {
        this.whichHalf = whichHalf;
    }

    public String getActionByPlayer() {
        return actionByPlayer;
    }

    public void setActionByPlayer(String actionByPlayer) {
        this.actionByPlayer = actionByPlayer;
    }

    public String getActionOnPlayer() {
        return actionOnPlayer;
    }

    public void setActionOnPlayer(String actionOnPlayer) {
        this.actionOnPlayer = actionOnPlayer;
    }
}
