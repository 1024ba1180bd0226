/*
 * Signs in with a password and walks from the home tabs to news posts, club screens, the match
 * screen and the referee popup, following the taps a user would make. Navigation is checked
 * through the intents the app starts: started drains Robolectric's record until one matches, then
 * clubScreen or openMatch start that activity by hand. withText finds a view by its exact text
 * with a depth-first search, inRow climbs from a view to the nearest ancestor holding an id, and
 * tapListRow taps a list row through its adapter position so the list's item listener fires. The
 * helpers are static for use from other tests in the package.
 */
package cytetra.worldwide.derby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cytetra.worldwide.derby.MatchDetails.MatchDetailsActivity;
import cytetra.worldwide.derby.TeamDetails.TeamDetailsActivity;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Team;

/** News, team details and referee details, reached the way a user reaches them (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class OpenedPartsTest {

    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static HomeActivity signIn() {
        return (HomeActivity) AppDriver.signIn("amine", "amine2024");
    }

    /** The next intent the app starts that matches, skipping others (e.g. the ad screen). */
    static Intent started(String what, Predicate<Intent> wanted) {
        // A one-element array lets the lambda hand the matching intent back out.
        Intent[] hit = new Intent[1];
        AppDriver.waitFor(what, () -> {
            // getNextStartedActivity removes each intent as it is read, so intents that do not
            // match are dropped rather than left for a later wait.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void newsTabListsPostsNewestFirstAndATapOpensThePost() {
        HomeActivity home = signIn();
        home.findViewById(R.id.menu_news).performClick();
        View root = home.getWindow().getDecorView();
        AppDriver.waitFor("the news", () -> AppDriver.texts(root).contains("Le classement des buteurs après deux journées"));
        List<String> texts = AppDriver.texts(root);
        // Starting at -1 makes each title both required to be present and placed after the one
        // before it.
        int previous = -1;
        for (String title : new String[]{"Kawkab Sahara enchaîne un troisième succès", "Mercato : le marché des transferts rouvre",
                "Racing Médina renverse Étoile du Souss", "Le classement des buteurs après deux journées"}) {
            assertTrue(title, texts.indexOf(title) > previous);
            previous = texts.indexOf(title);
        }
        AppDriver.click(root, "Mercato : le marché des transferts rouvre");
        Intent view = started("the post's link", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // A tap on a post starts ACTION_VIEW with the post's address.
        assertEquals("http://127.0.0.1/news/9", view.getDataString());
    }

    @Test
    public void newsRowOfAPostWithoutPictureShowsNoPicture() {
        HomeActivity home = signIn();
        home.findViewById(R.id.menu_news).performClick();
        View root = home.getWindow().getDecorView();
        // Waits until the first post's row exists and its picture has loaded.
        AppDriver.waitFor("the first picture", () -> withText(root, "Journée 4 : les affiches du week-end") != null
                && ((ImageView) inRow(withText(root, "Journée 4 : les affiches du week-end"), R.id.image)).getDrawable() != null);
        RecyclerView list = home.findViewById(R.id.derbyNewsList);
        // Scrolled down as a finger does, the rows that left the screen are bound again to the next posts.
        for (int i = 0; i < 100 && withText(root, "Coup d'envoi de la saison") == null; i++) {
            list.scrollBy(0, 100);
            AppDriver.waitFor("the rows", () -> true);
        }
        AppDriver.finishCalls();
        View last = withText(root, "Coup d'envoi de la saison");
        // The row bound to a post without a picture must have no drawable, even though recycled
        // rows had shown other posts' pictures.
        assertEquals(null, ((ImageView) inRow(last, R.id.image)).getDrawable());
    }

    @Test
    public void rankingRowLogoOpensTheFavouriteClubWithItsThreePages() {
        HomeActivity home = signIn();
        home.findViewById(R.id.menu_ranking).performClick();
        View root = home.getWindow().getDecorView();
        // The ranking is ready when the signed-in user's name appears.
        AppDriver.waitFor("the ranking", () -> AppDriver.texts(root).contains("amine"));
        // The club logo sits in the same row as the user's name.
        inRow(withText(root, "amine"), R.id.ranking_item_team).performClick();
        List<String> club = AppDriver.texts(clubScreen("Atlas FC").getWindow().getDecorView());
        // Participations, then the palmares in French (not the Arabic name), then the club's transfers
        assertEquals(List.of("Atlas FC", "1946", "Vidéo", "Participations", "Palmarès", "Mercato",
                "Ligue des Champions Africaine des Clubs", "2006-2007, 2015-2016", "Coupe de la Confédération", "2020-2021",
                "Ligue Atlas", "1991-1992, 2009-2010"), club.subList(0, 12));
        // The transfers section must list this player, the other club and the kind of move.
        assertTrue(club.containsAll(List.of("Jawad Tahiri", "Sporting Rif", "Transfert")));
    }

    @Test
    public void botolaTeamRankingAndScorerLogosOpenTheirClubs() {
        HomeActivity home = signIn();
        home.findViewById(R.id.menu_botola).performClick();
        View root = home.getWindow().getDecorView();
        AppDriver.waitFor("the rankings", () -> AppDriver.texts(root).contains("Jawad Ouazzani"));
        // findViewById returns the first logo in the tree, and its row's team name tells which
        // club screen must open.
        View logo = home.findViewById(R.id.league_image_team);
        String first = ((TextView) inRow(logo, R.id.league_ranking_team)).getText().toString();
        logo.performClick();
        clubScreen(first);
        // The scorer row's club logo must open that player's club.
        inRow(withText(root, "Jawad Ouazzani"), R.id.league_scorers_player_team_logo).performClick();
        clubScreen("Étoile du Souss");
    }

    @Test
    public void matchLogoOpensTheClub() {
        // The finished match is found by its score "2 - 1" in the results list.
        AppCompatActivity match = openMatch(signIn(), "2 - 1");
        match.findViewById(R.id.detail_match_teamb_logo).performClick();
        clubScreen("Étoile du Souss");
    }

    @Test
    public void refereeLineOpensHisMatchesFilteredByClub() {
        AppCompatActivity match = openMatch(signIn(), "2 - 1");
        // The referee line shows his name and rating.
        assertEquals(List.of("Abdelaziz Sennouni", "8.40 / 10"), AppDriver.texts(match.findViewById(R.id.referee_layout)));
        match.findViewById(R.id.referee_layout).performClick();
        // The popup is added asynchronously, so the wait is on its fragment tag.
        AppDriver.waitFor("the referee", () -> match.getSupportFragmentManager().findFragmentByTag("RefereeDetails") != null);
        View popup = match.getSupportFragmentManager().findFragmentByTag("RefereeDetails").getView();
        AppDriver.finishCalls();
        List<String> all = AppDriver.texts(popup);
        // The referee's totals are read from the first seven texts of the popup.
        assertEquals(List.of("Abdelaziz Sennouni", "Matchs", "2", "Note", "8.40 / 10", "Buts", "7"), all.subList(0, 7));
        // two home wins, no draw, no away win
        assertEquals(List.of("Toutes les équipes", "2", "0", "0"), all.subList(13, 17));
        // The position of Étoile du Souss in the league's team list; the spinner index is one
        // more, because index 0 is "Toutes les équipes".
        int etoile = C.allTeams.get(C.selectedLeague.getId()).indexOf(C.allTeams.get(C.selectedLeague.getId()).stream()
                .filter(t -> t.getName().equals("Étoile du Souss")).findFirst().get());
        ((Spinner) popup.findViewById(R.id.preferred_team)).setSelection(etoile + 1);
        AppDriver.finishCalls();
        // one match, lost 2 : 1 at Atlas FC: no win, no draw, one loss
        List<String> filtered = AppDriver.texts(popup);
        assertEquals(List.of("Étoile du Souss", "0", "0", "1"), filtered.subList(13, 17));
        // Texts from index 18 to the end are the match's rating followed by its one row.
        assertEquals(List.of("8.50 / 10", "Atlas FC", "2 : 1", "Étoile du Souss"), filtered.subList(18, filtered.size()));
    }

    @Test
    public void clubScreenWithoutTheServerSaysDataNotFound() {
        // Points every call at port 1 on the local host, an address where the calls fail.
        AppDriver.pointAt("http://127.0.0.1:1/api/");
        // A team that carries only id 1 is enough to open the club screen.
        Team team = new Team();
        team.setId(1);
        AppDriver.start(TeamDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeamDetailsActivity.class).putExtra("team", team));
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("Données introuvables"));
    }

    /** Waits for the club screen the app starts, starts it and waits for the club's name. */
    static Activity clubScreen(String name) {
        // The null check skips intents without a component, such as ACTION_VIEW links.
        Intent intent = started("the club screen", i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(TeamDetailsActivity.class.getName()));
        Activity club = AppDriver.start(TeamDetailsActivity.class, intent);
        // Waits until the team_name view shows the expected club.
        AppDriver.waitFor(name, () -> AppDriver.texts(club.findViewById(R.id.team_name)).contains(name));
        return club;
    }

    /** Opens the Botola tab and taps the result row showing score, then starts the match screen. */
    static AppCompatActivity openMatch(HomeActivity home, String score) {
        home.findViewById(R.id.menu_botola).performClick();
        View root = home.getWindow().getDecorView();
        AppDriver.waitFor("the results", () -> AppDriver.texts(root).contains(score));
        // Taps the result row that shows the score, then takes the match screen intent it starts.
        tapListRow(root, score);
        Intent intent = started("the match screen", i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(MatchDetailsActivity.class.getName()));
        return AppDriver.start(MatchDetailsActivity.class, intent);
    }

    /** The view with that id in the row around v (its nearest ancestor that holds one). */
    static View inRow(View v, int id) {
        // Climbs parent by parent; v must lie inside some ancestor that holds the id.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    static View withText(View v, String text) {
        // contentEquals compares with the view's CharSequence as it is, without converting it to a
        // String first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Children are searched in order and depth-first, the first match is returned, and null
        // means no view under v has that text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row showing text, as a finger on a ListView or ExpandableListView row. */
    static void tapListRow(View root, String text) {
        View row = withText(root, text);
        // Climbs until row is the direct child of the AbsListView, which is what
        // getPositionForView expects.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick calls the list's item click listener with the row's position and id,
        // just as a finger tap does.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
