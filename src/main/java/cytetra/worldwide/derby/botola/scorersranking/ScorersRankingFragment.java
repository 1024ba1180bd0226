/*
 * Shows the goal scorers ranking of the selected league. At creation the base class builds the
 * view, the header is set, and a presenter is attached and asked to load the scorers. Results come
 * back through refreshContent and errors through showDialog, and pulling to refresh repeats the
 * load. Each row shows the goal count, the name in the app language, and a team logo that opens
 * the team's details.
 */
package cytetra.worldwide.derby.botola.scorersranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.TeamDetails.TeamDetailsActivity;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.models.Scorer;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.util.List;

public class ScorersRankingFragment extends BaseFragment<ScorersRankingContract.Presenter> implements ScorersRankingContract.View {
    @BindView(R.id.league_ranking_gridview)
    ListView gridview;
    @BindView(R.id.swipe_ranking)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.player_header_text)
            TextView playerHeaderText;
    @BindString(R.string.language)
    String language;


    @Override
    public void refreshContent(List<Scorer> scorers) {
        swipeRefreshLayout.setRefreshing(false);
        gridview.setAdapter(new ScorersCustomAdapter(getContext(), scorers));
    }

    @Override
    public void showDialog(String status, boolean close) {
        // A failed load stops the pull to refresh spinner too, and keeps the rows shown.
        swipeRefreshLayout.setRefreshing(false);
        // The alert appears only while the fragment is visible. Its message is found by resource
        // name: status "404" looks up the string "status_404" in this app's package, and
        // getIdentifier returns 0 when no such string exists.
        if (isVisible())
            new DerbyDialog.Builder(getContext()).setTitle(R.string.error).setMessage(getResources().getIdentifier("status_" + status, "string", getActivity().getPackageName())).setNeutralButton(R.string.ok, v -> {
            }).create().show();
    }

    public static ScorersRankingFragment newInstance() {
        return new ScorersRankingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        playerHeaderText.setText(R.string.number_goals);

        // The presenter must be set before the refresh listener or the first load can use it. The
        // views it reports to are already bound by super.
        setPresenter(new ScorersRankingPresenter(this, getContext(), new NetworkService()));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends a fresh request for whichever league is selected at that moment.
                presenter.getScorers(C.selectedLeague.getId());
            }
        });

        presenter.getScorers(C.selectedLeague.getId());
        return view;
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

    protected class ScorersCustomAdapter extends BaseAdapter {
        private Context context;
        private List<Scorer> playerResources;

        public ScorersCustomAdapter(Context context, List<Scorer> playerResources) {
            this.context = context;
            this.playerResources = playerResources;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated for each position, and convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.league_scorers_rank_view, parent, false);
            TextView playerGoal = view.findViewById(R.id.league_scorers_player_goals);
            TextView playerName = view.findViewById(R.id.league_scorers_player_name);
            ImageView teamImage = view.findViewById(R.id.league_scorers_player_team_logo);
            teamImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTeamDetails(playerResources.get(position).getPlayer().getTeam().getId());
                }
            });
            // Appending an empty string turns the number into text, so setText shows the digits
            // instead of treating the number as a resource id.
            playerGoal.setText(playerResources.get(position).getNumber() + "");

            if (language.equals("ar")) {
                playerName.setText(playerResources.get(position).getPlayer().getNameAr());
            } else {
                playerName.setText(playerResources.get(position).getPlayer().getName());
            }
            Log.d("DFM", "team id : " + playerResources.get(position).getPlayer().getTeam().getId());
            // The logo is chosen by the selected league id and the scorer's team id.
            ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(),
                    playerResources.get(position).getPlayer().getTeam().getId()), 0, 0, teamImage);

            // Rows alternate: even positions get translucent white and odd positions translucent
            // black, with equal alpha.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#19ffffff"));
            } else {
                view.setBackgroundColor(Color.parseColor("#19000000"));
            }

            return view;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list shows empty instead of failing.
            return playerResources != null ? playerResources.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return playerResources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    private void showTeamDetails(int teamId) {
        // Sends only the team id: a new Team holds just that id and travels as the "team" extra to
        // the details screen.
        Team team = new Team();
        team.setId(teamId);
        startActivity(new Intent(getContext(), TeamDetailsActivity.class).putExtra("team", team));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_botola_players_ranking;
    }
}
