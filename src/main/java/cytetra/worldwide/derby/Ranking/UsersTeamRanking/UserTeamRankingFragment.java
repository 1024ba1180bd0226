/*
 * Shows user rankings filtered by team, with the team chosen from a spinner. When its view is
 * created, the fragment builds its presenter and fills the spinner with the selected league's
 * teams behind an all-teams entry. It preselects the user's favourite team when that team is in
 * the list. Each spinner selection asks the presenter for that team's ranking, and the presenter
 * answers through refreshContent or showDialog, both of which are ignored while the fragment is
 * not visible.
 */
package cytetra.worldwide.derby.Ranking.UsersTeamRanking;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Ranking.RankingAdapter;
import cytetra.worldwide.derby.Registration.TeamAdapter;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.Team;
import cytetra.worldwide.derby.models.UserRank;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;

import core.mvp.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserTeamRankingFragment extends BaseFragment<UserTeamRankingContract.Presenter> implements UserTeamRankingContract.View {

    public UserTeamRankingFragment() {

    }

    @BindView(R.id.users_team_ranking_list)
    RecyclerView rankingList;
    @BindView(R.id.teams_ranking_by_team_spinner)
    AppCompatSpinner teamSpinner;

    /**
     * Holds the all-teams entry at index 0 followed by the league's teams, in the same order the
     * spinner shows them, so a spinner position is an index into this list.
     */
    List<Team> teamsList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_team_ranking;
    }

    @Override
    public void refreshContent(List<UserRank> data) {
        // Replies are dropped unless the fragment is added, not hidden and showing its view.
        if(isVisible()) {
            if (data == null) {
                rankingList.setVerticalScrollBarEnabled(false);
                rankingList.setHorizontalScrollBarEnabled(false);
                // Each call sets a new layout manager and adapter, replacing the whole list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rankingList.setLayoutManager(layoutManager);

                rankingList.setItemAnimator(new DefaultItemAnimator());

                RankingAdapter adapter = new RankingAdapter(getActivity(), data);
                rankingList.setAdapter(adapter);
            } else {
                rankingList.setVerticalScrollBarEnabled(false);
                rankingList.setHorizontalScrollBarEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                rankingList.setLayoutManager(layoutManager);

                rankingList.setItemAnimator(new DefaultItemAnimator());

                RankingAdapter adapter = new RankingAdapter(getActivity(), data);
                rankingList.setAdapter(adapter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ranking", "onCreate UserTeamRankingFragment");
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter must exist before the spinner listener can fire, since the listener calls
        // through the presenter field.
        setPresenter(new UserTeamRankingPresenter(this, getContext(), new NetworkService()));
        teamsList = new ArrayList<>();
        // Copies the teams into a new list, so the entry added below does not change the list held
        // in C.allTeams.
        teamsList.addAll(C.allTeams.get(C.selectedLeague.getId()));
        // An entry with id 0 labelled all teams; selecting it sends teamId 0 to the presenter.
        Team t = new Team();
        t.setId(0);
        t.setName(getString(R.string.all_teams));
        t.setNameAr(getString(R.string.all_teams));
        teamsList.add(0, t);
        final TeamAdapter adapter = new TeamAdapter(getActivity(), teamsList);

        try {
            // Reads Spinner's private mPopup field by reflection to cap the dropdown height at
            // dropdown_height. If the field is missing, is not a ListPopupWindow or cannot be
            // reached, the catch leaves the default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(teamSpinner);
            popupWindow.setHeight((int)(getResources().getDimension(R.dimen.dropdown_height)));
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("saad", "onItemSelected");
                // Position indexes teamsList, e.g. position 0 sends id 0 for all teams.
                presenter.getUserTeamsRanking(teamsList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        teamSpinner.setAdapter(adapter);

        // With no favourite team in this league, the spinner stays on position 0, all teams.
        if (C.myProfile.getFavoriteTeamByLeague(C.selectedLeague.getId()) == null) {
            return view;
        }

        // Finds the favourite's index by id equality, e.g. favourite id 7 at index 3 gives
        // setSelection(3), which makes the listener request team 7; if no team matches, position 0
        // stays selected.
        for (int i = 0; i < teamsList.size(); i++) {
            if (teamsList.get(i).getId().equals(C.myProfile.getFavoriteTeamByLeague(C.selectedLeague.getId()).getId())) {
                teamSpinner.setSelection(i);
                return view;
            }
        }
        return view;
    }

    @Override
    public void showCoreHttpRequestDialog() {
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    @Override
    public void showDialog(String message, boolean close) {
        if (isVisible()) {
            // Looks up a string resource named status_ plus the message; getIdentifier returns 0
            // when none exists.
            int status = getResources().getIdentifier("status_" + message, "string", getActivity().getPackageName());

            new DerbyDialog.Builder(getContext())
                    .setTitle(R.string.error)
                    .setMessage(status)
                    .setNeutralButton(R.string.ok, view1 -> {

                    })
                    .create()
                    .show();
        }
    }
}
