/*
 * Carries the token and the UserProfile; the token is what PreferencesUtil's file keeps as the
 * session.
 */
package cytetra.worldwide.derby.models.responses;

import cytetra.worldwide.derby.models.UserProfile;

public class LoginResponse {
    private String token;
    private UserProfile user;

    public String getToken() {
        return token;
    }

    public UserProfile getUser() {
        return user;
    }
}
