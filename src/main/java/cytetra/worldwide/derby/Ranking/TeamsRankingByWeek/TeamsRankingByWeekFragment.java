/*
 * Shows the user ranking for one chosen week. onCreateView first advances an ad counter in the
 * activity's preferences, which may launch AdScreenActivity. It then lists an "all weeks" label
 * plus each journee's number in a spinner and preselects the entry just after the last finished
 * week. Choosing any entry past the first asks TeamRankingByWeekPresenter for that journee's
 * ranking. Results come back through refreshContent and are shown with RankingAdapter, and errors
 * come back through showDialog. Both callbacks do nothing while the fragment is not visible.
 */
package cytetra.worldwide.derby.Ranking.TeamsRankingByWeek;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Ranking.RankingAdapter;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserRank;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;

import core.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TeamsRankingByWeekFragment extends BaseFragment<TeamsRankingByWeekContract.Presenter> implements TeamsRankingByWeekContract.View {

    @BindView(R.id.teams_ranking_by_week_list)
    RecyclerView rankingList;


    @BindView(R.id.teams_ranking_by_week_spinner)
    AppCompatSpinner weeksSpinner;

    @Override
    public void refreshContent(List<UserRank> body) {
        // A response that arrives while the fragment is hidden is dropped and not retried.
        if (isVisible()) {

            // Both branches run the same steps, so null or empty input still sets an adapter, one
            // over an empty list.
            if (body != null && !body.isEmpty()) {
                rankingList.setVerticalScrollBarEnabled(false);
                rankingList.setHorizontalScrollBarEnabled(false);
                // The layout manager, animator and adapter are all rebuilt on every refresh
                // instead of reusing the previous adapter.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                rankingList.setLayoutManager(mLayoutManager);
                rankingList.setItemAnimator(new DefaultItemAnimator());
                RankingAdapter mAdapter = new RankingAdapter(getActivity(), body);
                rankingList.setAdapter(mAdapter);
            } else {
                rankingList.setVerticalScrollBarEnabled(false);
                rankingList.setHorizontalScrollBarEnabled(false);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                rankingList.setLayoutManager(mLayoutManager);
                rankingList.setItemAnimator(new DefaultItemAnimator());
                RankingAdapter mAdapter = new RankingAdapter(getActivity(), new ArrayList<>());
                rankingList.setAdapter(mAdapter);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ranking", "onCreate TeamsRankingByWeekFragment");
        // Screen-open counter: wraps after 9 and shows an ad screen on selected counts
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // This reads the same preference file as pref, since it comes from the same activity with
        // the same mode.
        int count = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("adCount", 0);
        Log.e("MTAG", "Count: " + count);
        // This writes back the unchanged value, and one of the branches below then overwrites it.
        editor.putInt("adCount", count).commit();

        // Worked cycle: a stored 9 is not above 9, so it becomes 10 and 9 is checked for an ad. On
        // the next open, 10 resets to 0 with no ad check, so the counter runs 0 to 10.
        if (count > 9) {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", 0).commit();
        } else {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", (count + 1)).commit();
            // The ad check uses the value read before the increment.
            if (C.getAdPossibilities().contains(count)) {
                Intent intent = new Intent(container.getContext(), AdScreenActivity.class);
                startActivity(intent);
            }
        }
        if (savedInstanceState != null)
            savedInstanceState.clear();
        // Unlike RankingFragment, this passes the cleared bundle itself to super, not null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setPresenter(new TeamRankingByWeekPresenter(this, getContext(), new NetworkService()));

        // Spinner position i+1 holds journee i. onItemSelected undoes that offset with position -
        // 1.
        List<String> weeks = new ArrayList<>();
        weeks.add(getString(R.string.all_weeks));
        for (int i = 0; i < C.selectedLeague.getJournees().size(); i++) {
            weeks.add(C.selectedLeague.getJournees().get(i).getNumber());
        }
        WeekAdapter weekAdapter = new WeekAdapter(weeks);
        weeksSpinner.setAdapter(weekAdapter);
        // The +1 skips the "all weeks" entry: a last finished index of 3 selects position 4, which
        // is journee 3. If the method returns -1, position 0 is selected and no request is sent.
        weeksSpinner.setSelection(C.getLastFinishedWeekIndex(C.selectedLeague) + 1);
        weeksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all weeks" entry
                if (position > 0) {
                    // The journee's id is sent, not its displayed number.
                    presenter.getTeamsRankingByWeek(C.selectedLeague.getJournees().get(position - 1).getId());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teams_ranking_by_week;
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // The dialog is stored in the inherited coreHttpRequestDialog field rather than a local
        // variable.
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar().create();
        coreHttpRequestDialog.show();
    }

    @Override
    public void showDialog(String status, boolean close) {
        if (isVisible())
            new DerbyDialog.Builder(getContext()).setTitle(R.string.error).setMessage(getResources().getIdentifier("status_" + status, "string", getActivity().getPackageName())).setNeutralButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).create().show();
    }

    /**
     * A spinner adapter over the week labels. getItem returns null and getItemId returns 0, so
     * selection handling works from the position alone.
     */
    public class WeekAdapter extends BaseAdapter {

        List<String> weekList;
        LayoutInflater inflater;


        public WeekAdapter(List<String> weekList) {
            this.weekList = weekList;
            // The inflater comes from the fragment's context at construction, so the adapter must
            // be created while the fragment is attached.
            inflater = LayoutInflater.from(getContext());
        }


        @Override
        public int getCount() {
            return weekList.size();
        }


        @Override
        public Object getItem(int i) {
            return null;
        }


        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the passed-in view is not reused.
            view = inflater.inflate(R.layout.week_spinner_item, null);
            TextView textName = view.findViewById(R.id.spinner_text_view);
            textName.setText(weekList.get(position));
            return view;


        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {

            view = inflater.inflate(R.layout.week_dropdown_item, null);
            TextView textName = view.findViewById(R.id.spinner_text_view);
            textName.setText(weekList.get(position));
            ImageView arrow = view.findViewById(R.id.arrow);
            // Only the first entry, "all weeks", shows the arrow and bold text in the dropdown.
            // Other entries are reset to normal weight.
            if (position == 0) {
                arrow.setVisibility(View.VISIBLE);
                textName.setTypeface(textName.getTypeface(), Typeface.BOLD);
            } else {
                arrow.setVisibility(View.GONE);
                textName.setTypeface(textName.getTypeface(), Typeface.NORMAL);
            }

            return view;


        }

    }

}
