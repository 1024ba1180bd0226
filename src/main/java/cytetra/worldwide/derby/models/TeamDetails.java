/*
 * Groups a team's detail data: Ar and En names, founding text, image, maillot and video strings,
 * and three lists of transfers, participations and palmares.
 */
package cytetra.worldwide.derby.models;

import java.util.ArrayList;

public class TeamDetails {

    String teamNameAr;
    String teamNameEn;

    /**
     * Kept as a String, not a Date, so the DateSerializer in RetrofitClientInstance does not apply
     * and the value stays exactly as the server sent it.
     */
    String teamEstablishedOn;
    String teamImage;
    String teamMaillot;
    String teamVideo;

    /**
     * The lists stay null when the JSON leaves them out; nothing here swaps in an empty list, so
     * check for null before iterating.
     */
    ArrayList<Transfer> transfers;
    ArrayList<TeamParticipation> participations;
    /**
     * Gson matches JSON keys to these field names by default, so renaming a field stops it from
     * being filled unless the old key is mapped back.
     */
    ArrayList<TeamPalmares> palmares;


    public String getTeamNameAr() {
        return teamNameAr;
    }

    public void setTeamNameAr(String teamNameAr) {
        this.teamNameAr = teamNameAr;
    }

    public String getTeamNameEn() {
        return teamNameEn;
    }

    public void setTeamNameEn(String teamNameEn) {
        this.teamNameEn = teamNameEn;
    }

    public String getTeamEstablishedOn() {
        return teamEstablishedOn;
    }

    public void setTeamEstablishedOn(String teamEstablishedOn) {
        this.teamEstablishedOn = teamEstablishedOn;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public String getTeamMaillot() {
        return teamMaillot;
    }

    public void setTeamMaillot(String teamMaillot) {
        this.teamMaillot = teamMaillot;
    }

    public String getTeamVideo() {
        return teamVideo;
    }

    public void setTeamVideo(String teamVideo) {
        this.teamVideo = teamVideo;
    }

    public ArrayList<Transfer> getTransfers() {
        return transfers;
    }

    public void setTransfers(ArrayList<Transfer> transfers) {
        this.transfers = transfers;
    }

    public ArrayList<TeamParticipation> getParticipations() {
        return participations;
    }

    public void setParticipations(ArrayList<TeamParticipation> participations) {
        this.participations = participations;
    }

    public ArrayList<TeamPalmares> getPalmares() {
        return palmares;
    }

    public void setPalmares(ArrayList<TeamPalmares> palmares) {
        this.palmares = palmares;
    }

}
