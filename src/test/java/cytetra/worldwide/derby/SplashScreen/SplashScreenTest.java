/*
 * Drives the launcher screen under Robolectric through AppDriver against the local test server. On
 * a normal start, the test expects the shared C state to be filled (two leagues, the first
 * selected, teams and players for it, no token) and the app to move on to login. A server error
 * must show an error dialog whose OK finishes the splash, and back must finish it too. setUp
 * obtains the server before each test, and finishCalls runs after each one.
 */
package cytetra.worldwide.derby.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.C;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void freshInstallLoadsTheConfigurationThenOpensLogin() {
        SplashScreenActivity splash = AppDriver.start(SplashScreenActivity.class);
        Activity next = AppDriver.nextScreen();

        assertTrue(next instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        assertEquals(2, C.leagues.size());
        assertEquals(C.leagues.get(0), C.selectedLeague);
        assertFalse(C.allTeams.get(C.selectedLeague.getId()).isEmpty());
        assertFalse(C.allPlayers.get(C.selectedLeague.getId()).isEmpty());
        assertEquals(null, C.token);
    }

    @Test
    public void serverErrorShowsItsLabelAndOkClosesTheSplash() {
        // The extra missing/ path on the base URL makes the configuration request fail, which is
        // what leads to the error dialog below.
        AppDriver.pointAt(AppDriver.server().baseUrl() + "missing/");
        SplashScreenActivity splash = AppDriver.start(SplashScreenActivity.class);
        Dialog dialog = AppDriver.dialog();

        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(splash.getString(R.string.error)));
        // The splash stays open while the dialog is up; only pressing OK finishes it.
        assertFalse(splash.isFinishing());
        AppDriver.click(dialog.getWindow().getDecorView(), splash.getString(R.string.ok));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backFinishesTheSplash() {
        SplashScreenActivity splash = AppDriver.start(SplashScreenActivity.class);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
