/*
 * Shows one match's lineup: team names and formations at the top, starters placed on a pitch view
 * by position, and substitutes in a two-column list. onCreateView fills the header from the match
 * stored by getInstance, maps each formation onto a supported shape, creates a presenter and
 * requests the players. When the presenter delivers the list to updateView, it splits players by
 * team and by substitute flag. Starters go to the pitch view; substitutes go to PlayersAdapter.
 * The fragment has to be built through getInstance, because onCreateView reads match from the
 * field it sets.
 */
package cytetra.worldwide.derby.MatchDetails.composition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.TeamFormation;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.MatchPlayer;
import cytetra.worldwide.derby.views.FixtureTeamView;

import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CompositionFragment extends BaseFragment<CompositionContract.Presenter> implements CompositionContract.View {
    /**
     * These view fields are assigned by CompositionFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.match_players_list)
    RecyclerView gridView;
    @BindView(R.id.home_team_name)
    TextView homeTeamName;
    @BindView(R.id.home_team_formation)
    TextView homeTeamFormation;
    @BindView(R.id.away_team_name)
    TextView awayTeamName;
    @BindView(R.id.away_team_formation)
    TextView awayTeamFormation;
    @BindView(R.id.match_lineup)
    FixtureTeamView teamView;

    /**
     * Set only by getInstance. It supplies the team names, the formations, the match id for the
     * request, and the team A id that decides which side each player belongs to.
     */
    private DerbyMatch match;

    /**
     * Stores the match directly on the new instance rather than in a Bundle of arguments.
     */
    public static CompositionFragment getInstance(DerbyMatch match) {
        CompositionFragment fragment = new CompositionFragment();
        fragment.match = match;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        android.view.View v = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // Forces left-to-right on the root so the layout is not mirrored under a right-to-left
        // locale.
        v.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);

        // A vertical list for substitutes; its adapter is attached only later, in updateView, once
        // players arrive.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        gridView.setLayoutManager(mLayoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());

        // Has to run before the request at the end of this method, which goes through presenter.
        setPresenter(new CompositionPresenter(this, getContext(), new NetworkService()));

        homeTeamName.setText(match.getTeamA().getName());
        homeTeamFormation.setText(match.getHomeFormation());


        awayTeamName.setText(match.getTeamB().getName());
        awayTeamFormation.setText(match.getAwayFormation());

        // Map formations without a dedicated layout onto the closest supported one
        if (match.getHomeFormation() != null && match.getAwayFormation() != null) {
            // Each replace maps one unsupported shape to a supported one, e.g. "4-2-3-1" becomes
            // "4-5-1" and "3-4-1-2" becomes "3-5-2"; the same table is applied to home and away.
            teamView.setFormation(TeamFormation.fromValue(
                    match.getHomeFormation()
                            .replace("4-1-4-1", "4-5-1")
                            .replace("4-2-3-1", "4-5-1")
                            .replace("3-4-2-1", "3-4-3")
                            .replace("3-4-1-2", "3-5-2")),
                    TeamFormation.fromValue(
                            match.getAwayFormation()
                                    .replace("4-1-4-1", "4-5-1")
                                    .replace("4-2-3-1", "4-5-1")
                                    .replace("3-4-2-1", "3-4-3")
                                    .replace("3-4-1-2", "3-5-2"))
            );
        } else {
            // Reached when either formation is null; both raw values, including the null one, go
            // to TeamFormation.fromValue with no mapping.
            teamView.setFormation(TeamFormation.fromValue(
                            match.getHomeFormation()),
                    TeamFormation.fromValue(
                            match.getAwayFormation())
            );
        }

        // Starts the fetch; on success the presenter passes the list back into updateView.
        presenter.getMatchPlayers(match.getId());
        return v;
    }


    @Override
    public void updateView(List<MatchPlayer> listPlayersStats) {
        // Does nothing when the fragment is not visible, so a response arriving after the user
        // leaves changes no views. An empty list also leaves the pitch and the list untouched.
        if (isVisible()) {
            List<MatchPlayer> playersA = new ArrayList<>();
            List<MatchPlayer> playersB = new ArrayList<>();
            List<MatchPlayer> subsA = new ArrayList<>();
            List<MatchPlayer> subsB = new ArrayList<>();
            PlayersAdapter playersAdapter = null;
            if (!listPlayersStats.isEmpty()) {

                for (MatchPlayer player : listPlayersStats) {
                    // A player whose team id does not equal team A's id is counted as team B,
                    // whatever its id is. Within each side, the substitute flag sends it either to
                    // the list or to the pitch.
                    if (player.getTeamId().equals(match.getTeamA().getId())) {
                        if (player.isSubstitute())
                            subsA.add(player);
                        else
                            playersA.add(player);
                    } else {
                        if (player.isSubstitute())
                            subsB.add(player);
                        else
                            playersB.add(player);
                    }
                }

                Log.d("derby", "players size : " + playersA.size());
                Log.d("derby", "players size : " + playersB.size());
                Log.d("derby", "substitues size : " + subsA.size());
                Log.d("derby", "substitues size : " + subsB.size());


                // The list shows only substitutes, with side A in one column and side B in the
                // other, paired row by row.
                playersAdapter = new PlayersAdapter(getContext(), subsA, subsB);
                gridView.setAdapter(playersAdapter);

                // Up to eleven starters per side are read, with pitch positions 1 to 11; a side
                // with fewer than eleven non-substitutes leaves its remaining positions empty, and
                // extras beyond eleven are ignored.
                for (int i = 0; i < 11; i++) {
                    // Each starter's name is logged before it is placed. Position follows response
                    // order, so the first team A starter in the response takes position 1.
                    if (i < playersA.size()) Log.d("derby", playersA.get(i).getPlayer());
                    if (i < playersB.size()) Log.d("derby", playersB.get(i).getPlayer());
                    if (i < playersA.size()) teamView.addHomePlayerAtPosition(playersA.get(i), i + 1);
                    if (i < playersB.size()) teamView.addAwayPlayerAtPosition(playersB.get(i), i + 1);
                }


            }
        }

    }

    /**
     * Two-column list where row n shows the nth entry of each side's list. On rows past the end of
     * the shorter list, that side's column is hidden.
     */
    public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.ViewHolder> {
        List<MatchPlayer> playersA;
        List<MatchPlayer> playersB;
        Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView playerAName;
            TextView playerANumber;
            TextView playerARate;
            RatingBar playerARatingBar;
            TextView playerBName;
            TextView playerBNumber;
            TextView playerBRate;
            RatingBar playerBRatingBar;
            TextView playerHeader;
            android.view.View layoutPlayerA;
            android.view.View layoutPlayerB;
            LinearLayout background;

            /**
             * Looks up every child view once per inflated row, so binding a recycled row does not
             * search the view tree again.
             */
            public ViewHolder(android.view.View itemView) {
                super(itemView);
                //region player A
                playerAName = itemView.findViewById(R.id.playerA_name);
                playerANumber = itemView.findViewById(R.id.playerA_number);
                playerARate = itemView.findViewById(R.id.playerA_note);
                playerARatingBar = itemView.findViewById(R.id.playerA_rating);
                //endregion

                //region player B
                playerBName = itemView.findViewById(R.id.playerB_name);
                playerBNumber = itemView.findViewById(R.id.playerB_number);
                playerBRate = itemView.findViewById(R.id.playerB_note);
                playerBRatingBar = itemView.findViewById(R.id.playerB_rating);
                //endregion

                playerHeader = itemView.findViewById(R.id.player_header);
                layoutPlayerA = itemView.findViewById(R.id.layout_playerA);
                layoutPlayerB = itemView.findViewById(R.id.layout_playerB);
                background = itemView.findViewById(R.id.player_item_background);
            }
        }

        public PlayersAdapter(Context context, List<MatchPlayer> playersA, List<MatchPlayer> playersB) {

            this.playersA = playersA;
            this.playersB = playersB;
            this.mContext = context;
        }

        @Override
        public PlayersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.player_layout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            android.view.View itemView = holder.itemView;

            // Rows alternate tints: even positions get a translucent white background and odd
            // positions a translucent black one.
            if (position % 2 == 0)
                itemView.setBackgroundColor(Color.parseColor("#19ffffff"));
            else
                itemView.setBackgroundColor(Color.parseColor("#19000000"));

            // When side A has no entry for this row, its column is made INVISIBLE rather than
            // GONE. It keeps its space, so side B stays in its own column.
            if (position < playersA.size()) {
                holder.layoutPlayerA.setVisibility(android.view.View.VISIBLE);
                holder.playerAName.setText(playersA.get(position).getPlayer());
                // Cleared on every bind, so a recycled row never keeps text from an earlier
                // player.
                holder.playerANumber.setText("");

                holder.playerARate.setText(playersA.get(position).getRate() + "");
                // The rate is divided by 10 for the bar; for example, a rate of 7.5 shows as "7.5"
                // and sets the bar to 0.75.
                holder.playerARatingBar.setRating(playersA.get(position).getRate().floatValue() / 10.0F);

                holder.playerAName.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                    }
                });
            } else {
                holder.layoutPlayerA.setVisibility(android.view.View.INVISIBLE);
            }

            if (position < playersB.size()) {
                holder.layoutPlayerB.setVisibility(android.view.View.VISIBLE);
                holder.playerBName.setText(playersB.get(position).getPlayer());
                holder.playerBNumber.setText("");

                holder.playerBRate.setText(playersB.get(position).getRate() + "");
                holder.playerBRatingBar.setRating(playersB.get(position).getRate().floatValue() / 10.0F);
                holder.playerBName.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                    }
                });
            } else {
                holder.layoutPlayerB.setVisibility(android.view.View.INVISIBLE);
            }
        }


        @Override
        public int getItemCount() {
            // The row count is the length of the longer list. For example, 7 substitutes for A and
            // 5 for B give 7 rows, and side B is hidden on the last two.
            return ((playersA.size() > playersB.size()) ? playersA : playersB).size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 reports type 0 and every other row type 1, but onCreateViewHolder ignores
            // viewType, so all rows share player_layout.
            if (position == 0) return 0;
            else return 1;
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that CompositionFragment_ViewBinding looks up.
        return R.layout.match_player_list;
    }
}
