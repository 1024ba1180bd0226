/*
 * Drives the league tab of the Home screen after signing in. botola selects the tab in the bottom
 * navigation, results waits for the match pager, and page moves the ranking pager to a fragment of
 * a given type and returns its view. find, tapRow and pull act on views the way a finger would.
 * Tests read the shown texts to check the week pager, the team ranking and scorers lists, and a
 * pull-to-refresh that installs new data. They also check that server failures leave the pages
 * empty and show an error dialog.
 */
package cytetra.worldwide.derby.botola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.MatchDetails.MatchDetailsActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.botola.scorersranking.ScorersRankingFragment;
import cytetra.worldwide.derby.botola.teamranking.TeamRankingFragment;
import cytetra.worldwide.derby.models.DerbyMatch;
import server.StandInServer;

/** Issue 8: the Botola tab (J57-J61), reached as a user: sign in as amine, then the "Botola" tab. */
@RunWith(RobolectricTestRunner.class)
public class BotolaTest {

    /**
     * Runs after each test, failing or not.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    private StandInServer server;

    @Before
    public void setUp() {
        // Kept so a test can build a failing base URL from server.baseUrl().
        server = AppDriver.server();
    }

    /** Taps "Botola" in Home's bottom navigation. */
    public static FragmentActivity botola(FragmentActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.menu_botola);
        // Idling lets the tab's fragment be added before callers look up its views.
        ShadowLooper.idleMainLooper();
        return home;
    }

    public static FragmentActivity botola() {
        // Signs in with the account that has full squads, then opens the tab.
        return botola((FragmentActivity) AppDriver.signIn("amine", "amine2024"));
    }

    /** The results pager once the league's matches have arrived. */
    public static ViewPager results(Activity home) {
        ViewPager results = home.findViewById(R.id.vpResults);
        // The pager stays hidden until the matches arrive, so its visibility is the signal; a
        // failed load keeps it GONE, as the error test checks.
        AppDriver.waitFor("the league's matches", () -> results.getVisibility() == View.VISIBLE);
        return results;
    }

    /** The visible view under root that shows the text, or null. */
    public static View find(View view, String text) {
        // Hidden or gone views, and everything under them, are skipped, so text on a page that is
        // not shown is not found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares with the CharSequence directly, so styled text still matches its
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first in child order, so the first match wins when several views show the
        // same text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, as a user taps a row (not a label) of a list. */
    public static void tapRow(View root, String text) {
        View row = find(root, text);
        // Climbs from the label up to the direct child of the AdapterView, which is the row; if
        // the text is not found, row is null and this throws a NullPointerException.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position and id come from the list itself, so performItemClick passes the item click
        // listener the same values a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the Botola pager to the page of that type and returns its view. */
    private static View page(FragmentActivity home, Class<? extends Fragment> type) {
        // Looks through the children of every top-level fragment, so the page is found without
        // knowing which fragment hosts the pager.
        for (Fragment botola : home.getSupportFragmentManager().getFragments()) {
            List<Fragment> pages = botola.getChildFragmentManager().getFragments();
            for (int i = 0; i < pages.size(); i++) {
                if (type.isInstance(pages.get(i))) {
                    ((ViewPager) home.findViewById(R.id.vpRanking)).setCurrentItem(i);
                    return pages.get(i).getView();
                }
            }
        }
        // Reached when no page of that type exists.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Pulls the list down with a finger, as a user asks for a refresh. */
    private static void pull(SwipeRefreshLayout swipe) {
        // One timestamp serves every event; only the positions change.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves down in 40 px steps from y = 40 to y = 1000, which is 25 move events.
        for (int y = 40; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        ShadowLooper.idleMainLooper();
        // The spinner asks for the refresh when its animation ends, which Robolectric never draws: end it here.
        try {
            // Reads the private field mRefreshListener by reflection; if the library has no such
            // field, the lookup throws and the test fails with an AssertionError.
            Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            end.setAccessible(true);
            ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        // Counts real wall-clock time, unlike ShadowLooper.idleMainLooper with a duration, which
        // advances only the simulated clock.
        long end = System.currentTimeMillis() + millis;
        AppDriver.waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void threePagesWithTheirTitles() {
        FragmentActivity home = botola();
        ViewPager pages = home.findViewById(R.id.vpRanking);
        View tabs = home.findViewById(R.id.ranking_tab);

        // Three pages, with French tab titles in this order.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(List.of("Matchs", "Classement", "Buteurs"), AppDriver.texts(tabs));
        ((View) find(tabs, "Buteurs").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        // Moving the pager directly must also mark the matching tab as selected.
        assertTrue(((View) find(tabs, "Classement").getParent()).isSelected());
    }

    @Test
    public void resultsOpenOnTheCurrentWeekWithMatchesGroupedByDate() {
        ViewPager results = results(botola());

        // Six weeks, opened at index 3, the fourth week, which the server's data makes the current
        // one.
        assertEquals(6, results.getAdapter().getCount());
        assertEquals(3, results.getCurrentItem());
        // The title keeps two spaces before the week number.
        assertEquals("Regular Season -  4", results.getAdapter().getPageTitle(3));
        // the weeks' titles, then the pages, the current week's first: date header, then home club, score, away club
        List<String> texts = AppDriver.texts(results);
        assertEquals("Regular Season -  1", texts.get(0));
        // The current week's first home club marks where its page starts in the text list; the
        // text just before it is the date header, with two digits, a three-letter month and a
        // year.
        int week4 = texts.indexOf("Union Océan");
        assertTrue(texts.get(week4 - 1).matches("\\d\\d \\w{3} \\d{4}"));
        assertEquals(List.of("Union Océan", "-", "Atlas FC", "Étoile du Souss", "-", "Racing Médina"), texts.subList(week4, week4 + 6));
        // Index 2, the third week, has finished matches, so scores appear instead of a dash.
        results.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // indexOfSubList greater than 0 means the sequence appears somewhere after the first text.
        assertTrue(Collections.indexOfSubList(AppDriver.texts(results),
                List.of("Atlas FC", "2 - 1", "Étoile du Souss", "Union Océan", "0 - 1", "Racing Médina")) > 0);
    }

    @Test
    public void tappingAMatchOpensItsDetails() {
        ViewPager results = results(botola());
        results.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Taps the row holding the 2 - 1 score, not the label, so the list's item click opens the
        // details.
        tapRow(results, "2 - 1");

        Activity details = AppDriver.nextScreen();
        assertTrue(details instanceof MatchDetailsActivity);
        // The match reaches the details screen as a Serializable intent extra named match.
        DerbyMatch match = (DerbyMatch) details.getIntent().getSerializableExtra("match");
        assertEquals(1005, match.getId());
        assertEquals(List.of("Atlas FC", "2 - 1", "Étoile du Souss"), AppDriver.texts(details.getWindow().getDecorView()).subList(1, 4));
    }

    @Test
    public void teamRankingFromTheFinishedMatchesAndPullToRefresh() {
        View ranking = page(botola(), TeamRankingFragment.class);
        ListView list = ranking.findViewById(R.id.league_ranking_gridview);
        // Four clubs are expected; waiting on the row count covers the asynchronous load.
        AppDriver.waitFor("the ranking", () -> list.getCount() == 4);

        // rank, club, played, goal difference, points
        assertEquals(List.of("1", "Atlas FC", "3", "2", "6", "2", "Étoile du Souss", "3", "1", "6",
                "3", "Racing Médina", "3", "1", "6", "4", "Union Océan", "3", "-4", "0"), AppDriver.texts(list));
        SwipeRefreshLayout swipe = ranking.findViewById(R.id.swipe_ranking);
        // The adapter from before the pull, kept to show that the refresh installs a new one.
        Object before = list.getAdapter();
        pull(swipe);
        // The spinner is showing as soon as the pull ends, before the data comes back.
        assertTrue(swipe.isRefreshing());
        AppDriver.waitFor("the refreshed ranking", () -> !swipe.isRefreshing());
        assertTrue(list.getAdapter() != before);
        // Still 20 texts after the refresh: four rows of five.
        assertEquals(20, AppDriver.texts(list).size());
    }

    @Test
    public void scorersFromTheFinishedMatchesAndPullToRefresh() {
        View scorers = page(botola(), ScorersRankingFragment.class);
        ListView list = scorers.findViewById(R.id.league_ranking_gridview);
        AppDriver.waitFor("the scorers", () -> list.getCount() > 0);

        assertEquals("Buts", ((TextView) scorers.findViewById(R.id.player_header_text)).getText().toString());
        // Each row gives a name and then a goal count; these are the top three scorers.
        assertEquals(List.of("Jawad Ouazzani", "3", "Adam Tahiri", "2", "Yassir Haddad", "2"), AppDriver.texts(list).subList(0, 6));
        SwipeRefreshLayout swipe = scorers.findViewById(R.id.swipe_ranking);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        AppDriver.waitFor("the refreshed scorers", () -> !swipe.isRefreshing());
        // The leading scorer is unchanged after the refresh.
        assertEquals("Jawad Ouazzani", AppDriver.texts(list).get(0));
    }

    @Test
    public void serverErrorsLeaveThePagesEmptyAndStopTheSpinnerWithAnAlert() {
        // Signs in with the working URL first and only then points the app at the failing path, so
        // only the tab's requests fail.
        FragmentActivity home = (FragmentActivity) AppDriver.signIn("amine", "amine2024");
        AppDriver.pointAt(server.baseUrl() + "missing/");
        botola(home);
        // Gives the failing requests 1.5 s of real time to come back.
        idle(1500);

        assertEquals(View.GONE, home.findViewById(R.id.vpResults).getVisibility());
        View ranking = page(home, TeamRankingFragment.class);
        // After the failed load, the list has no adapter at all, not an empty one.
        assertEquals(null, ((ListView) ranking.findViewById(R.id.league_ranking_gridview)).getAdapter());
        SwipeRefreshLayout swipe = ranking.findViewById(R.id.swipe_ranking);
        pull(swipe);
        idle(1500);
        // The spinner stops after the failed refresh.
        assertFalse(swipe.isRefreshing());
        // At least one dialog that is still showing carries the error string.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppDriver.texts(d.getWindow().getDecorView()).contains(home.getString(R.string.error))));
        // The scorers page received no data either.
        assertFalse(AppDriver.texts(page(home, ScorersRankingFragment.class)).contains("Jawad Ouazzani"));
    }
}
