/*
 * Walks the sign-up flow from the login screen: choosing a league, picking a favourite team,
 * filling the form, and the first sign-in to home. Robolectric starts no activity from an intent,
 * so tick() starts the picker from the recorded intent, and giveBack() feeds its result to the
 * league screen. next() moves on to the form. State is shared across steps through the leagues and
 * lastPicker fields and the static fields of C, which the tests read to check what the app kept.
 */
package cytetra.worldwide.derby.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.Login.LoginTest;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.SplashScreen.SplashScreenActivity;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyTeam;

/** Sign-up: leagues and favourite teams, the form, PUT Registration and the new user's first sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Runs after every test, including one that fails partway.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    /**
     * Replaced when a test starts the league screen with its own intent, so later helpers act on
     * that screen.
     */
    private SelectLeaguesActivity leagues;
    /**
     * Set by tick(), so a chained call such as tapRow(tick(0).teamList, ...) can still hand its
     * result back afterwards.
     */
    private FavoriteTeamSelectionActivity lastPicker;

    @Before
    public void setUp() {
        // Each test starts on the league screen reached through the login screen's sign-up button,
        // against a fresh server.
        AppDriver.server();
        LoginActivity login = LoginTest.openLogin();
        AppDriver.click(login.getWindow().getDecorView(), login.getString(R.string.signup));
        leagues = (SelectLeaguesActivity) AppDriver.nextScreen();
    }

    @Test
    public void leaguesShowAndAPickedTeamIsShownOnItsRow() {
        AppDriver.waitFor("the league rows", () -> leagues.leaguesList.getChildCount() == 2);
        assertEquals(List.of("Ligue Atlas", "Ligue Sahara"), AppDriver.texts(leagues.leaguesList));

        // Row 1 is the second league, whose four teams fill the picker.
        FavoriteTeamSelectionActivity teams = tick(1);
        assertEquals(List.of("Sporting Rif", "Olympique Oasis", "Kawkab Sahara", "Chabab Port"),
                AppDriver.texts(teams.teamList));
        tapRow(teams.teamList, "Kawkab Sahara");
        giveBack(teams);
        // The picked team's name shows as an extra row under the leagues, which makes three texts.
        assertEquals(List.of("Ligue Atlas", "Ligue Sahara", "Kawkab Sahara"), AppDriver.texts(leagues.leaguesList));
        assertTrue(C.leagues.get(1).isSelected());
    }

    @Test
    public void closingThePickerOrUntickingLeavesNoTeamAndNextShowsTheSnackbar() {
        FavoriteTeamSelectionActivity teams = tick(0);
        // Closing the picker still finishes it, so giveBack() can deliver a result with no team.
        AppDriver.click(teams.getWindow().getDecorView(), teams.getString(R.string.close));
        giveBack(teams);
        assertFalse(checkbox(0).isChecked());

        tapRow(tick(0).teamList, "Atlas FC");
        giveBack(lastPicker);
        // Unticks league 0 after Atlas FC was picked; the stored team id 1 stays on that league.
        checkbox(0).performClick();
        assertEquals((Integer) 1, C.leagues.get(0).getSelectedTeamId());

        AppDriver.click(leagues.getWindow().getDecorView(), leagues.getString(R.string.next));
        AppDriver.waitFor("the snackbar", () -> AppDriver.texts(leagues.getWindow().getDecorView())
                .contains(leagues.getString(R.string.mandatory_league_team)));
        // Next keeps the user here: the screen does not finish and no activity is started.
        assertFalse(leagues.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backClosesEachStep() {
        AppDriver.click(leagues.getWindow().getDecorView(), leagues.getString(R.string.back));
        assertTrue(leagues.isFinishing());
        // Started with no extras, to show that back alone finishes the form.
        RegistrationActivity form = AppDriver.start(RegistrationActivity.class);
        AppDriver.click(form.getWindow().getDecorView(), form.getString(R.string.back));
        assertTrue(form.isFinishing());
    }

    @Test
    public void signUpCreatesOneFantasyTeamPerLeagueAndOpensHome() {
        // Picks one team in each of the two leagues before Next.
        tapRow(tick(0).teamList, "Union Océan");
        giveBack(lastPicker);
        tapRow(tick(1).teamList, "Chabab Port");
        giveBack(lastPicker);
        RegistrationActivity form = next();
        // The password field shows for a sign-up that did not come through a social network.
        assertEquals(View.VISIBLE, form.passwordLayout.getVisibility());

        // nanoTime makes the pseudo unique, so the server does not refuse it as taken.
        String pseudo = "leila" + System.nanoTime();
        form.firstName.setText("Leila");
        form.lastName.setText("Idrissi");
        form.pseudoName.setText(pseudo);
        form.password.setText("secret1");
        form.signupButton.performClick();
        // Without a phone number, the first tap starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        form.phone.setText("0611223344");
        form.signupButton.performClick();
        assertTrue(AppDriver.nextScreen() instanceof HomeActivity);
        assertTrue(form.isFinishing());
        assertEquals(pseudo, C.myProfile.getUsername());
        assertEquals(2, C.myProfile.getTeams().size());
        for (DerbyTeam team : C.myProfile.getTeams()) {
            assertTrue(team.getPlayers().isEmpty());
            // compareTo ignores scale, so a balance of 100.00 still matches 100 where equals would
            // not.
            assertEquals(0, new BigDecimal("100").compareTo(C.myProfile.getBalanceByLeague(team.getTeam().getLeagueId())));
        }
        // The selected team is the one from the first league picked.
        assertEquals("Union Océan", C.selectedTeam.getTeam().getName());

        // Clearing the profile and starting the splash shows the new account can be loaded again
        // from the server.
        C.myProfile = null;
        AppDriver.start(SplashScreenActivity.class);
        assertTrue(AppDriver.nextScreen() instanceof HomeActivity);
        assertEquals(pseudo, C.myProfile.getUsername());
        assertEquals(2, C.myProfile.getTeams().size());
    }

    @Test
    public void formWithoutPasswordOrTeamsSendsNothing() {
        tapRow(tick(0).teamList, "Atlas FC");
        giveBack(lastPicker);
        RegistrationActivity form = next();
        form.firstName.setText("Leila");
        form.lastName.setText("Idrissi");
        form.pseudoName.setText("leila" + System.nanoTime());
        form.phone.setText("0611223344");
        form.signupButton.performClick();
        AppDriver.finishCalls();
        // No dialog at all means the server was never asked.
        assertNull(ShadowDialog.getLatestDialog());

        // opened with the names but without the teams extra
        form = AppDriver.start(RegistrationActivity.class, new Intent(leagues, RegistrationActivity.class)
                .putExtra("firstName", "Leila").putExtra("lastName", "Idrissi"));
        form.pseudoName.setText("leila" + System.nanoTime());
        form.phone.setText("0611223344");
        form.password.setText("secret1");
        form.signupButton.performClick();
        AppDriver.finishCalls();
        assertFalse(form.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void externalSignUpHidesThePasswordAndTheServerRefusesATakenPseudo() {
        // The id and network extras make this an external sign-up, and the id varies per run.
        Intent external = new Intent(leagues, SelectLeaguesActivity.class).putExtra("firstName", "Omar")
                .putExtra("lastName", "Benali").putExtra("id", "fb-" + System.nanoTime()).putExtra("network", "FACEBOOK");
        leagues = AppDriver.start(SelectLeaguesActivity.class, external);
        tapRow(tick(0).teamList, "Atlas FC");
        giveBack(lastPicker);
        RegistrationActivity form = next();
        assertEquals("Omar", form.firstName.getText().toString());
        assertEquals("Benali", form.lastName.getText().toString());
        assertEquals(View.GONE, form.passwordLayout.getVisibility());

        // amine is a seeded user, so this pseudo is taken.
        form.pseudoName.setText("amine");
        form.phone.setText("0611223344");
        form.signupButton.performClick();
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("Ce pseudo est déjà utilisé"));

        form.pseudoName.setText("omar" + System.nanoTime());
        form.signupButton.performClick();
        assertTrue(AppDriver.nextScreen() instanceof HomeActivity);
        // The full name joins the first and last names from the intent with a space.
        assertEquals("Omar Benali", C.myProfile.getFullName());
    }

    /** Ticks a league's box and opens the team picker it starts. */
    private FavoriteTeamSelectionActivity tick(int row) {
        // Ticking the box starts the team picker, which Robolectric only records as an intent.
        checkbox(row).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Starts the picker from the recorded intent, so it sees the same extras the league screen
        // sent.
        lastPicker = AppDriver.start(FavoriteTeamSelectionActivity.class, request);
        // Runs queued main-thread work so the picker's list is filled before the caller reads it.
        ShadowLooper.idleMainLooper();
        return lastPicker;
    }

    /** Hands the picker's result back to the league screen. */
    private void giveBack(FavoriteTeamSelectionActivity picker) {
        // Picking a row and pressing close must both finish the picker before its result is handed
        // back.
        assertTrue(picker.isFinishing());
        // The picker's own intent stands for the request, so Robolectric matches the result to the
        // league screen's call.
        shadowOf(leagues).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private RegistrationActivity next() {
        AppDriver.click(leagues.getWindow().getDecorView(), leagues.getString(R.string.next));
        // Next finishes the league screen when every ticked league has a team.
        assertTrue(leagues.isFinishing());
        return (RegistrationActivity) AppDriver.nextScreen();
    }

    private CheckBox checkbox(int row) {
        // League rows load asynchronously, so this waits until the asked row exists.
        AppDriver.waitFor("the league rows", () -> leagues.leaguesList.getChildCount() > row);
        return leagues.leaguesList.getChildAt(row).findViewById(R.id.league_checkbox);
    }

    /**
     * Clicks the first row whose texts include the text, and fails with the list's texts if none
     * does.
     */
    private static void tapRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }
}
