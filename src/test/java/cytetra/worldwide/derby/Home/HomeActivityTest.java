/*
 * Drives HomeActivity end to end against the in-process server through AppDriver. Each test signs
 * a user in over HTTP, stores the token in the app's preferences, then launches from the splash
 * screen and takes the screen it starts. The tests share state with the app through the
 * preferences file and the static fields of C (profile, selected league and team, players), which
 * the app fills as it loads. Stored per-league points decide whether a gain or loss dialog appears
 * two seconds after launch. Changing league or language starts a new HomeActivity and finishes the
 * old one. Requests still running are drained after each test.
 */
package cytetra.worldwide.derby.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import libs.mjn.prettydialog.PrettyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.Mercato.MercatoFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Ranking.RankingFragment;
import cytetra.worldwide.derby.SplashScreen.SplashScreenActivity;
import cytetra.worldwide.derby.UserCurrentTeam.UserTeamFragment;
import cytetra.worldwide.derby.botola.BotolaFragment;
import cytetra.worldwide.derby.models.C;
import server.StandInServer;

/** Home screen and its drawer (J23-J33), for a user signed in before and coming back from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {

    /**
     * Tests leave requests running when they end; draining them keeps a late answer from reaching
     * the next test, which shares C's static fields and the preferences.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    private StandInServer server;

    @Before
    public void setUp() {
        // The server starts on the first call only, but the base URL is reset on every call, which
        // undoes a pointAt made by an earlier test.
        server = AppDriver.server();
        // Marked as not the first launch so most tests see no rules dialog; commit() writes
        // synchronously, so the screen started next reads it.
        prefs().edit().putBoolean("notfirstlaunch", true).commit();
    }

    /** Signs in as username (POST login, the token stored as the app stores it), then opens the launcher. */
    static HomeActivity home(String username) throws Exception {
        // Signs in directly against the login endpoint rather than through the login form; the
        // password is the username followed by 2024, so user x signs in with x2024.
        HttpURLConnection c = (HttpURLConnection) new URL(C.BASE_URL + "login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + username + "&password=" + username + "2024").getBytes("UTF-8"));
        // An answer that is not a JSON object with a token field throws here and fails the test.
        String token = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("token").getAsString();
        prefs().edit().putString("token", token).commit();
        // Started like a launcher tap; the cast below fails unless the splash, finding the stored
        // token, goes on to HomeActivity.
        AppDriver.start(SplashScreenActivity.class);
        return (HomeActivity) AppDriver.nextScreen();
    }

    static SharedPreferences prefs() {
        // Same file name the app uses; any other name would be a separate, empty preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
    }

    /** Opens the drawer with the toolbar's toggle and returns its content. */
    static View openDrawer(HomeActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (View v : home.findViewById(R.id.my_toolbar).getTouchables()) {
            // The toggle is found by its content description among the toolbar's touchable views,
            // the way a user finds it; each matching ImageButton is clicked.
            if (v instanceof ImageButton && home.getString(R.string.navigation_drawer_open).contentEquals(v.getContentDescription())) {
                v.performClick();
            }
        }
        // The click only starts the slide; settle waits until the drawer reports open.
        settle(home, true);
        return home.findViewById(R.id.nav_view);
    }

    /** Lets the drawer slide until it is open or closed: the slide moves on as the screen is drawn. */
    static void settle(HomeActivity home, boolean open) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Only drawing matters here, not the picture, so a 1x1 bitmap is enough; each poll redraws
        // the window, which advances the slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // waitFor also runs 50 ms of the looper per round and fails after 30 seconds.
        AppDriver.waitFor("the drawer", () -> {
            home.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    static double points(int leagueId) {
        // Read from the profile the home screen loaded, so it is only meaningful after home().
        return C.myProfile.getPointsByLeague(leagueId);
    }

    @Test
    public void opensOnMyTeamWithPointsAndBalanceOfTheSelectedLeague() throws Exception {
        HomeActivity home = home("amine");

        List<String> texts = AppDriver.texts(home.findViewById(R.id.my_toolbar));
        // The launcher opens league 1, so the toolbar shows league 1's points and balance through
        // the app's own format strings.
        assertTrue(texts.contains(String.format(home.getString(R.string.points), points(1))));
        assertTrue(texts.contains(String.format(home.getString(R.string.balance), C.myProfile.getBalanceByLeague(1))));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserTeamFragment);
    }

    @Test
    public void bottomNavigationOpensEachTab() throws Exception {
        HomeActivity home = home("amine");
        // Each row pairs a bottom navigation item with the fragment expected in the container; my
        // team comes last, so the loop also checks going back to the first tab.
        Object[][] tabs = {{R.id.menu_ranking, RankingFragment.class}, {R.id.menu_players_ranking, MercatoFragment.class},
                {R.id.menu_botola, BotolaFragment.class}, {R.id.menu_myteam, UserTeamFragment.class}};
        for (Object[] tab : tabs) {
            home.findViewById((Integer) tab[0]).performClick();
            // Draining the requests also idles the looper, so the fragment transaction is
            // committed before the container is checked.
            AppDriver.finishCalls();
            assertEquals(tab[1], home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    @Test
    public void firstLaunchShowsTheRulesOnce() throws Exception {
        prefs().edit().remove("notfirstlaunch").commit();
        HomeActivity home = home("amine");
        Dialog rules = AppDriver.dialog();
        assertTrue(AppDriver.texts(rules.getWindow().getDecorView()).contains(home.getString(R.string.rules_title)));
        // The flag is set once the rules show, so the second launch below skips them.
        assertTrue(prefs().getBoolean("notfirstlaunch", false));

        rules.dismiss();
        // Clears Robolectric's record of dialogs so getLatestDialog reflects only the second
        // launch.
        ShadowDialog.reset();
        home("amine");
        // The condition holds at once, but waitFor still idles the looper once, letting posted
        // work run.
        AppDriver.waitFor("the screen to settle", () -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pointsChangeShowsAGainOrLossAfterTwoSeconds() throws Exception {
        // League 1's last known points are set to 10, below the user's current points.
        prefs().edit().putFloat("points1", 10f).commit();
        HomeActivity home = home("amine");
        float now = (float) points(1);
        // The launch already stored the current points, so the next launch compares against them.
        assertEquals(now, prefs().getFloat("points1", 0), 0);
        // The dialog is posted two seconds after launch: none at 1900 ms, one at 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog gain = ShadowDialog.getLatestDialog();
        List<String> texts = AppDriver.texts(gain.getWindow().getDecorView());
        assertTrue(gain.isShowing());
        assertTrue(texts.contains(home.getString(R.string.congrats)));
        // The message joins the two strings around the float difference, so current points of 14.5
        // give "... 4.5 ...".
        assertTrue(texts.contains(home.getString(R.string.didgood1) + " " + (now - 10f) + " " + home.getString(R.string.didgood2)));
        AppDriver.click(gain.getWindow().getDecorView(), home.getString(R.string.top));
        assertFalse(gain.isShowing());

        // Same points as the last launch: nothing; more points stored than now: the loss.
        ShadowDialog.reset();
        home("amine");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Stored and current points are equal, so no dialog even after three seconds.
        assertNull(ShadowDialog.getLatestDialog());
        // Storing 5 more than now makes this launch see a loss of 5.
        prefs().edit().putFloat("points1", now + 5).commit();
        home = home("amine");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        texts = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.contains(home.getString(R.string.badnews)));
        assertTrue(texts.contains(home.getString(R.string.dobetter)));
        assertTrue(texts.contains(home.getString(R.string.nul)));
        // The stored value is brought back to the current points, so the loss is reported only
        // once.
        assertEquals(now, prefs().getFloat("points1", 0), 0);
    }

    @Test
    public void eachLeagueComparesItsOwnPointsAndALeftScreenShowsNoDialog() throws Exception {
        HomeActivity first = home("amine");
        ((Spinner) first.findViewById(R.id.league_spinner)).setSelection(1);
        // Picking the second league starts a new HomeActivity; nextScreen starts it from its
        // intent.
        HomeActivity second = (HomeActivity) AppDriver.nextScreen();
        // Two seconds lets any delayed points dialog from either screen come due.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(first.isFinishing());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps its activity, so its base context shows which screen raised
            // it; none may come from the finishing one.
            assertNotSame(first, ((ContextWrapper) d.getContext()).getBaseContext());
            d.dismiss();
        }
        // Each league has its own key, points1 and points2, each now holding that league's current
        // points.
        assertEquals((float) points(1), prefs().getFloat("points1", 0), 0);
        assertEquals((float) points(2), prefs().getFloat("points2", 0), 0);

        // back on the first league, whose points have not moved: nothing to report
        ShadowDialog.reset();
        ((Spinner) second.findViewById(R.id.league_spinner)).setSelection(0);
        AppDriver.nextScreen();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Stored points1 already matches, so returning to league 1 reports nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerShowsTheProfileForTheSelectedLeague() throws Exception {
        HomeActivity home = home("amine");
        View drawer = openDrawer(home);

        List<String> texts = AppDriver.texts(drawer);
        assertTrue(texts.contains("Amine Berrada"));
        assertTrue(texts.contains("amine"));
        assertTrue(texts.contains(String.format(home.getString(R.string.points), points(1))));
        assertTrue(texts.contains(String.format(home.getString(R.string.balance), C.myProfile.getBalanceByLeague(1))));
        // the favourite club's logo, fetched from the server, replaces the layout's image
        ImageView logo = drawer.findViewById(R.id.user_favorite_team);
        // The drawer starts with the layout's default logo; waiting for a drawable not made from
        // that resource shows the fetched image arrived.
        AppDriver.waitFor("the club logo", () -> logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.logo_derby_original);
    }

    @Test
    public void leagueWithoutTeamOrFavouriteClubThenSwitchesToAnOwnedOne() throws Exception {
        // youssef's only club and team are in league 2; the launcher opens league 1
        HomeActivity home = home("youssef");
        View drawer = openDrawer(home);

        // No team in league 1, so the points read 0.0.
        assertTrue(AppDriver.texts(drawer).contains(String.format(home.getString(R.string.points), 0.0)));
        ImageView logo = drawer.findViewById(R.id.user_favorite_team);
        // No favourite club in league 1, so the default logo stays.
        assertEquals(R.drawable.logo_derby_original, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // the spinner lists only the league he owns a team in, and showing it selects that league
        Spinner leagues = drawer.findViewById(R.id.league_spinner);
        assertEquals(1, leagues.getCount());
        assertTrue(AppDriver.texts(leagues).contains("Ligue Sahara"));
        // Showing the spinner selects its only entry, which restarts home on that league; the new
        // screen must be started before the check.
        AppDriver.nextScreen();
        assertEquals(2, (int) C.selectedLeague.getId());
    }

    @Test
    public void drawerListsTheBuysAndSellsOfTheLeague() throws Exception {
        // karim's seeded squad sold its slot-10 player and bought player 113 in journee 3
        HomeActivity home = home("karim");
        View drawer = openDrawer(home);
        RecyclerView history = drawer.findViewById(R.id.transaction_history);
        // Waits for the adapter and at least two drawn rows, since the first two rows are checked.
        AppDriver.waitFor("the history", () -> history.getAdapter() != null && history.getChildCount() > 1);

        assertEquals(17, history.getAdapter().getItemCount());
        View buy = history.getChildAt(0);
        View sell = history.getChildAt(1);
        // The row shows the player's name from the list the app loaded, not the id.
        assertEquals(C.allPlayers.get(1).stream().filter(p -> p.getId().equals("113")).findFirst().get().getName(),
                ((TextView) buy.findViewById(R.id.transaction_name)).getText().toString());
        assertTrue(((TextView) buy.findViewById(R.id.transaction_value)).getText().toString().endsWith(" M"));
        // Arrows are told apart by the resource each drawable came from: green up for a buy, red
        // down for a sell.
        assertEquals(R.drawable.arrow_green_up, shadowOf(((ImageView) buy.findViewById(R.id.transaction_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.arrow_red_down, shadowOf(((ImageView) sell.findViewById(R.id.transaction_type)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unreachableHistoryLeavesTheListEmpty() throws Exception {
        // Signing in fills the token and C's profile; finishing leaves only the screen started
        // below.
        home("karim").finish();
        // Also drops the cached Retrofit clients, so the drawer's requests go to a path the server
        // does not serve.
        AppDriver.pointAt(server.baseUrl() + "missing/");
        // Started directly, not from the splash, so it relies on the profile already loaded in C.
        HomeActivity home = AppDriver.start(HomeActivity.class);
        View drawer = openDrawer(home);
        long until = System.currentTimeMillis() + 2000;
        // Waits two seconds of real time with the looper running, giving the failed request time
        // to return.
        AppDriver.waitFor("the refused request", () -> System.currentTimeMillis() > until);

        // No adapter is ever set, yet the profile name still shows and the screen stays open.
        assertNull(((RecyclerView) drawer.findViewById(R.id.transaction_history)).getAdapter());
        assertTrue(AppDriver.texts(drawer).contains("Karim Tazi"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void howToPlayClosesTheDrawerAndShowsTheRules() throws Exception {
        HomeActivity home = home("amine");
        View drawer = openDrawer(home);
        // Clears earlier dialogs so dialog() can only return one raised by this click.
        ShadowDialog.reset();
        AppDriver.click(drawer, home.getString(R.string.how_to_play));
        // The drawer must close as well as the rules opening.
        settle(home, false);

        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(home.getString(R.string.rules_title)));
    }

    @Test
    public void choosingAnotherLeagueRestartsHomeOnIt() throws Exception {
        HomeActivity home = home("amine");
        Spinner leagues = home.findViewById(R.id.league_spinner);
        // This user owns teams in two leagues.
        assertEquals(2, leagues.getCount());
        leagues.setSelection(1);
        Activity next = AppDriver.nextScreen();

        assertEquals(2, (int) C.selectedLeague.getId());
        assertEquals(2, (int) C.selectedTeam.getTeam().getLeagueId());
        // The chosen league is also saved, so a later launch reopens it.
        assertEquals(2, prefs().getInt("league", 0));
        assertTrue(AppDriver.texts(next.findViewById(R.id.my_toolbar)).contains(String.format(home.getString(R.string.points), points(2))));
        // The old screen finishes shortly after the new one starts; 500 ms lets that run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageSwitchRestartsInTheOtherLanguage() throws Exception {
        HomeActivity home = home("amine");
        openDrawer(home);
        home.findViewById(R.id.language_switch).performClick();
        HomeActivity arabic = (HomeActivity) AppDriver.nextScreen();
        // The new screen's labels are in Arabic.
        assertTrue(AppDriver.texts(arabic.getWindow().getDecorView()).contains("الترتيب"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());

        openDrawer(arabic);
        arabic.findViewById(R.id.language_switch).performClick();
        HomeActivity french = (HomeActivity) AppDriver.nextScreen();
        // Switching again restarts in French.
        assertTrue(AppDriver.texts(french.getWindow().getDecorView()).contains("Classement"));
    }

    @Test
    public void logoutClearsThePreferencesAndOpensLogin() throws Exception {
        HomeActivity home = home("amine");
        View drawer = openDrawer(home);
        drawer.findViewById(R.id.logout_button).performClick();

        assertTrue(AppDriver.nextScreen() instanceof LoginActivity);
        assertTrue(home.isFinishing());
        // Logout empties the whole preferences file, token and first-launch flag included.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void backClosesTheDrawerThenLeavesThroughTheTab() throws Exception {
        HomeActivity home = home("amine");
        openDrawer(home);
        // With the drawer open, back closes it and the screen stays.
        home.onBackPressed();
        settle(home, false);
        assertFalse(home.isFinishing());

        // With the drawer closed, back leaves the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
