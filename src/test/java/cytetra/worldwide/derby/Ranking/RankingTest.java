/*
 * Drives the Rankings screen like a user does: a fresh server, a sign-in through AppDriver, then
 * the Rankings item of the bottom navigation. Rows are read back from each RecyclerView as joined
 * text and compared with the seeded league data. Spinner changes go through pick(), which waits
 * until the list differs from what was shown before. The home field is set by each sign-in and
 * read by every helper, so a test must sign in before it reads rows.
 */
package cytetra.worldwide.derby.Ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.C;

/** The Rankings tab (J52-J55), reached as a user does: launcher, sign in, bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * Runs after every test, including one that fails partway.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    /** League 1's seeded users by points; users signed up by other tests come after them with 0 points. */
    private static final List<String> SEEDED = List.of("#1 amine 88", "#2 nadia 88", "#3 karim 71", "#4 sara 60");

    /**
     * Set by the sign-in; rows() and background() search it for their views.
     */
    private Activity home;

    @Before
    public void setUp() {
        // Each test starts against its own server.
        AppDriver.server();
    }

    /** Taps the Rankings tab of the bottom navigation. */
    private void showRankings() {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.menu_ranking);
    }

    /**
     * Returns only once the users ranking shows at least one row, so the other pages may still be
     * loading.
     */
    private void openRankings(String username, String password) {
        home = AppDriver.signIn(username, password);
        showRankings();
        AppDriver.waitFor("the users ranking", () -> !rows(R.id.users_ranking_list).isEmpty());
    }

    /** Each row of a ranking list as the user reads it: "#rank username points". */
    private List<String> rows(int listId) {
        // Gives null until the ranking layout is in home, and the loop then returns an empty list.
        RecyclerView list = home.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // A RecyclerView's children are only its laid-out rows, so rows scrolled out of view are
        // not read. The texts ["#1", "amine", "88"] join to "#1 amine 88".
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(String.join(" ", AppDriver.texts(list.getChildAt(i))));
        }
        return rows;
    }

    private List<String> pick(int spinnerId, int position, int listId, List<String> before) {
        // Earlier answers land first, so the list that changes is this choice's.
        AppDriver.finishCalls();
        ((Spinner) home.findViewById(spinnerId)).setSelection(position);
        // If the new choice yields exactly the rows in before, this wait has nothing to see
        // change.
        AppDriver.waitFor("the list to change", () -> !rows(listId).equals(before));
        // Finishes calls again so the rows returned are read after they land.
        AppDriver.finishCalls();
        return rows(listId);
    }

    private int background(int listId, int row) {
        RecyclerView list = home.findViewById(listId);
        // Robolectric's shadow records the resource id a drawable was loaded from, which is
        // compared with R.drawable ids.
        return shadowOf(list.getChildAt(row).findViewById(R.id.ranking_item_view).getBackground()).getCreatedFromResId();
    }

    @Test
    public void j52_threeTitledPagesSwitchWithTheTabs() {
        openRankings("amine", "amine2024");
        ViewPager pager = home.findViewById(R.id.vpRanking);

        // The tab strip's texts are the three page titles, in page order.
        assertEquals(List.of("Général", "Par journée", "Équipe favorite"),
                AppDriver.texts(home.findViewById(R.id.ranking_tab)));
        TabLayout tabs = home.findViewById(R.id.ranking_tab);
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(2).view.performClick();
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager directly must move the tab selection too, so the link works both ways.
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void j53_usersRankingByLeaguePointsWithPodiumAndOwnRow() {
        openRankings("sara", "sara2024");

        // amine and nadia both have 88 points yet hold distinct ranks, #1 and #2.
        assertEquals(SEEDED, rows(R.id.users_ranking_list).subList(0, 4));
        assertEquals(R.drawable.first, background(R.id.users_ranking_list, 0));
        assertEquals(R.drawable.second, background(R.id.users_ranking_list, 1));
        assertEquals(R.drawable.third, background(R.id.users_ranking_list, 2));
        // sara is the fourth row, so her own-row background replaces the plain one there.
        assertEquals(R.drawable.current_user, background(R.id.users_ranking_list, 3));
    }

    @Test
    public void j54_weekRankingOpensOnTheLastFinishedWeekAndWeeksAddUpToTheLeague() {
        openRankings("amine", "amine2024");
        int list = R.id.teams_ranking_by_week_list;
        int spinner = R.id.teams_ranking_by_week_spinner;
        AppDriver.waitFor("the week ranking", () -> !rows(list).isEmpty());

        // Position 0 is "all weeks", so position 3 is the third week, the last finished one.
        assertEquals(3, ((Spinner) home.findViewById(spinner)).getSelectedItemPosition());
        assertEquals(List.of("#1 amine 35", "#2 nadia 34", "#3 sara 24", "#4 karim 21"), rows(list).subList(0, 4));
        // Each finished week ranks by that week's points; together they make the league ranking.
        Map<String, Integer> sum = new HashMap<>();
        List<String> shown = rows(list);
        // Goes from week 3 down to week 1. Week 3 reuses the rows already shown, and each earlier
        // week is picked from the spinner.
        for (int week = 3; week >= 1; week--) {
            shown = week == 3 ? shown : pick(spinner, week, list, shown);
            for (String row : shown) {
                // Splits on single spaces, which gives [rank, username, points] only for usernames
                // without spaces.
                String[] cells = row.split(" ");
                // Adds each user's week points under their name. For example, amine's 35 in week 3
                // plus his weeks 2 and 1 must total 88.
                sum.merge(cells[1], Integer.parseInt(cells[2]), Integer::sum);
            }
        }
        // Users signed up by other tests score 0 and are dropped, so only seeded users are
        // compared.
        sum.values().removeIf(points -> points == 0);
        assertEquals(Map.of("amine", 88, "nadia", 88, "karim", 71, "sara", 60), sum);
        // A week not played yet counts nothing for anyone.
        shown = pick(spinner, 4, list, shown);
        // Week 4 still ranks everyone from #1, each with 0 points.
        assertTrue(shown.get(0).startsWith("#1 ") && shown.stream().allMatch(row -> row.endsWith(" 0")));
        // "All weeks" asks nothing and keeps the list.
        ((Spinner) home.findViewById(spinner)).setSelection(0);
        // Position 0 sends no request, so the wait is on the spinner's label, and the rows must
        // still be week 4's.
        AppDriver.waitFor("the spinner", () -> AppDriver.texts(home.findViewById(spinner)).contains("Toutes les journées"));
        assertEquals(shown, rows(list));
    }

    @Test
    public void j55_clubRankingOpensOnTheFavouriteClubAndListsItsFans() {
        openRankings("sara", "sara2024");
        int list = R.id.users_team_ranking_list;
        int spinner = R.id.teams_ranking_by_team_spinner;
        AppDriver.waitFor("the club ranking", () -> !rows(list).isEmpty());

        // A spinner shows only its selected item, so this is the single text of sara's favourite
        // club.
        assertEquals(List.of("Union Océan"), AppDriver.texts(home.findViewById(spinner)));
        assertEquals("#1 sara 60", rows(list).get(0));
        // Position 0 lists every user in the league, in the same order as the general ranking.
        assertEquals(SEEDED, pick(spinner, 0, list, rows(list)).subList(0, 4));
        assertEquals("#1 karim 71", pick(spinner, 3, list, rows(list)).get(0));
    }

    @Test
    public void rankingErrorsLeaveTheListsEmptyAndShowAnError() {
        // Signs in directly without opening the tab, so the bad token is in place before any
        // ranking request.
        home = AppDriver.signIn("amine", "amine2024");
        // Replaces the session token after sign-in, so the ranking requests carry a token the
        // server refuses.
        C.token = "expired";
        showRankings();
        // Nothing on screen changes to wait for, so the test waits two seconds of wall-clock time.
        long end = System.currentTimeMillis() + 2000;
        AppDriver.waitFor("the server's answers", () -> System.currentTimeMillis() > end);

        assertTrue(rows(R.id.users_ranking_list).isEmpty());
        assertTrue(rows(R.id.teams_ranking_by_week_list).isEmpty());
        assertTrue(rows(R.id.users_team_ranking_list).isEmpty());
        boolean told = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Passes if any shown dialog carries the error text; the |= keeps an earlier match.
            told |= AppDriver.texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.error));
        }
        assertTrue(told);
    }
}
