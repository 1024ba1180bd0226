/*
 * Holds one absent player's record: photo, id, name, motif and timeframe. Each text field comes as
 * an Ar and an En pair, matching the "ar" language choice that C.getTeamName makes between team
 * names. Fields are plain bean properties filled by setters or by Gson from matching JSON keys.
 */
package cytetra.worldwide.derby.models;

public class Absent {
    private String playerPhoto;
    /**
     * Primitive int, so a record without an id reads as 0 rather than null.
     */
    private int playerId;
    private String playerNameAr;
    private String playerNameEn;
    /**
     * Motif and timeframe are free text in both variants; nothing here parses them into codes,
     * dates or durations.
     */
    private String motifAr;
    private String motifEn;
    private String timeframeAr;
    private String timeframeEn;

    public String getPlayerPhoto() {
        return playerPhoto;
    }

    public void setPlayerPhoto(String playerPhoto) {
        this.playerPhoto = playerPhoto;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlayerNameAr() {
        return playerNameAr;
    }

    public void setPlayerNameAr(String playerNameAr) {
        this.playerNameAr = playerNameAr;
    }

    public String getPlayerNameEn() {
        return playerNameEn;
    }

    public void setPlayerNameEn(String playerNameEn) {
        this.playerNameEn = playerNameEn;
    }

    public String getMotifAr() {
        return motifAr;
    }

    public void setMotifAr(String motifAr) {
        this.motifAr = motifAr;
    }

    public String getMotifEn() {
        return motifEn;
    }

    public void setMotifEn(String motifEn) {
        this.motifEn = motifEn;
    }

    public String getTimeframeAr() {
        return timeframeAr;
    }

    public void setTimeframeAr(String timeframeAr) {
        this.timeframeAr = timeframeAr;
    }

    public String getTimeframeEn() {
        return timeframeEn;
    }

    public void setTimeframeEn(String timeframeEn) {
        this.timeframeEn = timeframeEn;
    }
}
