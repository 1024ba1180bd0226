/*
 * Exercises the signed-in team screen against the shared server. signIn reaches Home with a league
 * already stored on the device, and open takes the TeamView from the fragment in the container.
 * Helpers such as slot, sheet, row, buy, sell and swap then act on that view the way a finger
 * would. serverTeam re-reads the profile over the network, so each test can check that the server
 * holds what the pitch shows. The fields home and team are set only by open, so every helper needs
 * open to have run first.
 */
package cytetra.worldwide.derby.UserCurrentTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.PlayerDetailsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.enums.TeamFormation;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyPlayer;
import cytetra.worldwide.derby.models.DerbyTeam;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.models.responses.UserProfileResponse;
import cytetra.worldwide.derby.views.PlayerView;
import cytetra.worldwide.derby.views.TeamView;

import retrofit2.Response;

/**
 * My Team (J34-J43) as a signed-in user: amine's full squads, youssef's empty squad in league 2.
 * Every test leaves the squads and balances on the shared server as it found them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTeamTest {

    /**
     * Runs after every test, failing or not.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    /**
     * Null until open runs; every helper below reads it.
     */
    HomeActivity home;
    /**
     * The pitch view of the fragment in R.id.container; all slot and sheet lookups start from it.
     */
    TeamView team;

    /** Signs in through the splash and login screens on a device that remembers the league; the My Team tab opens. */
    public static HomeActivity signIn(String user, int league) {
        // Called first so the server exists before sign-in; its return value is not needed here.
        AppDriver.server();
        // Storing the league and notfirstlaunch under DERBY_FOOT_MANAGER before sign-in lets the
        // app start in the given league; commit writes synchronously, so the values are in place
        // before signIn runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("DERBY_FOOT_MANAGER", 0).edit()
                .putInt("league", league).putBoolean("notfirstlaunch", true).commit();
        // The password is built as the user name followed by 2024.
        HomeActivity home = (HomeActivity) AppDriver.signIn(user, user + "2024");
        // The points dialog of the home screen comes after 2 s: let it come and close it.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // Every dialog shown so far is dismissed, not only the points dialog, so dialogShowing
        // later starts from a closed latest dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        return home;
    }

    private void open(String user, int league) {
        home = signIn(user, league);
        team = ((UserTeamFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).teamView;
    }

    /**
     * Slots 1 to 11 map to ids player_1 to player_11, and 12 to 15 map to substitute1 to
     * substitute4; for example, n = 13 gives substitute2. The ids are looked up by name at
     * runtime, and an unknown name yields 0.
     */
    private PlayerView slot(int n) {
        int id = n > 11 ? home.getResources().getIdentifier("substitute" + (n - 11), "id", home.getPackageName())
                : home.getResources().getIdentifier("player_" + n, "id", home.getPackageName());
        return team.findViewById(id);
    }

    private String name(int n) {
        return ((TextView) slot(n).findViewById(R.id.playerName)).getText().toString();
    }

    /**
     * The balance label belongs to the Home activity, not to the team view, so it is looked up
     * from home.
     */
    private String balance() {
        return ((TextView) home.findViewById(R.id.user_balance)).getText().toString();
    }

    /** The user's team in the selected league as the server now holds it. */
    static DerbyTeam serverTeam() {
        // A one-element array lets the callback, which runs later, hand the body back through an
        // effectively final local.
        UserProfileResponse[] got = new UserProfileResponse[1];
        new NetworkService().getUserProfile(C.token, new NetworkService.NetworkServiceCallBack<UserProfileResponse>() {
            @Override
            public void onSuccess(Response<UserProfileResponse> response) {
                got[0] = response.body();
            }

            @Override
            public void onError(String message) {
                // A network error surfaces as an AssertionError thrown from the callback.
                throw new AssertionError(message);
            }
        });
        // Returns only once a body has arrived; a null body keeps the condition false.
        AppDriver.waitFor("the profile", () -> got[0] != null);
        // Picks the team of the league currently selected in C, so it follows whichever league
        // signIn stored.
        return got[0].getUser().getTeamByLeague(C.selectedLeague.getId());
    }

    /**
     * Linear search by slot number; it returns null for an empty slot, which tests use to check a
     * sale.
     */
    static DerbyPlayer inTeam(DerbyTeam t, int number) {
        for (DerbyPlayer dp : t.getPlayers()) {
            if (dp.getNumber() == number) {
                return dp;
            }
        }
        return null;
    }

    private List<Player> sheet() {
        RecyclerView list = team.findViewById(R.id.list_players);
        // The adapter's players list is read directly as what the sheet currently offers; tests
        // compare it with expected lists by equality.
        return ((UserTeamFragment.PlayerAdapter) list.getAdapter()).players;
    }

    /** The sheet's row of that player, scrolled into view. */
    private UserTeamFragment.ViewHolder row(String playerId) {
        RecyclerView list = team.findViewById(R.id.list_players);
        // Scans from the top for the matching id; an id that is not in the sheet runs past the end
        // and throws IndexOutOfBoundsException instead of returning.
        int row = 0;
        while (!sheet().get(row).getId().equals(playerId)) {
            row++;
        }
        // Scrolling and then idling the main looper lets RecyclerView lay out the row; otherwise
        // findViewHolderForAdapterPosition can return null for a row that is off screen.
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        return (UserTeamFragment.ViewHolder) list.findViewHolderForAdapterPosition(row);
    }

    /** Taps "+" on the sheet's row of that player. */
    private void plus(String playerId, int taps) {
        View add = row(playerId).addPlayer;
        // Taps are sent back to back without idling in between, which is how a double tap is
        // produced.
        for (int i = 0; i < taps; i++) {
            add.performClick();
        }
    }

    private boolean dialogShowing() {
        // Only the most recent dialog counts; older dialogs that are still open are not checked.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Taps an empty slot and buys the player from the sheet; false when the server refused (dialog left open). */
    private boolean buy(int n, String playerId) {
        slot(n).performClick();
        plus(playerId, 1);
        // A buy ends either with a player in the slot or with a refusal dialog, so waiting on
        // either one keeps a refusal from stalling the wait.
        AppDriver.waitFor("the buy", () -> slot(n).getPlayer() != null || dialogShowing());
        return slot(n).getPlayer() != null;
    }

    /** Delete icon on a filled slot, then OK in the confirmation. */
    private void sell(int n) {
        slot(n).findViewById(R.id.deleteIcon).performClick();
        // Confirms through the button whose text is exactly OK.
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "OK");
        // Done once the slot is empty; a sale that never empties the slot leaves this condition
        // false.
        AppDriver.waitFor("the sale", () -> slot(n).getPlayer() == null);
    }

    private void swap(int bench, int starter) {
        DerbyPlayer sub = slot(bench).getPlayer();
        slot(bench).performLongClick();
        // The description sent with each drag event is built here as the position's int value, a
        // bar, then the player id.
        ClipDescription label = new ClipDescription(sub.getPlayer().getPosition().intValue() + "|" + sub.getId(),
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
        // Each starter slot gets a DRAG_STARTED event, and its return value says whether that slot
        // accepts the drag.
        for (int n = 1; n <= 11; n++) {
            boolean accepts = slot(n).dispatchDragEvent(DragEventBuilder.newBuilder()
                    .setAction(DragEvent.ACTION_DRAG_STARTED).setClipDescription(label).build());
            // Only starters of the same role that hold a player accept the drag.
            assertEquals("slot " + n, slot(n).getPlayerPosition() == sub.getPlayer().getPosition(), accepts);
        }
        // Only the chosen starter receives the drop; no DRAG_ENDED event is sent.
        slot(starter).dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setClipDescription(label).build());
        // The swap is complete when the starter slot shows the dragged substitute's id.
        AppDriver.waitFor("the swap", () -> slot(starter).getPlayer().getId().equals(sub.getId()));
    }

    @Test
    public void pitchShowsTheSquadInItsFormationWithCountdownAndAds() {
        // League 1, where the user's squad is full.
        open("amine", 1);
        DerbyTeam held = serverTeam();

        assertEquals("4-4-2", ((Spinner) team.findViewById(R.id.formation_spinner)).getSelectedItem().toString());
        // 15 is 11 starters plus 4 substitutes, matching slots 1 to 15.
        assertEquals(15, held.getPlayers().size());
        for (DerbyPlayer dp : held.getPlayers()) {
            assertEquals(dp.getId(), slot(dp.getNumber()).getPlayer().getId());
            assertEquals(dp.isCaptain(), slot(dp.getNumber()).findViewById(R.id.captainIcon).getVisibility() == View.VISIBLE);
        }
        assertEquals("F.Amrani", name(10));
        assertEquals(View.GONE, team.findViewById(R.id.disable_formation).getVisibility());
        TextView countdown = team.findViewById(R.id.week_countdown);
        // Accepts a day count followed by J, then optional hours, minutes and seconds, each with a
        // trailing space, for example 3 J 4 H 12 M 5 S with a final space.
        AppDriver.waitFor("the countdown", () -> countdown.getText().toString().matches("\\d+ J (\\d+ H )?(\\d+ M )?(\\d+ S )?"));
        // Each flipper gets one child per entry in C.ads.
        assertEquals(C.ads.size(), ((ViewFlipper) team.findViewById(R.id.adFlipperLeft)).getChildCount());
        assertEquals(C.ads.size(), ((ViewFlipper) team.findViewById(R.id.adFlipperRight)).getChildCount());
    }

    @Test
    public void countdownEndsWithThePitchAndATeamWithoutFormationGetsFourFourTwo() {
        open("amine", 1);
        TextView countdown = team.findViewById(R.id.week_countdown);
        AppDriver.waitFor("the countdown", () -> countdown.getText().length() > 0);
        // another tab takes the pitch away, and its countdown with it
        home.findViewById(R.id.menu_ranking).performClick();
        ShadowLooper.idleMainLooper();
        // The text is captured after the tab switch; three simulated seconds later it must be
        // unchanged, which shows the countdown stopped.
        String shown = countdown.getText().toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(shown, countdown.getText().toString());

        // a team the server sent without its formation
        JsonObject sent = new Gson().toJsonTree(C.selectedTeam).getAsJsonObject();
        // Removing the formation key and parsing the JSON back leaves that field at whatever
        // DerbyTeam gives it when the key is absent.
        sent.remove("formation");
        C.selectedTeam = new Gson().fromJson(sent, DerbyTeam.class);
        // A fresh TeamView is built after C.selectedTeam is replaced, so it draws the altered
        // team.
        TeamView pitch = new TeamView(home, null);
        List<String> bench = new ArrayList<>();
        for (int id : new int[]{R.id.substitutePosition1, R.id.substitutePosition2, R.id.substitutePosition3, R.id.substitutePosition4}) {
            bench.add(((TextView) pitch.findViewById(id)).getText().toString());
        }
        // One goalkeeper, one defender, one midfielder and one attacker on the bench is the 4-4-2
        // layout the test expects.
        assertEquals(List.of("G", "D", "M", "A"), bench);
    }

    @Test
    public void emptySlotOpensTheSheetOfItsRoleAndPlusBuysThePlayer() {
        // League 2, where this user's squad is empty.
        open("youssef", 2);
        for (int n = 1; n <= 15; n++) {
            assertEquals(null, slot(n).getPlayer());
            // B15: the goalkeeper kit marks the empty goalkeeper slots 1 and 12.
            int icon = shadowOf(((ImageView) slot(n).findViewById(R.id.addPlayer)).getDrawable()).getCreatedFromResId();
            assertEquals("slot " + n, n == 1 || n == 12, icon == R.drawable.gardien_tenue);
        }
        slot(1).performClick();
        AppDriver.waitFor("the sheet", team::isPlayerListVisible);
        // Copied into a new list so the expected sheet stays fixed while C changes.
        List<Player> keepers = new ArrayList<>(C.playersByTeamByPosition(2, 0, PlayerPosition.Goalkeeper));
        assertEquals(keepers, sheet());
        // Back collapses the sheet (J43); the slot opens it again.
        home.onBackPressed();
        assertFalse(team.isPlayerListVisible());
        slot(1).performClick();
        // A name in the sheet opens the player popup (J37).
        row(keepers.get(0).getId()).name.performClick();
        ShadowLooper.idleMainLooper();
        // The popup is found by the tag PlayerDetails and is dismissed before the sheet is used
        // again.
        PlayerDetailsFragment popup = (PlayerDetailsFragment) home.getSupportFragmentManager().findFragmentByTag("PlayerDetails");
        assertTrue(popup.getDialog().isShowing());
        popup.dismiss();

        plus(keepers.get(0).getId(), 1);
        AppDriver.waitFor("the buy", () -> slot(1).getPlayer() != null);
        DerbyTeam held = serverTeam();
        assertEquals(keepers.get(0).getId(), inTeam(held, 1).getPlayer().getId());
        // The starting balance of 100 minus the keeper's price, formatted through the balance
        // string; for example, a keeper priced at 6 leaves 94.
        assertEquals(String.format(home.getString(R.string.balance), BigDecimal.valueOf(100 - keepers.get(0).getPrice())), balance());
        assertFalse(team.isPlayerListVisible());

        // The bench keeper's sheet leaves out the keeper already owned; a double tap on "+" buys once
        // and the second request is refused.
        slot(12).performClick();
        // The sheet for slot 12 is the keeper list without its first entry, the keeper just
        // bought.
        assertEquals(keepers.subList(1, keepers.size()), sheet());
        // Two immediate taps on the same player: the first buy succeeds and the second is refused
        // with a dialog.
        plus(keepers.get(1).getId(), 2);
        Dialog refusal = AppDriver.dialog();
        AppDriver.waitFor("the buy", () -> slot(12).getPlayer() != null);
        assertTrue(AppDriver.texts(refusal.getWindow().getDecorView()).contains("Joueur déjà dans votre équipe"));
        AppDriver.click(refusal.getWindow().getDecorView(), "OK");
        // Exactly two players on the server shows the second tap bought nothing.
        assertEquals(2, serverTeam().getPlayers().size());

        sell(1);
        sell(12);
        assertEquals(0, serverTeam().getPlayers().size());
        // Selling both refunds their prices, which brings the balance back to 100.
        assertEquals(String.format(home.getString(R.string.balance), BigDecimal.valueOf(100.0)), balance());
    }

    @Test
    public void buyingBeyondTheBalanceIsRefused() {
        open("youssef", 2);
        // The dearest player of each slot's role, slot after slot, until the balance runs out.
        int n = 1;
        while (n <= 15) {
            slot(n).performClick();
            Player dearest = sheet().get(0);
            for (Player p : sheet()) {
                // Prices are compared with compareTo; on a tie, the earlier player is kept.
                dearest = p.getPrice().compareTo(dearest.getPrice()) > 0 ? p : dearest;
            }
            plus(dearest.getId(), 1);
            // Copied into an effectively final local because the lambda cannot capture n, which
            // changes.
            int at = n;
            AppDriver.waitFor("the buy", () -> slot(at).getPlayer() != null || dialogShowing());
            if (slot(n).getPlayer() == null) {
                // The refusal must come from a league 2 balance lower than that player's price.
                assertTrue(C.myProfile.getBalanceByLeague(2).doubleValue() < dearest.getPrice());
                break;
            }
            n++;
        }
        // Fails if all 15 buys succeeded, because the test needs the balance to run out first.
        assertTrue(n <= 15);
        Dialog refusal = AppDriver.dialog();
        assertTrue(AppDriver.texts(refusal.getWindow().getDecorView()).contains("Solde insuffisant pour acheter ce joueur"));
        AppDriver.click(refusal.getWindow().getDecorView(), "OK");
        // The refused slot stayed empty, so the server holds n - 1 players.
        assertEquals(n - 1, serverTeam().getPlayers().size());

        // Closes the sheet left open by the refused buy before selling slots 1 to n - 1.
        team.hidePlayersList();
        for (int i = 1; i < n; i++) {
            sell(i);
        }
        assertEquals(0, serverTeam().getPlayers().size());
    }

    @Test
    public void deleteAsksThenSellsAndRefunds() {
        open("amine", 1);
        // Slot 13, the first substitute, is the player who is sold and then bought back.
        DerbyPlayer fassi = slot(13).getPlayer();
        String before = balance();

        slot(13).findViewById(R.id.deleteIcon).performClick();
        Dialog ask = AppDriver.dialog();
        List<String> texts = AppDriver.texts(ask.getWindow().getDecorView());
        assertTrue(texts.contains(home.getString(R.string.confirmation)));
        assertTrue(texts.contains(home.getString(R.string.voulezvoussupprimer)));
        // Cancel must leave the player in slot 13 on the server.
        AppDriver.click(ask.getWindow().getDecorView(), home.getString(R.string.cancel));
        assertEquals(fassi.getId(), inTeam(serverTeam(), 13).getId());

        sell(13);
        assertEquals(null, inTeam(serverTeam(), 13));
        assertNotEquals(before, balance());
        // After the sale, the label must equal the league 1 balance held in C.myProfile.
        assertEquals(String.format(home.getString(R.string.balance), C.myProfile.getBalanceByLeague(1)), balance());

        // Buying the same player back into slot 13 must restore the starting balance, so the
        // refund equals the buying price.
        assertTrue(buy(13, fassi.getPlayer().getId()));
        assertEquals(before, balance());
    }

    @Test
    public void longPressOnAStarterMakesHimCaptain() {
        open("amine", 1);
        // A long click on a starter makes him captain; the former captain in slot 10 loses his
        // icon.
        slot(11).performLongClick();
        AppDriver.waitFor("the captain", () -> slot(11).getPlayer().isCaptain());
        assertEquals(View.VISIBLE, slot(11).findViewById(R.id.captainIcon).getVisibility());
        // The former captain's icon becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, slot(10).findViewById(R.id.captainIcon).getVisibility());
        assertTrue(inTeam(serverTeam(), 11).isCaptain());

        // Giving the captaincy back to slot 10 restores the starting state.
        slot(10).performLongClick();
        AppDriver.waitFor("the captain", () -> slot(10).getPlayer().isCaptain());
        assertTrue(inTeam(serverTeam(), 10).isCaptain());
    }

    @Test
    public void draggingASubstituteOntoAStarterOfHisRoleSwapsThem() {
        open("amine", 1);
        String fassi = slot(13).getPlayer().getPlayer().getId();
        String zerouali = slot(2).getPlayer().getPlayer().getId();

        // The substitute in slot 13 is dropped on slot 2, a starter of the same role, and the two
        // players trade places.
        swap(13, 2);
        assertEquals(zerouali, slot(13).getPlayer().getPlayer().getId());
        DerbyTeam held = serverTeam();
        assertEquals(fassi, inTeam(held, 2).getPlayer().getId());
        assertEquals(zerouali, inTeam(held, 13).getPlayer().getId());

        // The same swap again puts the original starter back in slot 2.
        swap(13, 2);
        assertEquals(zerouali, inTeam(serverTeam(), 2).getPlayer().getId());
    }

    @Test
    public void formationSpinnerRedrawsThePitchInTheNewFormation() {
        open("amine", 1);
        Spinner formations = team.findViewById(R.id.formation_spinner);
        // Under 4-4-2, slot 5 holds the fourth defender and slot 6 the first midfielder.
        String defender5 = slot(5).getPlayer().getPlayer().getId();
        String midfielder6 = slot(6).getPlayer().getPlayer().getId();

        // Index 1 of the spinner is 3-5-2 and index 2 is 4-4-2, as the asserted text and
        // formations show.
        formations.setSelection(1);
        AppDriver.waitFor("3-5-2", () -> C.selectedTeam.getFormation() == TeamFormation.FORMATION_3_5_2);
        assertEquals("3-5-2", formations.getSelectedItem().toString());
        // Three defenders, so the fourth goes to the bench and the midfielders move back a slot.
        assertEquals(defender5, slot(13).getPlayer().getPlayer().getId());
        assertEquals(midfielder6, slot(5).getPlayer().getPlayer().getId());
        // Slot 15, the last bench place, still holds an attacker.
        assertEquals(PlayerPosition.Attacker, slot(15).getPlayer().getPlayer().getPosition());
        assertEquals("A", ((TextView) team.findViewById(R.id.substitutePosition4)).getText().toString());
        assertEquals(TeamFormation.FORMATION_3_5_2, serverTeam().getFormation());

        // Switching back to 4-4-2 returns the defender to slot 5.
        formations.setSelection(2);
        AppDriver.waitFor("4-4-2", () -> C.selectedTeam.getFormation() == TeamFormation.FORMATION_4_4_2);
        assertEquals(defender5, slot(5).getPlayer().getPlayer().getId());
        assertEquals(TeamFormation.FORMATION_4_4_2, serverTeam().getFormation());
    }
}
