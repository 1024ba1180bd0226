/*
 * Sign-up data filled through setters only: an external user id and network, a username, a
 * password, first and last names, a picture, and favourite team ids. Any field left unset stays
 * null.
 */
package cytetra.worldwide.derby.models.requests;

import java.util.List;

public class RegistrationRequest {
    private String externalUserId;
    private String externalNetwork;
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String picture;
    /**
     * Plain Integer team ids, whereas UserProfile returns favourite teams as full Team objects.
     */
    private List<Integer> favoriteTeams;

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setExternalNetwork(String externalNetwork) {
        this.externalNetwork = externalNetwork;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setFavoriteTeams(List<Integer> favoriteTeams) {
        this.favoriteTeams = favoriteTeams;
    }
}
