/*
 * One ranking row: a user's id, username, points and favourite Team; points is a Double that may
 * be null.
 */
package cytetra.worldwide.derby.models;

public class UserRank {
    private Integer id;
    private String username;
    private Double points;
    private Team favoriteTeam;

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public Double getPoints() {
        return points;
    }

    public Team getFavoriteTeam() {
        return favoriteTeam;
    }
}
