/*
 * Shows a league's team table in a list with pull-to-refresh, and opens a team's details when its
 * logo is tapped. onCreateView attaches a TeamRankingPresenter and asks it for the ranking of the
 * league in C.selectedLeague, and a swipe repeats that request. The presenter answers through
 * refreshContent, which installs a fresh RanksCustomAdapter, or through showDialog on failure, and
 * both stop the refresh spinner. Each row shows rank, team name, points, played, diff and a logo.
 */
package cytetra.worldwide.derby.botola.teamranking;

import android.content.Context;
import android.content.Intent;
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
import cytetra.worldwide.derby.TeamDetails.TeamDetailsActivity;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.models.TeamRank;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.util.List;

public class TeamRankingFragment extends BaseFragment<TeamRankingContract.Presenter> implements TeamRankingContract.View {

    /**
     * Despite the field name this is a ListView, set by the binding class from the layout.
     */
    @BindView(R.id.league_ranking_gridview)
    ListView gridview;
    @BindView(R.id.swipe_ranking)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Compared with "ar" in getView to choose which team name field a row shows.
     */
    @BindString(R.string.language)
    String language;

    public static TeamRankingFragment newInstance() {
        return new TeamRankingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_botola_team_ranking;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are used right below, so they must already be set when the superclass
        // call returns.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // A presenter with a new NetworkService is created on each view creation, so a recreated
        // view gets its own presenter.
        setPresenter(new TeamRankingPresenter(this,getContext(),new NetworkService()));

        // The listener reads C.selectedLeague when the swipe happens, not when it is registered,
        // so a later change of selection is what gets fetched.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getTeamsRanking(C.selectedLeague.getId());
            }
        });

        // Initial load, made without turning the refresh spinner on.
        presenter.getTeamsRanking(C.selectedLeague.getId());

        return view;
    }

    @Override
    public void refreshContent(List<TeamRank> body) {

        // Stopped before the list is swapped, so a spinner started by a swipe ends on each
        // successful response.
        swipeRefreshLayout.setRefreshing(false);

        // A new adapter per response replaces the previous rows instead of updating them in place.
        gridview.setAdapter(new RanksCustomAdapter(getContext(), body));
    }

    @Override
    public void showDialog(String status, boolean close) {
        // The spinner is stopped even when the fragment is not visible and no dialog is shown.
        swipeRefreshLayout.setRefreshing(false);
        // The message is looked up by resource name, e.g. status "timeout" resolves
        // R.string.status_timeout in this package; the close flag is not read here.
        if (isVisible())
            new DerbyDialog.Builder(getContext()).setTitle(R.string.error).setMessage(getResources().getIdentifier("status_" + status, "string", getActivity().getPackageName())).setNeutralButton(R.string.ok, v -> {
            }).create().show();
    }
    @Override
    public void showCoreHttpRequestDialog() {
        // The progress dialog is kept in the inherited coreHttpRequestDialog field after being
        // shown.
        this.coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait).showProgressBar().create();
        this.coreHttpRequestDialog.show();
    }

    private void showTeamDetails(int teamId) {
        // Only the id is set, so the details activity receives a Team under the "team" extra that
        // carries nothing else.
        Team team = new Team();
        team.setId(teamId);
        startActivity(new Intent(getContext(), TeamDetailsActivity.class).putExtra("team", team));
    }

    /**
     * Adapter over the TeamRank list it is given; the constructor keeps the same list object
     * without copying it.
     */
    protected class RanksCustomAdapter extends BaseAdapter {

        LayoutInflater inflater;
        List<TeamRank> biblio;

        Context mContext;

        public RanksCustomAdapter(Context c, List<TeamRank> teamRanks) {

            inflater = LayoutInflater.from(c);
            biblio = teamRanks;

            mContext = c;
        }

        @Override
        public int getCount() {

            // Row count equals the list size.
            return biblio.size();
        }

        @Override
        public Object getItem(int i) {

            return biblio.get(i);
        }

        @Override
        public long getItemId(int i) {

            // The position doubles as the item id, so ids follow list order and do not stay tied
            // to a team.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A new row view is inflated on every call, using parent only for layout parameters.
            View v = LayoutInflater.from(mContext).inflate(R.layout.league_ranking_rank_view,parent,false);

            TextView rank = v.findViewById(R.id.league_ranking_rank);
            TextView team = v.findViewById(R.id.league_ranking_team);
            TextView points = v.findViewById(R.id.league_ranking_points);
            TextView played = v.findViewById(R.id.league_ranking_played);

            played.setText(biblio.get(position).getPlayed());

            ImageView imageView = v.findViewById(R.id.league_image_team);
            // Only the logo image is clickable; the captured position picks which team's id is
            // opened on tap.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTeamDetails(biblio.get(position).getTeam().getId());
                }
            });

            // The logo address is built from the currently selected league id and this row's team
            // id.
            String team_url = C.getTeamLogo(C.selectedLeague.getId(),biblio.get(position).getTeam().getId());

            ImageManager.loadImageIntoView(getActivity(), team_url, 0, 0, imageView);

            TextView difference = v.findViewById(R.id.league_ranking_diff);
            difference.setText(biblio.get(position).getDiff());

            rank.setText(biblio.get(position).getRank());
            // With the language resource equal to "ar" the row shows getNameAr, otherwise getName.
            if(language.equals("ar"))
            {
                team.setText(biblio.get(position).getTeam().getNameAr());
            }
            else {
                team.setText(biblio.get(position).getTeam().getName());
            }
            points.setText(biblio.get(position).getPoints());
            // Alternates two background tints by position parity: rows 0, 2, 4 take the first,
            // rows 1, 3, 5 the second.
            if(position % 2 == 0)
            {
                v.setBackgroundColor(Color.parseColor("#19ffffff"));
            }
            else{
                v.setBackgroundColor(Color.parseColor("#19000000"));
            }
            return v;
        }
    }

}
