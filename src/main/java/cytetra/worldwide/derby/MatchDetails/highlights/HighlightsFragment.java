/*
 * Shows one match's details screen. For a match with elapsed 0, onCreateView fills the date,
 * journee number, stadium and referee, then asks the presenter for both teams' recent matches.
 * These come back through updateTeamsForme as up to five result badges per team. For any other
 * match it asks for the match events, which come back through updateView as a list. PlayAdapter
 * places each event on the first or the other team's side and uses a substitution layout when
 * needed; match must be set through getInstance before the view is created.
 */
package cytetra.worldwide.derby.MatchDetails.highlights;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.enums.ActionType;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.DerbyMatchDetails;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.gson.Gson;

import core.mvp.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.List;

public class HighlightsFragment extends BaseFragment<HighlightsContract.Presenter> implements HighlightsContract.View {

    @BindView(R.id.match_details_list)
    RecyclerView gridView;
    @BindView(R.id.match_date)
    TextView matchDate;
    @BindView(R.id.match_journee)
    TextView matchJournee;
    @BindView(R.id.match_stadium)
    TextView matchStadium;
    @BindView(R.id.match_referee)
    TextView matchReferee;
    /**
     * Five result badges per team; updateTeamsForme fills them from the last index backwards.
     */
    @BindViews({R.id.teamA_forme1, R.id.teamA_forme2, R.id.teamA_forme3, R.id.teamA_forme4, R.id.teamA_forme5})
    TextView teamAforme[];
    @BindViews({R.id.teamB_forme1, R.id.teamB_forme2, R.id.teamB_forme3, R.id.teamB_forme4, R.id.teamB_forme5})
    TextView teamBforme[];
    @BindView(R.id.match_details)
    LinearLayout matchDetails;
    /**
     * The match shown, set by getInstance. Its elapsed value picks which details are loaded, and
     * its team ids decide from whose side each result and event is read.
     */
    DerbyMatch match;

    public static HighlightsFragment getInstance(DerbyMatch match) {
        HighlightsFragment fragment = new HighlightsFragment();
        fragment.match = match;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_details_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // setup events recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        gridView.setLayoutManager(linearLayoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        setPresenter(new HighlightsPresenter(this, getContext(), new NetworkService()));
        // Exactly one of the two requests is made per view creation, chosen by this test.
        if (match.getElapsed() == 0) {
            // Day/month/year with a 24-hour time, in the default locale and time zone.
            SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            matchDate.setText(sd.format(match.getMatchDateTime()));

            matchJournee.setText(match.getJournee().getNumber());
            matchStadium.setText(match.getStadium());
            // Without a referee, the view keeps whatever text the layout gives it.
            if (match.getArbitre() != null) {
                matchReferee.setText(match.getArbitre().getNameEn());
            }
            // if the match hasn't been played yet
            presenter.getTeamsForme(match.getTeamA().getId(), match.getTeamB().getId());
        } else {
            // if the match has already started
            presenter.getMatchDetails(match.getId());
        }
        return root;
    }

    @Override
    public void updateTeamsForme(List<DerbyMatch> teamAMatches, List<DerbyMatch> teamBMatches) {
        // Entry i of the list goes into badge 4 - i, so the first entry lands in the last badge.
        // Example: with three matches, badges 4, 3 and 2 show results and badges 1 and 0 are
        // hidden.
        for (int i = 0; i < 5; i++) {
            if (teamAMatches.size() > i) {
                // is victoire
                if (Integer.parseInt(teamAMatches.get(i).getTeamAGoals()) > Integer.parseInt(teamAMatches.get(i).getTeamBGoals())) {
                    // A win by the entry's first team counts as a win for this team only when this
                    // team was that first team; otherwise it is a loss. Example: this team is 5,
                    // the entry's first team is 8 and the score is "2" to "0". Team 5 lost, so the
                    // badge shows defaite on circly_red.
                    if (teamAMatches.get(i).getTeamA().getId().equals(match.getTeamA().getId())) {
                        // on est A
                        teamAforme[4-i].setText(getString(R.string.victoire));
                        teamAforme[4-i].setBackgroundResource(R.drawable.circly);
                    } else {
                        // on est B
                        teamAforme[4-i].setText(getString(R.string.defaite));
                        teamAforme[4-i].setBackgroundResource(R.drawable.circly_red);
                    }
                } else { // is defaite
                    // Same mirroring for a loss by the entry's first team.
                    if (Integer.parseInt(teamAMatches.get(i).getTeamAGoals()) < Integer.parseInt(teamAMatches.get(i).getTeamBGoals())) {
                        if (teamAMatches.get(i).getTeamA().getId().equals(match.getTeamA().getId())) {
                            // on est A
                            teamAforme[4-i].setText(getString(R.string.defaite));
                            teamAforme[4-i].setBackgroundResource(R.drawable.circly_red);
                        } else {
                            // on est B
                            teamAforme[4-i].setText(getString(R.string.victoire));
                            teamAforme[4-i].setBackgroundResource(R.drawable.circly);
                        }
                    } else {
                        // Equal goals give nule on circly_gray, whichever side this team played.
                        teamAforme[4-i].setText(getString(R.string.nule));
                        teamAforme[4-i].setBackgroundResource(R.drawable.circly_gray);
                    }
                }
            } else {
                // do not have enough matches
                teamAforme[4-i].setVisibility(View.GONE);
            }
        }
        // Same reading for team B, comparing each entry's first team with match.getTeamB().
        for (int i = 0; i < 5; i++) {
            if (teamBMatches.size() > i) {
                // is victoire
                if (Integer.parseInt(teamBMatches.get(i).getTeamAGoals()) > Integer.parseInt(teamBMatches.get(i).getTeamBGoals())) {
                    if (teamBMatches.get(i).getTeamA().getId().equals(match.getTeamB().getId())) {
                        // on est A
                        teamBforme[4-i].setText(getString(R.string.victoire));
                        teamBforme[4-i].setBackgroundResource(R.drawable.circly);
                    } else {
                        // on est B
                        teamBforme[4-i].setText(getString(R.string.defaite));
                        teamBforme[4-i].setBackgroundResource(R.drawable.circly_red);
                    }
                } else { // is defaite
                    if (Integer.parseInt(teamBMatches.get(i).getTeamAGoals()) < Integer.parseInt(teamBMatches.get(i).getTeamBGoals())) {
                        if (teamBMatches.get(i).getTeamA().getId().equals(match.getTeamB().getId())) {
                            // on est A
                            teamBforme[4-i].setText(getString(R.string.defaite));
                            teamBforme[4-i].setBackgroundResource(R.drawable.circly_red);
                        } else {
                            // on est B
                            teamBforme[4-i].setText(getString(R.string.victoire));
                            teamBforme[4-i].setBackgroundResource(R.drawable.circly);
                        }
                    } else {
                        teamBforme[4-i].setText(getString(R.string.nule));
                        teamBforme[4-i].setBackgroundResource(R.drawable.circly_gray);
                    }
                }
            } else {
                // do not have enough matches
                teamBforme[4-i].setVisibility(View.GONE);
            }
        }
        // The form block is shown only after both teams' badges are set.
        matchDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateView(List<DerbyMatchDetails> matchDetails) {
        // Events arriving while the fragment is not visible are not shown, and the list stays as
        // it was.
        if(isVisible()) {
            // A new adapter is built for each call, carrying team A's id so each event can be
            // placed on its side.
            PlayAdapter playAdapter = new PlayAdapter(getContext(), matchDetails, match.getTeamA().getId());
            gridView.setAdapter(playAdapter);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds match events to rows whose layout depends on the team and on whether the event is a
     * substitution. getItemViewType chooses the layout, and onBindViewHolder fills the minute,
     * icon and player names.
     */
    public class PlayAdapter extends RecyclerView.Adapter<PlayAdapter.ViewHolder> {

        List<DerbyMatchDetails> biblio;
        int teamAId;
        Context mContext;

        public PlayAdapter(Context mContext, List<DerbyMatchDetails> details, int teamAId) {
            this.biblio = details;
            this.mContext = mContext;
            this.teamAId = teamAId;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types come from getItemViewType: 0 is a team A event, 1 another team's event, 2
            // a team A substitution and 3 another team's substitution. Any other value also gets
            // the last layout.
            int layout;
            switch (viewType) {
                case 0:
                    layout = R.layout.league_match_event_view;
                    break;
                case 1:
                    layout = R.layout.league_match_eventb_view;
                    break;
                case 2:
                    layout = R.layout.league_match_substitution_view;
                    break;
                case 3:
                default:
                    layout = R.layout.league_match_substitutionb_view;
                    break;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            // Logs every bound event as JSON at error level.
            Log.e("TAG", "onBindViewHolder: "+ new Gson().toJson(biblio.get(i)));
            holder.playTime.setText("" + biblio.get(i).getTime());
            // The event's integer action type is mapped to an ActionType, which picks what the row
            // shows.
            ActionType actionType = ActionType.fromValue(biblio.get(i).getActionType());
            String playerEvent = null;
            // Each case sets only the views its layout needs; the icon is set or cleared in every
            // case whose layout has one, so a recycled row never keeps an earlier row's icon.
            switch (actionType) {
                case CARTON_JAUNE:
                    holder.playIcon.setImageResource(R.drawable.cartj);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    playerEvent = biblio.get(i).getActionByPlayer();
                    break;
                case BUT_MARQUE:
                    holder.playIcon.setImageResource(R.drawable.soccer);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    playerEvent = biblio.get(i).getActionByPlayer();
                    break;
                case MISSED_PENALTY:
                    // Resource 0 clears the icon, so a missed penalty shows an empty but visible
                    // icon slot.
                    holder.playIcon.setImageResource(0);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    playerEvent = biblio.get(i).getActionByPlayer();
                    break;
                case BUT_CONTRE_SON_CAMP:
                    holder.playIcon.setImageResource(R.drawable.soccer);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    playerEvent = biblio.get(i).getActionByPlayer();
                    break;
                case CARTON_ROUGE:
                    holder.playIcon.setImageResource(R.drawable.cartr);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    playerEvent = biblio.get(i).getActionByPlayer();
                    break;
                case PENALTY_MARQUE:
                    holder.playIcon.setImageResource(R.drawable.soccer);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    playerEvent = biblio.get(i).getActionByPlayer();
                    break;
                // Substitution rows show both players: getActionByPlayer goes into playEvent and
                // getActionOnPlayer into playEventB.
                case SUBSTITUTION:
                    playerEvent = biblio.get(i).getActionByPlayer();
                    holder.playEventB.setText(biblio.get(i).getActionOnPlayer());
                    break;
                default:
                    // Unknown actions show no minute, no icon and, below, no player.
                    holder.playTime.setText("");
                    holder.playIcon.setImageResource(0);
                    break;
            }
            // A null player, as left by the default case, blanks the text so a recycled row shows
            // no earlier name.
            if (playerEvent != null) {
                holder.playEvent.setText(playerEvent);
            } else {
                holder.playEvent.setText("");
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Example: with teamAId 5, a substitution by team 5 gives type 2, and the same event
            // by the other team gives type 3.
            if (biblio.get(position).getTeam().getId() == teamAId) {
                if (biblio.get(position).getActionType() == ActionType.SUBSTITUTION.intValue())
                    return 2;
                else return 0;
            } else {
                if (biblio.get(position).getActionType() == ActionType.SUBSTITUTION.intValue())
                    return 3;
                else return 1;
            }
        }

        @Override
        public int getItemCount() {
            return biblio.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * The same four ids are looked up in every layout; a view that the chosen layout lacks
         * comes back null from findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView playTime;
            TextView playEvent;
            TextView playEventB;
            ImageView playIcon;

            public ViewHolder(View view) {
                super(view);
                playTime = view.findViewById(R.id.league_match_event_minute);
                playEvent = view.findViewById(R.id.league_match_event_player);
                playEventB = view.findViewById(R.id.league_match_event_player_out);
                playIcon = view.findViewById(R.id.league_match_event_type_logo);
            }

        }
    }


}
