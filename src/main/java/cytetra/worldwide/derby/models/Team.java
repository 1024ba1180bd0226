/*
 * A club with names in two languages, a logo and the league it belongs to. It is Serializable so
 * that DerbyMatch can carry it; it has setters for the id and names but not for the logo or
 * leagueId.
 */
package cytetra.worldwide.derby.models;

import java.io.Serializable;

public class Team implements Serializable {
    private Integer id;
    private String name;
    private String nameAr;
    private String logo;
    private Integer leagueId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * UserProfile.getFavoriteTeamByLeague skips any team whose leagueId is null.
     */
    public Integer getLeagueId() {
        return leagueId;
    }
}
