/*
 * Access to the app's "DERBY_FOOT_MANAGER" preferences file, which holds the session (token) and
 * the user's saved choices.
 */
package core.utils;

import android.content.Context;

public class PreferencesUtil {

    private static final String PREFERENCES_NAME = "DERBY_FOOT_MANAGER";

    /**
     * Removes every entry of the preferences file, as the logout buttons do. Safe to call from any
     * thread.
     */
    public static void clearSharedPreferences(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
