/*
 * One league a team took part in, with Ar and En names and a seasons string; unlike TeamPalmares
 * it has no league id.
 */
package cytetra.worldwide.derby.models;

public class TeamParticipation {
    String leagueNameAr;
    String leagueNameEn;
    String seasons;

    public String getLeagueNameAr() {
        return leagueNameAr;
    }

    public void setLeagueNameAr(String leagueNameAr) {
        this.leagueNameAr = leagueNameAr;
    }

    public String getLeagueNameEn() {
        return leagueNameEn;
    }

    public void setLeagueNameEn(String leagueNameEn) {
        this.leagueNameEn = leagueNameEn;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }
}
