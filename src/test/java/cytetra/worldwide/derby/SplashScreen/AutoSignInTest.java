/*
 * Checks the splash screen's automatic sign-in from the token kept in the "DERBY_FOOT_MANAGER"
 * preferences. A real sign-in stores the token; the test then clears C's profile and selected
 * team, so the splash must reload them from the server before home opens. A stored league that is
 * no longer offered falls back to the first league. A token the server does not know empties the
 * preferences and starts login on a cleared task with no profile.
 */
package cytetra.worldwide.derby.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.models.C;

/** The splash signs in with the stored token; a token the server does not know ends the session. */
@RunWith(RobolectricTestRunner.class)
public class AutoSignInTest {

    /**
     * Runs after every test, including one that fails partway.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppDriver.server();
        // The same preferences file the app reads at startup.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
    }

    @Test
    public void storedTokenOpensHomeWithTheProfile() {
        // Signing in stores sara's token in the preferences.
        AppDriver.signIn("sara", "sara2024");
        C.myProfile = null;
        C.selectedTeam = null;

        AppDriver.start(SplashScreenActivity.class);
        Activity home = AppDriver.nextScreen();
        assertTrue(home instanceof HomeActivity);
        assertEquals("sara", C.myProfile.getUsername());
        assertEquals("Union Océan", C.selectedTeam.getTeam().getName());

        // the league saved on the device is no longer offered: the first league opens
        prefs.edit().putInt("league", 99).commit();
        // Cleared so the league is chosen again from the preferences rather than kept in memory.
        C.selectedLeague = null;
        AppDriver.start(SplashScreenActivity.class);
        assertTrue(AppDriver.nextScreen() instanceof HomeActivity);
        assertEquals(C.leagues.get(0), C.selectedLeague);
    }

    @Test
    public void unknownTokenClearsThePreferencesAndOpensLogin() {
        // The stored league must be erased along with the bad token.
        prefs.edit().putString("token", "not-a-token").putInt("league", 2).commit();
        C.myProfile = null;

        AppDriver.start(SplashScreenActivity.class);
        // The one-element array lets the lambda keep the intent it polls for. Robolectric hands
        // out each started intent only once, so it is kept here for the checks below.
        Intent[] started = new Intent[1];
        AppDriver.waitFor("a screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent fromInterceptor = started[0];
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), fromInterceptor.getComponent().getClassName());
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, fromInterceptor.getFlags());
        assertTrue(AppDriver.nextScreen() instanceof LoginActivity);
        assertNull(C.myProfile);
    }
}
