/*
 * Checks the player popup on a signed-in user's pitch under Robolectric. Tapping a filled slot
 * commits a fragment tagged "PlayerDetails", which popup() finds after running the main looper.
 * The test reads the popup's texts, stats and charts as they arrive, then closes it twice: once
 * with its close button and once with the back key.
 */
package cytetra.worldwide.derby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cytetra.worldwide.derby.UserCurrentTeam.UserTeamTest;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Player;

/** The player popup (J38, J44-J47) opened from a filled slot of amine's pitch. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsTest {

    /**
     * Runs after every test, including one that fails partway.
     */
    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    /**
     * Returns null when no fragment with that tag is attached; the close check relies on this.
     */
    private static PlayerDetailsFragment popup(HomeActivity home) {
        // A click only queues the fragment transaction, so queued main-thread work must run before
        // the lookup or the fragment is not there yet.
        ShadowLooper.idleMainLooper();
        return (PlayerDetailsFragment) home.getSupportFragmentManager().findFragmentByTag("PlayerDetails");
    }

    @Test
    public void filledSlotOpensThePopupWithDetailsStatsAndCharts() {
        HomeActivity home = UserTeamTest.signIn("amine", 1);
        home.findViewById(R.id.player_10).performClick();
        PlayerDetailsFragment popup = popup(home);
        Player amrani = popup.player;
        List<String> texts = AppDriver.texts(popup.getDialog().getWindow().getDecorView());
        // The age is whole years from the dd/MM/yyyy birthdate to today, so the expected text
        // follows the clock. For example, born 15/06/2000 and checked on 14/06/2025 gives 24, not
        // 25.
        int age = Period.between(LocalDate.parse(amrani.getBirthdate(), DateTimeFormatter.ofPattern("dd/MM/yyyy")), LocalDate.now()).getYears();
        // Each value must equal one whole text in the dialog, because List.contains compares full
        // strings. The team name is the French name, and the price goes through the app's own
        // balance format.
        for (String shown : new String[]{"Fouad Amrani", "A", amrani.getNumber(), C.getTeamName(1, amrani.getTeam().getId(), "fr"),
                String.format(home.getString(R.string.balance), amrani.getPrice()), "" + age, "189", "71", "Sénégal"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

        // Season totals from PlayerStats: one goal in 258 minutes over three matches, rated 6.4.
        AppDriver.waitFor("the stats", () -> !popup.playerGoals.getText().toString().equals("-"));
        // The goals field reads "-" until the stats answer is bound, which is what the wait above
        // watches for.
        assertEquals("1", popup.playerGoals.getText().toString());
        assertEquals("258", popup.playerMinutes.getText().toString());
        assertEquals("0", popup.playerYellow.getText().toString());
        assertEquals("6.4", popup.playerDerbyGrade.getText().toString());
        // PlayerDetails: his price for journees 1 to 4 (the current one), points for the 3 played.
        AppDriver.waitFor("the charts", () -> popup.chartPoints.getColumnChartData().getColumns().size() == 3);
        assertEquals(4, popup.chartPrice.getLineChartData().getLines().get(0).getValues().size());
        // Index 3 is the fourth point, the current journee, which must equal today's price within
        // 0.001.
        assertEquals(amrani.getPrice(), popup.chartPrice.getLineChartData().getLines().get(0).getValues().get(3).getY(), 0.001);
        assertEquals(View.VISIBLE, popup.chartPrice.getVisibility());

        // J47: the close button, then the back key on its release.
        popup.getView().findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
        // After the close button, no fragment with the tag remains.
        assertEquals(null, popup(home));
        home.findViewById(R.id.player_10).performClick();
        Dialog again = popup(home).getDialog();
        // The key-down alone must leave the dialog open.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isShowing());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(again.isShowing());
    }
}
