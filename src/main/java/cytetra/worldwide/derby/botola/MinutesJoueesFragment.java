/*
 * Shows a list of players for the selected league, read from the shared C.allPlayers map instead
 * of fetched; each row gives the player's name in the app language and a team logo. The base class
 * builds the view from the same layout the scorers page uses. The header text is then set, pull to
 * refresh is hooked up, and the list is filled once at creation and again on every pull.
 */
package cytetra.worldwide.derby.botola;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Player;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MinutesJoueesFragment extends BaseFragment {
    @BindView(R.id.league_ranking_gridview)
    ListView gridview;
    @BindView(R.id.swipe_ranking)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.player_header_text)
            TextView playerHeaderText;
    @BindString(R.string.language)
    String language;


    public static MinutesJoueesFragment newInstance(){
        return new MinutesJoueesFragment();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        playerHeaderText.setText(R.string.minutes_jouees);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the same in-memory list for the current league. No request is
                // made, so the rows change only if the map has changed.
                refreshContent(C.allPlayers.get(C.selectedLeague.getId()));
            }
        });

        refreshContent(C.allPlayers.get(C.selectedLeague.getId()));

        return view;
    }

    /**
     * Copies the given list so the adapter keeps its own list; later changes to the shared list
     * appear only after the next refresh. The spinner is stopped and a new adapter replaces the
     * old one each time.
     */
    public void refreshContent(List<Player> players) {
        List<Player> playersList = new ArrayList<>();
        playersList.addAll(players);
        swipeRefreshLayout.setRefreshing(false);
        gridview.setAdapter(new PlayerRankingAdapter(getContext(), playersList));
    }


    @Override
    public void showCoreHttpRequestDialog() {
        // Builds the progress dialog and stores it in the inherited field, replacing any dialog
        // kept there, before showing it.
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    protected class PlayerRankingAdapter extends BaseAdapter {
        private Context context;
        private List<Player> playerResources;

        public PlayerRankingAdapter(Context context, List<Player>  playerResources) {
            this.context = context;
            this.playerResources = playerResources;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.league_scorers_rank_view, parent, false);
            TextView playerGoal = view.findViewById(R.id.league_scorers_player_goals);
            TextView playerName = view.findViewById(R.id.league_scorers_player_name);
            ImageView teamImage = view.findViewById(R.id.league_scorers_player_team_logo);
            teamImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTeamDetails(playerResources.get(position).getTeam().getId());
                }
            });

            // The language comes from the bound string resource: "ar" shows the Arabic name, and
            // any other value shows the default name.
            if (language.equals("ar")) {
                playerName.setText(playerResources.get(position).getNameAr());
            }else {
                playerName.setText(playerResources.get(position).getName());
            }

            // The logo is chosen by the selected league id and the player's team id.
            ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(), playerResources.get(position).getTeam().getId()), 0, 0, teamImage);

            // Rows alternate, with the same alpha byte on both: position 4 gets translucent white
            // and position 7 translucent black.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#19ffffff"));
            } else {
                view.setBackgroundColor(Color.parseColor("#19000000"));
            }

            return view;
        }

        @Override
        public int getCount() {
            return playerResources.size();
        }

        @Override
        public Object getItem(int position) {
            return playerResources.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id stays the same only while the list is
            // unchanged.
            return position;
        }
    }


    private void showTeamDetails(int teamId) {

    }

    @Override
    public int getLayoutId() {
        // Shares its layout with the scorers page, so the same view ids are bound in both.
        return R.layout.fragment_botola_players_ranking;
    }
}
