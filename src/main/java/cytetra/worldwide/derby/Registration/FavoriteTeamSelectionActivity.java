/*
 * Shows the teams of one league as a list and returns the user's pick to the calling screen as an
 * activity result. onCreate reads league_id and league_index from the launching intent, looks up
 * the team list in C.allTeams by league_id and hands it to TeamAdapter. Tapping a row finishes
 * with RESULT_OK and the league id, index, team id and team name. The close button and system back
 * both go through onBackPressed, which finishes with RESULT_CANCELED and only the league id and
 * index. The index is echoed back so the caller knows which of its rows the answer is for.
 */
package cytetra.worldwide.derby.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Team;

import butterknife.BindView;
import butterknife.OnClick;

import core.media.ImageManager;
import core.mvp.BaseActivity;

import java.util.List;

public class FavoriteTeamSelectionActivity extends BaseActivity {

    /**
     * Assigned by FavoriteTeamSelectionActivity_ViewBinding.
     */
    @BindView(R.id.team_list)
    RecyclerView teamList;
    /**
     * Boxed, so it stays null when the activity was started without a league_id extra.
     */
    Integer leagueId;
    int leagueIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built only when league_id is present; otherwise the list has no adapter
        // and shows no rows.
        if (getIntent().hasExtra("league_id")) {
            leagueId = getIntent().getIntExtra("league_id", 0);
            // Falls back to 0 when the caller sent no index.
            leagueIndex = getIntent().getIntExtra("league_index",0);
            TeamAdapter listAdapter = new TeamAdapter(C.allTeams.get(leagueId));
            teamList.setVerticalScrollBarEnabled(false);
            teamList.setHorizontalScrollBarEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            teamList.setLayoutManager(layoutManager);
            teamList.setAdapter(listAdapter);
        }
    }

    @OnClick(R.id.close)
    public void onClose() {
        onBackPressed();
    }

    /**
     * Routing both exits through here means every way out except a row tap yields RESULT_CANCELED,
     * which the caller treats as clearing that league's choice.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("league_id", leagueId);
        intent.putExtra("league_index",leagueIndex);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_team_selection;
    }


    /**
     * Binds one team per row and turns a tap into the activity's OK result; it holds the list it
     * was given rather than a copy.
     */
    private class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {

        private final List<Team> teams;

        public TeamAdapter(List<Team> teams) {
            this.teams = teams;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.item_team_choice, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Team team = teams.get(position);
            holder.teamName.setText(team.getName());
            // Shows logo_derby_original in the view until the team logo loads.
            ImageManager.loadImageIntoView(FavoriteTeamSelectionActivity.this,
                    team.getLogo(), R.drawable.logo_derby_original, 0, holder.teamLogo);
            // The listener is replaced on every bind, so a recycled row always answers with the
            // team currently bound to it.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("league_id", leagueId);
                intent.putExtra("league_index",leagueIndex);
                intent.putExtra("team_id", team.getId());
                intent.putExtra("team_name", team.getName());
                // The result has to be set before finish(), because the caller receives it only
                // when this activity finishes.
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        public List<Team> getTeams() {
            return teams;
        }

        @Override
        public int getItemCount() {
            return teams.size();
        }

        /**
         * Ids equal positions, so an item's id changes if the list order changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks up the row's name and logo views once per inflated row so that binds do not repeat
         * the search.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView teamName;
            ImageView teamLogo;

            public ViewHolder(View view) {
                super(view);
                teamName = view.findViewById(R.id.team_name);
                teamLogo = view.findViewById(R.id.team_logo);
            }
        }
    }
}
