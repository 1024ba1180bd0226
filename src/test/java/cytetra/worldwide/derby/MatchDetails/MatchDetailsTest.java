/*
 * Opens the match details screen with a match fetched through the app's own NetworkService from
 * the league-matches call, then reads the header and the facts, composition, pronos and
 * confrontations pages as flat lists of texts. fetch turns a callback-based call into a return
 * value by waiting for a non-null body, and set writes private model fields through reflection to
 * build cases the seed lacks. fragment and page find a page by its fragment class among the
 * activity's fragments, and loaded waits until that page's RecyclerView has rows. Some tests pass
 * lists straight to a fragment's updateView to check how it redraws. The server kept from setUp is
 * used to point the app at a path that fails.
 */
package cytetra.worldwide.derby.MatchDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.MatchDetails.composition.CompositionFragment;
import cytetra.worldwide.derby.MatchDetails.confrontation.ConfrontationsFragment;
import cytetra.worldwide.derby.MatchDetails.highlights.HighlightsFragment;
import cytetra.worldwide.derby.MatchDetails.pronos.PronosFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.MatchPlayer;
import cytetra.worldwide.derby.models.Prono;
import retrofit2.Response;
import server.StandInServer;

/**
 * Issue 8: MatchDetailsActivity and its pages (J63-J70), opened as LeagueResultsFragment opens it: the "match"
 * extra holding a match of GET LeagueMatchs. Seed: 1005 Atlas FC 2-1 Étoile du Souss (journee 3, finished);
 * 1007 Union Océan - Atlas FC and 1008 Étoile du Souss - Racing Médina (journee 4, not started).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    /**
     * Kept so the last test can build a base URL under the server's own address.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppDriver.server();
    }

    /** The league-1 match with this id, as the app receives it from GET LeagueMatchs. */
    private static DerbyMatch match(int id) {
        // Fetches league 1's matches; the get() below throws NoSuchElementException if no match
        // has the id.
        List<DerbyMatch> matches = fetch(call -> new NetworkService().getLeagueMatchs(1, call));
        return matches.stream().filter(m -> m.getId() == id).findFirst().get();
    }

    /** What a call of the app's NetworkService answers. */
    private static <T> T fetch(Consumer<NetworkService.NetworkServiceCallBack<T>> call) {
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals.
        Object[] body = new Object[1];
        call.accept(new NetworkService.NetworkServiceCallBack<T>() {
            @Override
            public void onSuccess(Response<T> response) {
                body[0] = response.body();
            }

            @Override
            public void onError(String message) {
            }
        });
        // onError leaves the slot null, so the wait can only end on a success whose body is
        // non-null.
        AppDriver.waitFor("the answer", () -> body[0] != null);
        // The cast is unchecked, because the generic type is erased when the body is stored in an
        // Object slot.
        @SuppressWarnings("unchecked")
        T answer = (T) body[0];
        return answer;
    }

    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static MatchDetailsActivity open(DerbyMatch match) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class).putExtra("match", match);
        return AppDriver.start(MatchDetailsActivity.class, intent);
    }

    private static View page(MatchDetailsActivity details, Class<? extends Fragment> type) {
        // Returns null if the page's fragment has not created its view yet.
        return fragment(details, type).getView();
    }

    private static <F extends Fragment> F fragment(MatchDetailsActivity details, Class<F> type) {
        // Returns the first fragment of the requested type and fails with its simple name when
        // none is attached.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of a page once its list has rows. */
    private static List<String> loaded(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // A list counts as loaded only when it has an adapter and at least one laid-out child.
        AppDriver.waitFor("the page's rows", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return AppDriver.texts(page);
    }

    private static String text(View root, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsScoreOrKickOffAndThePagesFollowTheMatchState() {
        MatchDetailsActivity finished = open(match(1005));
        List<String> texts = AppDriver.texts(finished.getWindow().getDecorView());
        // A finished match shows its score, the referee with his rating, and four tabs, in this
        // order.
        assertEquals(List.of("Retour", "Atlas FC", "2 - 1", "Étoile du Souss", "Abdelaziz Sennouni", "8.40 / 10",
                "Faits", "Compo", "Pronos", "Confrontations"), texts.subList(0, 10));
        // the screen's open counter starts at 0, one of the counts that show an ad
        assertEquals(AdScreenActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A match that has not started shows its kick-off time as HH:mm instead of a score and has
        // no Compo tab; subList(1, 9) skips "Retour".
        DerbyMatch next = match(1007);
        texts = AppDriver.texts(open(next).getWindow().getDecorView());
        assertEquals(List.of("Union Océan", new SimpleDateFormat("HH:mm").format(next.getMatchDateTime()), "Atlas FC",
                "Jamal Eddahbi", "6.60 / 10", "Faits", "Pronos", "Confrontations"), texts.subList(1, 9));
    }

    @Test
    public void aMatchStartingWithinHalfAnHourTitlesItsThreePagesAsTheyAre() {
        DerbyMatch soon = match(1007);
        // Moving kick-off to 10 * 60000 ms = 10 minutes from now still leaves the same three tab
        // titles.
        soon.setMatchDateTime(new Date(System.currentTimeMillis() + 10 * 60000));
        List<String> texts = AppDriver.texts(open(soon).getWindow().getDecorView());
        assertEquals(List.of("Faits", "Pronos", "Confrontations"), texts.subList(texts.indexOf("Faits"), texts.indexOf("Faits") + 3));
    }

    @Test
    public void aMatchMissingFromTheIntentShowsNotFound() {
        // The extra is named "other", so "match" is missing and the screen must open the
        // status_020 dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class).putExtra("other", 1);
        MatchDetailsActivity details = AppDriver.start(MatchDetailsActivity.class, intent);
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(details.getString(R.string.status_020)));
    }

    @Test
    public void backClosesTheScreen() {
        MatchDetailsActivity details = open(match(1005));
        // The back control is found by its label "Retour".
        AppDriver.click(details.getWindow().getDecorView(), "Retour");
        assertTrue(details.isFinishing());
    }

    @Test
    public void factsBeforeKickOffShowTheMatchAndBothClubsForm() {
        DerbyMatch match = match(1007);
        View facts = page(open(match), HighlightsFragment.class);
        // The form block becomes visible only after the data arrives, so the texts are read after
        // that.
        AppDriver.waitFor("the form", () -> facts.findViewById(R.id.match_details).getVisibility() == View.VISIBLE);

        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(match.getMatchDateTime()), text(facts, R.id.match_date));
        assertEquals("Stade de la Corniche", text(facts, R.id.match_stadium));
        assertEquals("Jamal Eddahbi", text(facts, R.id.match_referee));
        assertEquals("Regular Season - 4", text(facts, R.id.match_journee));
        // three played each: Union Océan lost them all; Atlas FC won, lost, won (newest last); two slots hidden
        List<String> texts = AppDriver.texts(facts);
        // The six letters are the texts that follow the "Forme" label up to the end of the page's
        // texts.
        assertEquals(List.of("D", "D", "D", "V", "D", "V"), texts.subList(texts.indexOf("Forme") + 1, texts.size()));
    }

    @Test
    public void factsAfterKickOffShowTheEventsTimeline() {
        View facts = page(open(match(1005)), HighlightsFragment.class);
        List<String> texts = loaded(facts, R.id.match_details_list);

        // Étoile du Souss (right): player then minute; Atlas FC (left): minute then player; substitutions in, out
        assertEquals(List.of("Ismail Ouazzani", "11", "49", "Nordine Berrada", "Walid Ghazi", "Yassir Idrissi", "59",
                "60", "Karim Haddad", "Nordine Berrada"), texts.subList(0, 10));
        // The first event row must show the drawable resource cartj, which is checked through the
        // shadow's getCreatedFromResId.
        RecyclerView list = facts.findViewById(R.id.match_details_list);
        ImageView icon = list.getChildAt(0).findViewById(R.id.league_match_event_type_logo);
        assertEquals(R.drawable.cartj, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void compositionShowsBothLineUpsOnThePitchAndTheBenches() {
        View compo = page(open(match(1005)), CompositionFragment.class);
        List<String> texts = loaded(compo, R.id.match_players_list);

        // The two club names each come with the formation the match carries.
        assertEquals(List.of("Atlas FC", "4-4-2", "Étoile du Souss", "4-5-1"), texts.subList(0, 4));
        // 22 starters on the pitch as rating and short name, then the benches side by side
        assertEquals(List.of("6.3", "A.Jabri", "6.3", "H.Bouzid"), texts.subList(4, 8));
        // Index 48 comes from 4 header texts plus 22 starters with 2 texts each (rating and short
        // name), so "Remplaçants" follows right after them.
        assertEquals("Remplaçants", texts.get(48));
        // Bench rows pair the home and away names first and then their ratings, all after the
        // bench label.
        assertTrue(Collections.indexOfSubList(texts, List.of("Ismail Alami", "Karim Haddad", "6.3", "5.7")) > 48);
    }

    @Test
    public void compositionWithOnlyTheHomeLineUpDrawsItAndTheHomeBench() {
        MatchDetailsActivity details = open(match(1005));
        View compo = page(details, CompositionFragment.class);
        RecyclerView benches = compo.findViewById(R.id.match_players_list);
        loaded(compo, R.id.match_players_list);
        // The current adapter is kept so the wait below can tell when updateView has installed a
        // new one.
        RecyclerView.Adapter<?> both = benches.getAdapter();
        List<MatchPlayer> players = fetch(call -> new NetworkService().getMatchPlayers(1005, call));
        // Étoile du Souss (4) has not announced its line-up yet
        players.removeIf(p -> p.getTeamId() == 4);

        // Feeds only the home players to the fragment, as a later answer from the server would.
        fragment(details, CompositionFragment.class).updateView(players);
        // The wait ends only when the adapter object has been replaced and the new one has drawn
        // rows.
        AppDriver.waitFor("the home bench", () -> benches.getAdapter() != both && benches.getChildCount() > 0);
        List<String> texts = AppDriver.texts(compo);
        // The home line-up is still drawn from index 4, right after the two team headers.
        assertEquals(List.of("6.3", "A.Jabri"), texts.subList(4, 6));
        // the benches list Atlas FC's side alone
        assertEquals(List.of("Badr Sqalli", "0.0", "Karim Haddad", "6.3", "Marouane Alami", "6.3", "Nabil Ziani", "0.0",
                "Jawad Tahiri", "0.0"), texts.subList(texts.indexOf("Remplaçants") + 1, texts.size()));
    }

    @Test
    public void aThreeFourOneTwoShapeIsDrawnAsThreeFiveTwo() throws Exception {
        // the seed's clubs play three-line shapes: this match comes as if both clubs had sent 3-4-1-2
        DerbyMatch match = match(1005);
        // Both formation fields are overwritten through reflection on the same match object before
        // the screen opens.
        for (String side : new String[]{"homeFormation", "awayFormation"}) {
            set(match, side, "3-4-1-2");
        }
        View compo = page(open(match), CompositionFragment.class);
        loaded(compo, R.id.match_players_list);

        // five midfielders in a row on both halves (4-4-2, the fallback, has four)
        for (int side : new int[]{R.id.formationLayoutHome, R.id.formationLayoutAway}) {
            // player_9 must sit in a row of five on each half of the pitch.
            View midfielder = compo.findViewById(side).findViewById(R.id.player_9);
            assertEquals(5, ((ViewGroup) midfielder.getParent()).getChildCount());
        }
    }

    @Test
    public void pronosOfferTheOddsBeforeKickOffAndTheSharesAfter() {
        // Before kick-off each option shows its name twice and then its odd.
        List<String> before = loaded(page(open(match(1007)), PronosFragment.class), R.id.prono_list);
        assertEquals(List.of("Who will win the match?", "Union Océan", "Union Océan", "2.00", "Draw", "Draw", "3.03",
                "Atlas FC", "Atlas FC", "4.02", "How many goals will be scored?"), before.subList(0, 11));

        // seeded answers 15, 29 and 8
        List<String> after = loaded(page(open(match(1005)), PronosFragment.class), R.id.prono_list);
        // The seeded answers total 15 + 29 + 8 = 52. Atlas FC 15/52 = 28.8% shows as 28% and Draw
        // 29/52 = 55.8% shows as 55%, so shares are cut down, not rounded.
        assertEquals(List.of("Who will win the match?", "Atlas FC", "28%", "Draw", "55%", "Étoile du Souss", "15%"),
                after.subList(0, 7));
    }

    @Test
    public void tappingAnOddSendsTheAnswerAndShowsTheShares() {
        View pronos = page(open(match(1008)), PronosFragment.class);
        loaded(pronos, R.id.prono_list);
        RecyclerView list = pronos.findViewById(R.id.prono_list);
        // Taps the first question's odd whose answer the shares below report as "Draw".
        list.getChildAt(0).findViewById(R.id.cote_label_2).performClick();

        // the server counted this client's one answer: all of the first question's answers are "Draw"
        AppDriver.waitFor("the shares", () -> list.getChildAt(0).findViewById(R.id.stats_block).getVisibility() == View.VISIBLE);
        // With one answer counted, Draw has 100%; the second question, not answered, still shows
        // its odds.
        assertEquals(List.of("Who will win the match?", "Étoile du Souss", "0%", "Draw", "100%", "Racing Médina", "0%",
                "How many goals will be scored?", "0-1", "0-1", "3.01"), AppDriver.texts(list).subList(0, 11));
    }

    @Test
    public void pronosComeBackWhenTheirPageIsRebuilt() {
        MatchDetailsActivity details = open(match(1005));
        PronosFragment pronos = fragment(details, PronosFragment.class);
        loaded(pronos.getView(), R.id.prono_list);
        // what the pager does with a page it lets go and takes back
        details.getSupportFragmentManager().beginTransaction().detach(pronos).commitNow();
        details.getSupportFragmentManager().beginTransaction().attach(pronos).commitNow();

        assertEquals(List.of("Who will win the match?", "Atlas FC", "28%"), loaded(pronos.getView(), R.id.prono_list).subList(0, 3));
    }

    @Test
    public void aQuestionWithoutSharesShowsNoneOfAnotherQuestion() throws Exception {
        MatchDetailsActivity details = open(match(1005));
        View page = page(details, PronosFragment.class);
        loaded(page, R.id.prono_list);
        // A fresh copy from the server, so emptying the first question's stats does not touch the
        // list the page already shows.
        List<Prono> questions = fetch(call -> new NetworkService().getMatchPronos(1005, call));
        set(questions.get(0), "stats", List.of());

        fragment(details, PronosFragment.class).updateView(questions);
        // The condition is always true; the call is used only for the processing waitFor runs
        // before it checks.
        AppDriver.waitFor("the rows", () -> true);
        RecyclerView list = page.findViewById(R.id.prono_list);
        // The first row must not show a shares block when its stats are empty, while the second
        // row still shows its own.
        assertNotEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.stats_block).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.stats_block).getVisibility());
    }

    @Test
    public void confrontationsCountThePastMeetingsFromTheFirstClubsSide() {
        View meetings = page(open(match(1007)), ConfrontationsFragment.class);
        List<String> texts = loaded(meetings, R.id.last_results_list);

        // Union Océan (A here) lost their one meeting at Atlas FC 1-3
        assertEquals("0", text(meetings, R.id.teamA_metric));
        assertEquals("0", text(meetings, R.id.nul_metric));
        assertEquals("1", text(meetings, R.id.teamB_metric));
        // The meeting is listed last with the home club first and the score as "3 : 1".
        assertEquals(List.of("Atlas FC", "3 : 1", "Union Océan"), texts.subList(texts.size() - 3, texts.size()));
    }

    @Test
    public void aMeetingWithoutAScoreShowsItsKickOff() throws Exception {
        MatchDetailsActivity details = open(match(1007));
        loaded(page(details, ConfrontationsFragment.class), R.id.last_results_list);
        // A second fetch gives a separate object, whose goals are then set to null so the meeting
        // looks unplayed.
        DerbyMatch unplayed = match(1007);
        set(unplayed, "teamAGoals", null);
        set(unplayed, "teamBGoals", null);

        fragment(details, ConfrontationsFragment.class).updateView(List.of(unplayed));
        View meetings = page(details, ConfrontationsFragment.class);
        List<String> texts = loaded(meetings, R.id.last_results_list);
        // With no goals, the row shows the kick-off time in place of the score, and the meeting is
        // not counted as a win for B.
        assertEquals(List.of("Union Océan", new SimpleDateFormat("HH:mm").format(unplayed.getMatchDateTime()), "Atlas FC"),
                texts.subList(texts.size() - 3, texts.size()));
        assertEquals("0", text(meetings, R.id.teamB_metric));
    }

    @Test
    public void pagesStayEmptyWhenTheServerFails() {
        DerbyMatch match = match(1005);
        // Every call made after this goes under a path the server does not serve, so all page
        // calls fail.
        AppDriver.pointAt(server.baseUrl() + "missing/");
        MatchDetailsActivity details = open(match);
        // The condition is purely about time, so this waits 1.5 s to give the failing calls time
        // to return.
        long end = System.currentTimeMillis() + 1500;
        AppDriver.waitFor("the failed calls", () -> System.currentTimeMillis() > end);

        // the header and what the match itself carries; no events, players, pronos or meetings; the counts' defaults
        assertEquals(List.of("Retour", "Atlas FC", "2 - 1", "Étoile du Souss", "Abdelaziz Sennouni", "8.40 / 10",
                "Faits", "Compo", "Pronos", "Confrontations", "Atlas FC", "4-4-2", "Étoile du Souss", "4-5-1", "Remplaçants", "0", "0", "Nuls", "0"),
                AppDriver.texts(details.getWindow().getDecorView()));
    }
}
