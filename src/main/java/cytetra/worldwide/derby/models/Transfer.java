/*
 * Records one player move between two teams: the player's name in two variants, a string id, dates
 * and type as text, an image, and the source and target Team.
 */
package cytetra.worldwide.derby.models;

public class Transfer {
    private String player;
    private String playerAr;
    private String playerId;
    /**
     * Both dates are plain strings, so the Gson Date adapter does not touch them and they keep
     * whatever format the server used.
     */
    private String transferDate;
    private String transferType;
    private String contractEndDate;
    private String playerImage;

    /**
     * fromTeam and toTeam are nested Team objects read from the JSON; either one is null if the
     * server leaves it out.
     */
    private Team fromTeam;
    private Team toTeam;

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getPlayerAr() {
        return playerAr;
    }

    public void setPlayerAr(String playerAr) {
        this.playerAr = playerAr;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public Team getToTeam() {
        return toTeam;
    }

    public void setToTeam(Team toTeam) {
        this.toTeam = toTeam;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public String getContractEndDate() { return contractEndDate; }

    public void setContractEndDate(String contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public void setPlayerImage(String playerImage) {
        this.playerImage = playerImage;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getPlayer() {
        return player;
    }

    public Team getFromTeam() {
        return fromTeam;
    }

    public void setFromTeam(Team fromTeam) {
        this.fromTeam = fromTeam;
    }
}
