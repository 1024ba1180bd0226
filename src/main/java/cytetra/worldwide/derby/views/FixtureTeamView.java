/*
 * Draws both teams of a fixture on one pitch by inflating a formation layout for each side into
 * its own container and collecting the eleven slot views of each into one 22-entry array, home
 * first. Changing formations with setFormation rebuilds both sides through refresh, which discards
 * the old slot views and any players shown in them, so players must be added after the formation
 * is set. The add and remove methods take 1-based slot numbers per side and map them onto the
 * shared array.
 */
package cytetra.worldwide.derby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.enums.TeamFormation;
import cytetra.worldwide.derby.models.MatchPlayer;

public class FixtureTeamView extends FrameLayout {

    Context mContext;
    /**
     * Both sides start in 4-3-3, which the constructor's refresh call draws before any
     * setFormation.
     */
    TeamFormation homeFormation = TeamFormation.FORMATION_4_3_3;
    TeamFormation awayFormation = TeamFormation.FORMATION_4_3_3;
    /**
     * Indexes 0-10 hold home slots 1-11 and indexes 11-21 hold away slots 1-11; every entry is
     * replaced on each refresh.
     */
    FixturePlayerView[] players = new FixturePlayerView[22];

    ConstraintLayout formationLayoutHome;
    ConstraintLayout formationLayoutAway;

    public FixtureTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View view = inflate(context, R.layout.fixture_team_view, null);
        addView(view);
        formationLayoutHome = view.findViewById(R.id.formationLayoutHome);
        formationLayoutAway = view.findViewById(R.id.formationLayoutAway);
        refresh();
    }

    public void refresh() {
        // Clearing first stops a second inflate from stacking a new formation over the old one;
        // the removed slot views take whatever players were set on them away with them.
        formationLayoutHome.removeAllViews();
        formationLayoutAway.removeAllViews();
        switch (homeFormation) {
            case FORMATION_3_4_3:
                // Passing the container as root attaches the inflated formation to it.
                inflate(mContext, R.layout.fixture_formation_3_4_3, formationLayoutHome);
                break;
            case FORMATION_3_5_2:
                inflate(mContext, R.layout.fixture_formation_3_5_2, formationLayoutHome);
                break;
            case FORMATION_4_3_3:
                inflate(mContext, R.layout.fixture_formation_4_3_3, formationLayoutHome);
                break;
            case FORMATION_4_4_2:
                inflate(mContext, R.layout.fixture_formation_4_4_2, formationLayoutHome);
                break;
            case FORMATION_4_5_1:
                inflate(mContext, R.layout.fixture_formation_4_5_1, formationLayoutHome);
                break;
            case FORMATION_5_3_2:
                inflate(mContext, R.layout.fixture_formation_5_3_2, formationLayoutHome);
                break;
            case FORMATION_5_4_1:
                inflate(mContext, R.layout.fixture_formation_5_4_1, formationLayoutHome);
                break;
        }

        switch (awayFormation) {
            case FORMATION_3_4_3:
                // The away side uses separate _away layouts for each formation.
                inflate(mContext, R.layout.fixture_formation_3_4_3_away, formationLayoutAway);
                break;
            case FORMATION_3_5_2:
                inflate(mContext, R.layout.fixture_formation_3_5_2_away, formationLayoutAway);
                break;
            case FORMATION_4_3_3:
                inflate(mContext, R.layout.fixture_formation_4_3_3_away, formationLayoutAway);
                break;
            case FORMATION_4_4_2:
                inflate(mContext, R.layout.fixture_formation_4_4_2_away, formationLayoutAway);
                break;
            case FORMATION_4_5_1:
                inflate(mContext, R.layout.fixture_formation_4_5_1_away, formationLayoutAway);
                break;
            case FORMATION_5_3_2:
                inflate(mContext, R.layout.fixture_formation_5_3_2_away, formationLayoutAway);
                break;
            case FORMATION_5_4_1:
                inflate(mContext, R.layout.fixture_formation_5_4_1_away, formationLayoutAway);
                break;
        }
        // Each container is searched separately, which is why both formation layouts can reuse the
        // ids player_1 to player_11 without one side's lookup finding the other side's slot.
        players[0] = formationLayoutHome.findViewById(R.id.player_1);
        players[1] = formationLayoutHome.findViewById(R.id.player_2);
        players[2] = formationLayoutHome.findViewById(R.id.player_3);
        players[3] = formationLayoutHome.findViewById(R.id.player_4);
        players[4] = formationLayoutHome.findViewById(R.id.player_5);
        players[5] = formationLayoutHome.findViewById(R.id.player_6);
        players[6] = formationLayoutHome.findViewById(R.id.player_7);
        players[7] = formationLayoutHome.findViewById(R.id.player_8);
        players[8] = formationLayoutHome.findViewById(R.id.player_9);
        players[9] = formationLayoutHome.findViewById(R.id.player_10);
        players[10] = formationLayoutHome.findViewById(R.id.player_11);
        players[11] = formationLayoutAway.findViewById(R.id.player_1);
        players[12] = formationLayoutAway.findViewById(R.id.player_2);
        players[13] = formationLayoutAway.findViewById(R.id.player_3);
        players[14] = formationLayoutAway.findViewById(R.id.player_4);
        players[15] = formationLayoutAway.findViewById(R.id.player_5);
        players[16] = formationLayoutAway.findViewById(R.id.player_6);
        players[17] = formationLayoutAway.findViewById(R.id.player_7);
        players[18] = formationLayoutAway.findViewById(R.id.player_8);
        players[19] = formationLayoutAway.findViewById(R.id.player_9);
        players[20] = formationLayoutAway.findViewById(R.id.player_10);
        players[21] = formationLayoutAway.findViewById(R.id.player_11);
    }

    public void setFormation(TeamFormation home, TeamFormation away) {
        // Both sides are rebuilt even if only one of the formations changed.
        homeFormation = home;
        awayFormation = away;
        refresh();
    }

    public void addHomePlayerAtPosition(MatchPlayer player, int position) {
        // Home slots 1-11 map to indexes 0-10; slot 0 gives index -1 and throws, while slot 12
        // gives index 11, which is away slot 1.
        players[position - 1].setPlayer(player, R.drawable.home_team);
    }

    public void addAwayPlayerAtPosition(MatchPlayer player, int position) {
        // Away slot 1 maps to index 11 and slot 11 to index 21, past the home entries; slot 12 or
        // more overruns the 22-entry array.
        players[position + 10].setPlayer(player, R.drawable.away_team);
    }

    public void removeHomePlayerAtPosition(int position) {
        // Uses the same index mapping as the add method, so clearing a slot needs the same number
        // it was added with.
        players[position - 1].reset();
    }

    public void removeAwayPlayerAtPosition(int position) {
        players[position + 10].reset();
    }
}
