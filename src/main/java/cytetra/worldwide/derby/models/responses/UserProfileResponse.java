/*
 * Wraps a single UserProfile, reached through getUser; it carries nothing else.
 */
package cytetra.worldwide.derby.models.responses;

import cytetra.worldwide.derby.models.UserProfile;

public class UserProfileResponse {
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }
}
