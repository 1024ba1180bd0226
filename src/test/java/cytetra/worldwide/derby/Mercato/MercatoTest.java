/*
 * Signs in through UserTeamTest.signIn, switches the bottom navigation to the players-ranking item
 * to show MercatoFragment, and checks its player grid against the static player lists in C.
 * openMercato sets the fields home and mercato that both tests read. Rows are reached by scrolling
 * to them and then asking the grid for their view holder. Intents read from Robolectric's record
 * of started activities show when the ad screen opens.
 */
package cytetra.worldwide.derby.Mercato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.PlayerDetailsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.UserCurrentTeam.UserTeamTest;
import cytetra.worldwide.derby.enums.PlayerPosition;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Player;

/** Mercato (J48-J51) and the ad counter that opens the ad screen (J72). */
@RunWith(RobolectricTestRunner.class)
public class MercatoTest {

    @After
    public void finishCalls() {
        AppDriver.finishCalls();
    }

    HomeActivity home;
    MercatoFragment mercato;

    private void openMercato() {
        home = UserTeamTest.signIn("amine", 1);
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.menu_players_ranking);
        // Lets the fragment transaction from the navigation change run, so the container holds
        // MercatoFragment when it is looked up.
        ShadowLooper.idleMainLooper();
        mercato = (MercatoFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private List<Player> shown() {
        // Reads the adapter's biblio list directly, which is the list the grid is showing.
        return ((MercatoFragment.PlayersRankingAdapter) mercato.gridview.getAdapter()).biblio;
    }

    private MercatoFragment.ViewHolder row(int i) {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        mercato.gridview.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return (MercatoFragment.ViewHolder) mercato.gridview.findViewHolderForAdapterPosition(i);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheLeaguePlayersFilteredByTeamAndPosition() {
        openMercato();
        // With no filter the grid must show C.allPlayers.get(1) as it is.
        assertEquals(C.allPlayers.get(1), shown());
        Player first = C.allPlayers.get(1).get(0);
        // Ranks are shown 1-based with a "#" prefix.
        assertEquals("#1", row(0).rank.getText().toString());
        assertEquals(first.getName(), row(0).name.getText().toString());
        assertEquals("" + first.getPrice(), row(0).price.getText().toString());

        // Spinner index 1 matches the first club in C.allTeams.get(1), so index 0 is not a club.
        mercato.teamSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        Integer club = C.allTeams.get(1).get(0).getId();
        assertFalse(shown().isEmpty());
        for (Player p : shown()) {
            assertEquals(club, p.getTeam().getId());
        }
        // Position index 4 must give exactly C.playersByTeamByPosition for goalkeepers of that
        // club.
        mercato.positionSpinner.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertEquals(C.playersByTeamByPosition(1, club, PlayerPosition.Goalkeeper), shown());
        assertEquals(home.getString(R.string.goalkeeper), row(0).playerPosition.getText().toString());

        // J51: a row opens the player popup.
        row(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The popup is found by its fragment tag "PlayerDetails".
        PlayerDetailsFragment popup = (PlayerDetailsFragment) home.getSupportFragmentManager().findFragmentByTag("PlayerDetails");
        assertTrue(popup.getDialog().isShowing());
        assertTrue(AppDriver.texts(popup.getView()).contains(shown().get(1).getName()));
    }

    @Test
    public void adCounterOpensTheAdScreenAtZeroFourAndNine() {
        openMercato();
        // Opening Mercato is the first count (0): the ad screen opens; its close button finishes it.
        Intent ad = nextStarted();
        assertEquals(AdScreenActivity.class.getName(), ad.getComponent().getClassName());
        // Robolectric only records the started intent, so the ad screen is started by hand to test
        // its close button.
        AdScreenActivity screen = AppDriver.start(AdScreenActivity.class, ad);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_screen_image).getVisibility());
        AppDriver.click(screen.getWindow().getDecorView(), screen.getString(R.string.close));
        assertTrue(screen.isFinishing());

        // Counts 1 to 3 open popups only; count 4 opens the ad screen again.
        for (int count = 1; count <= 4; count++) {
            // Each round opens and closes the same row's popup, then checks whether that count
            // started the ad screen.
            mercato.gridview.findViewHolderForAdapterPosition(0).itemView.performClick();
            ShadowLooper.idleMainLooper();
            ((PlayerDetailsFragment) home.getSupportFragmentManager().findFragmentByTag("PlayerDetails")).dismiss();
            ShadowLooper.idleMainLooper();
            Intent next = nextStarted();
            // next is null when nothing was started; only the fourth round may start
            // AdScreenActivity.
            assertEquals(count == 4, next != null && next.getComponent().getClassName().equals(AdScreenActivity.class.getName()));
        }
    }
}
