/*
 * Lets the user tick leagues and pick one favourite team for each ticked league, then hands the
 * team ids to RegistrationActivity. onCreateCode keeps the name and external-account extras to
 * forward later and shows C.leagues in LeagueAdapter. Ticking a row opens
 * FavoriteTeamSelectionActivity with request code 629. onActivityResult then writes the chosen
 * team into the League object at the returned index, or unticks it on cancel. The adapter holds
 * C.leagues itself, so all of these flags live on the shared League objects. Validating gathers
 * the ids of the ticked leagues that have a team, and shows a snackbar when there are none.
 */
package cytetra.worldwide.derby.Registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.League;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import core.media.ImageManager;
import core.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectLeaguesActivity extends BaseActivity {

    @BindView(R.id.leagues_list)
    RecyclerView leaguesList;
    /**
     * When this resource equals "ar", rows show getNameAr() instead of getName().
     */
    @BindString(R.string.language)
    String language;
    /**
     * Kept as a field because onActivityResult and handleTheSituation both read its leagues.
     */
    LeagueAdapter listAdapter;

    /**
     * These four values are forwarded unchanged to RegistrationActivity, and each stays null when
     * its extra is missing.
     */
    private String externalId;
    private String network;
    private String firstName;
    private String lastName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        if (getIntent().getExtras() != null && getIntent().getExtras().size() > 0) {
            Bundle postExtras = getIntent().getExtras();
            if (postExtras.containsKey("firstName")) {
                firstName = postExtras.getString("firstName");
            }
            if (postExtras.containsKey("lastName")) {
                lastName = postExtras.getString("lastName");
            }
            // network is read only together with id, matching the way RegistrationActivity reads
            // them.
            if (postExtras.containsKey("id")) {
                externalId = postExtras.getString("id");
                network = postExtras.getString("network");
            }
        }
        // The adapter wraps C.leagues without copying it, so the selections made here remain on
        // those League objects after this screen closes.
        listAdapter = new LeagueAdapter(C.leagues);
        leaguesList.setVerticalScrollBarEnabled(false);
        leaguesList.setHorizontalScrollBarEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        leaguesList.setLayoutManager(layoutManager);
        leaguesList.setAdapter(listAdapter);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Bound to the validate_selection button.
     */
    @OnClick(R.id.validate_selection)
    public void moveToNextScreen() {
        handleTheSituation();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase.getApplicationContext()));
    }


    /**
     * The index is sent along so that the result can be matched to its row. Request code 629 must
     * match the check in onActivityResult.
     */
    private void showBottomSheetDialog(int index, Integer leagueId) {
        Intent intent = new Intent(this, FavoriteTeamSelectionActivity.class);
        intent.putExtra("league_id", leagueId);
        intent.putExtra("league_index", index);
        startActivityForResult(intent, 629);
        // Called right after startActivityForResult, so the slide animation applies to this
        // transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 629) {
            // The row index comes back from the team screen, and is 0 if it is missing.
            int index = data.getIntExtra("league_index", 0);
            if (resultCode == RESULT_OK) {
                // team_id falls back to 0 if it is missing.
                Integer teamID = data.getIntExtra("team_id", 0);
                String teamName = data.getStringExtra("team_name");
                listAdapter.leagues.get(index).setSelectedTeamId(teamID);
                listAdapter.leagues.get(index).setSelectedTeamName(teamName);
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter.leagues.get(index).setSelectedTeamName(null);
                listAdapter.leagues.get(index).setSelectedTeamId(null);
                listAdapter.leagues.get(index).setSelected(false);
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * For example, with league A ticked with team 12, league B ticked with no team and league C
     * unticked but still holding team 5, only 12 is collected, and "[12]" is sent.
     */
    private void handleTheSituation() {
        List<Integer> teamsIds = new ArrayList<>();
        for (League selectedLeague : listAdapter.leagues) {
            if (selectedLeague.isSelected() && selectedLeague.getSelectedTeamId() != null) {
                teamsIds.add(selectedLeague.getSelectedTeamId());
            }
        }
        if (!teamsIds.isEmpty()) {
            Intent intent = new Intent(this, RegistrationActivity.class);
            // CLEAR_TOP removes any activities that sit above an existing RegistrationActivity in
            // the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("id",externalId);
            intent.putExtra("network",network);
            // Sent as a JSON string, which RegistrationActivity parses back into a list with Gson.
            intent.putExtra("teams", new Gson().toJson(teamsIds));
            startActivity(intent);
            finish();
        } else {
            // Shown when no ticked league has a team, and the screen stays open.
            Snackbar.make(findViewById(android.R.id.content), R.string.mandatory_league_team,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_league;
    }

    /**
     * Binds each league to a row with a checkbox, and shows the chosen team's name once one
     * exists.
     */
    private class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.ViewHolder> {

        /**
         * Public because the activity reads and changes these League objects directly.
         */
        public List<League> leagues;

        public LeagueAdapter(List<League> leagues) {
            this.leagues = leagues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.item_league_choice, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            League league = leagues.get(position);
            // Rows are marked non-recyclable, so a holder is not handed to another position while
            // it carries this league's listener.
            holder.setIsRecyclable(false);
            holder.itemView.setSelected(league.isSelected());
            // The checked state is restored before this bind's listener is attached, so restoring
            // it does not reopen the team picker.
            holder.checkBox.setChecked(league.isSelected());
            holder.leagueName.setText(language.equals("ar") ? league.getNameAr() :
                    league.getName());
            ImageManager.loadImageIntoView(SelectLeaguesActivity.this,
                    league.getLogo(), R.drawable.logo_derby_original, 0, holder.leagueLogo);
            // Ticking opens the team picker for this row. Unticking only clears the flag and keeps
            // any team id, which handleTheSituation then skips.
            holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
                league.setSelected(checked);
                holder.itemView.setSelected(checked);
                if (checked) {
                    showBottomSheetDialog(position, league.getId());
                }
            });
            // The team label and its flag appear only when both a team id and a non-empty name are
            // set; otherwise they are blanked and removed from the layout.
            if (league.getSelectedTeamId() != null && league.getSelectedTeamName() != null && !league.getSelectedTeamName().isEmpty()) {
                holder.leagueTeamName.setText(league.getSelectedTeamName());

                holder.leagueTeamName.setVisibility(View.VISIBLE);
                holder.leagueTeamNameFlag.setVisibility(View.VISIBLE);
            } else {
                holder.leagueTeamName.setText("");

                holder.leagueTeamName.setVisibility(View.GONE);
                holder.leagueTeamNameFlag.setVisibility(View.GONE);
            }
        }

        public List<League> getLeagues() {
            return leagues;
        }

        @Override
        public int getItemCount() {
            return leagues.size();
        }

        /**
         * Ids equal positions, so they follow list order rather than league identity.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's five views, looked up once when the row is inflated.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView leagueName;
            ImageView leagueLogo;
            AppCompatCheckBox checkBox;
            TextView leagueTeamName;
            ImageView leagueTeamNameFlag;

            public ViewHolder(View view) {
                super(view);
                leagueName = view.findViewById(R.id.league_name);
                leagueLogo = view.findViewById(R.id.league_logo);
                checkBox = view.findViewById(R.id.league_checkbox);
                leagueTeamName = view.findViewById(R.id.league_team_name);
                leagueTeamNameFlag = view.findViewById(R.id.league_team_flag);
            }
        }
    }
}
