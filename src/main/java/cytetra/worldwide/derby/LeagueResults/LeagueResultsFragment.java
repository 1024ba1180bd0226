/*
 * Shows a league's matches as swipeable pages, one per journee, each holding an expandable list
 * whose groups are date labels and whose children are matches. The view creates its presenter,
 * which loads matches and calls refreshContent with a nested sorted map. The pager adapter turns
 * page positions into journee keys and the list adapter turns group positions into date keys, both
 * by the maps' ascending key order. A child click sends the three positions back to the presenter,
 * which finds the match the same way and calls showMatchDetails. Creating the view also advances a
 * stored counter that decides when an ad screen is started.
 */
package cytetra.worldwide.derby.LeagueResults;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.AdScreenActivity;
import cytetra.worldwide.derby.MatchDetails.MatchDetailsActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TreeMap;

public class LeagueResultsFragment extends BaseFragment<LeagueResultsContract.Presenter> implements LeagueResultsContract.View {
    /**
     * Bound from R.id.vpResults by the generated binding class; it stays hidden until
     * refreshContent has data.
     */
    @BindView(R.id.vpResults)
    ViewPager gridview;
    MatchListAdapter matchAdapter;
    /**
     * Prefix used by page titles; it is set on every refreshContent call, even when no adapter is
     * built.
     */
    private String baseJourneeName;

    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    public LeagueResultsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The presenter is created before its onCreate is called, so the match request starts each
        // time the view is created.
        setPresenter(new LeagueResultsPresenter(this, getContext(), new NetworkService()));


        // Kept hidden until refreshContent receives a non-empty map, so an empty pager is not
        // shown while the request runs.
        gridview.setVisibility(View.GONE);
        presenter.onCreate();


        final SharedPreferences.Editor e = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        // The counter lives in the activity's private preferences and cycles from 0 to 10: a value
        // above 9 is reset to 0, otherwise it is stored plus one. For example, a stored 10 gives 0
        // with no ad check, while a stored 4 gives 5 and starts the ad screen if 4 is in
        // C.getAdPossibilities().
        Integer count = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("adCount", 0);
        Log.e("MTAG", "Count: " + count);
        // Writes back the value just read; the branch below then replaces it.
        e.putInt("adCount", count).commit();
        if(count > 9){
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", 0).commit();
        }
        else {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putInt("adCount", count + 1).commit();

            if(C.getAdPossibilities().contains(count) ){
                startActivity(new Intent(container.getContext(), AdScreenActivity.class));
            }

        }


        return view;
    }

    @Override
    public void refreshContent(final String baseJourneeName, TreeMap<Integer, TreeMap<String, List<DerbyMatch>>> matchs) {
            this.baseJourneeName = baseJourneeName;
                if (isVisible() && matchs != null && matchs.size() > 0) {
                    matchAdapter = new MatchListAdapter(getContext(), matchs);
                    gridview.setAdapter(matchAdapter);

                    // Runs after setAdapter so the index refers to the new pages; the presenter
                    // gives the page after the last finished week.
                    gridview.setCurrentItem(presenter.getCurrentTab());
                    gridview.setVisibility(View.VISIBLE);
                    gridview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }



    @Override
    public void showMatchDetails(DerbyMatch match) {
        Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
        intent.putExtra("match", match);
        startActivity(intent);
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // Stores the progress dialog in the inherited coreHttpRequestDialog field, replacing any
        // earlier one.
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    @Override
    public void showDialog(String status, boolean close) {
        // Shown only while the fragment is visible, so errors that arrive while it is hidden are
        // dropped.
        if (isVisible()) {
            // message resource is looked up by the status code, e.g. "status_404"
            new DerbyDialog.Builder(getContext())
                    .setTitle(R.string.error)
                    .setMessage(getResources().getIdentifier("status_" + status, "string", getActivity().getPackageName()))
                    .setNeutralButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_results;
    }

    /**
     * One page per journee key of the outer map; a page position becomes a key by indexing the key
     * set in ascending order, so position 0 is the lowest journee number.
     */
    public class MatchListAdapter extends PagerAdapter {
        TreeMap<Integer, TreeMap<String, List<DerbyMatch>>> matchs;
        Context mContext;
        LayoutInflater mLayoutInflater;




        public MatchListAdapter(Context context, TreeMap<Integer, TreeMap<String, List<DerbyMatch>>> matchs) {
            mContext = context;
            this.matchs = matchs;
            mLayoutInflater = LayoutInflater.from(mContext);
        }


        @Override
        public int getCount() {
            return matchs.size();
        }

        /**
         * Builds the title from the R.string.week format and weekNum and scans all titles; it
         * returns 0 when nothing matches, which cannot be told apart from a match on the first
         * page.
         */
        public int getPageIndexByTitle(int weekNum){
            String query = String.format(mContext.getString(R.string.week), weekNum);
            for(int i =0; i < getCount(); i++){
                if(getPageTitle(i).equals(query))
                    return i;
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Integer journeeKeys[]= matchs.keySet().toArray(new Integer[matchs.size()]);
            return baseJourneeName + " " + journeeKeys[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page layout itself as
            // the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int selectedIndex) {
            LinearLayout layout1 = (LinearLayout) mLayoutInflater.inflate(R.layout.pager_item2, container, false);

            ExpandableListView expList = new ExpandableListView(mContext);
            expList.setDivider(null);
            expList.setDividerHeight(24);
            expList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            expList.setVerticalScrollBarEnabled(false);
            expList.setHorizontalScrollBarEnabled(false);
            layout1.addView(expList);

            expList.setGroupIndicator(null);

            Integer journeeKeys[]= matchs.keySet().toArray(new Integer[matchs.size()]);
            MatchAdapter alist = new MatchAdapter(mContext, matchs.get(journeeKeys[selectedIndex]));
            expList.setAdapter(alist);
            // Consuming the group click keeps groups from collapsing, so together with the
            // expandGroup loop below every date group stays open.
            expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {
                    // The page index and the group and child positions go to the presenter, which
                    // maps them back to keys in the same ascending order used here.
                    presenter.onMatchClicked(selectedIndex, groupPosition, childPosition);
                    return true;
                }
            });
            for (int i = 0; i < alist.getGroupCount(); i++)
                expList.expandGroup(i);
            // The page must be in the container before it is returned; destroyItem later removes
            // this same object.
            container.addView(layout1);
            return layout1;
        }

    }

    /**
     * Groups are the date labels of one journee in the inner map's key order, and children are the
     * matches stored under each label. Every lookup rebuilds the key array, so each call costs
     * time linear in the number of dates.
     */
    public class MatchAdapter extends BaseExpandableListAdapter {
        LayoutInflater inflater;
        TreeMap<String, List<DerbyMatch>> matchs;
        Context mContext;

        private class ViewHolder {
            ImageView teamea_logo;
            TextView teamea_name;
            ImageView teameb_logo;
            TextView teameb_name;
            TextView match_score;
            RelativeLayout background;
            int position;
        }

        public MatchAdapter(Context context, TreeMap<String, List<DerbyMatch>> matchs) {
            inflater = LayoutInflater.from(context);
            this.matchs = matchs;
            this.mContext = context;
        }

        @Override
        public int getGroupCount() {
            return matchs.size();
        }

        @Override
        public int getChildrenCount(int groupIndex) {
            String keys[] = matchs.keySet().toArray(new String[matchs.size()]);
            return matchs.get(keys[groupIndex]).size();
        }

        @Override
        public String getGroup(int groupIndex) {
            String keys[] = matchs.keySet().toArray(new String[matchs.size()]);
            return keys[groupIndex];
        }

        @Override
        public DerbyMatch getChild(int groupIndex, int childIndex) {
            String keys[] = matchs.keySet().toArray(new String[matchs.size()]);
            return matchs.get(keys[groupIndex]).get(childIndex);
        }

        @Override
        public long getGroupId(int groupIndex) {
            // Ids are plain positions, which is why hasStableIds returns false.
            return groupIndex;
        }

        @Override
        public long getChildId(int groupIndex, int childIndex) {
            return childIndex;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupIndex, boolean isExpanded, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.league_current_matchs_match_header, null);
            }
            TextView dateTextView = view.findViewById(R.id.match_header_date);
            dateTextView.setText(getGroup(groupIndex));
            return view;
        }

        @Override
        public View getChildView(int groupIndex, int childIndex, boolean isLastChild, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.league_current_matchs_match_view, null);
                viewHolder.teamea_name = view.findViewById(R.id.league_current_matchs_match_teama_name);
                viewHolder.teamea_logo = view.findViewById(R.id.league_current_matchs_match_teama_logo);
                viewHolder.match_score = view.findViewById(R.id.league_current_matchs_match_score);
                viewHolder.teameb_name = view.findViewById(R.id.league_current_matchs_match_teamb_name);
                viewHolder.teameb_logo = view.findViewById(R.id.league_current_matchs_match_teamb_logo);
                viewHolder.background = view.findViewById(R.id.match_view_background);
                viewHolder.position = childIndex;
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                viewHolder.position = childIndex;
            }

            DerbyMatch match = getChild(groupIndex, childIndex);

            // The R.string.language resource decides which team name is shown: "ar" selects
            // getNameAr, and any other value selects getName.
            if (mContext.getString(R.string.language).equals("ar")) {
                viewHolder.teamea_name.setText(match.getTeamA().getNameAr());
            } else {
                viewHolder.teamea_name.setText(match.getTeamA().getName());
            }
            // The logo address comes from C.getTeamLogo with the selected league's id and the
            // team's id.
            ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(), match.getTeamA().getId()), 0, 0, viewHolder.teamea_logo);

            String tAGoals = "";
            String tBGoals = "";


            // A goal value counts as missing when it is null or the literal text "null".
            if (match.getTeamAGoals() != null && !match.getTeamAGoals().equals("null"))
                tAGoals = match.getTeamAGoals();
            if (match.getTeamBGoals() != null && !match.getTeamBGoals().equals("null"))
                tBGoals = match.getTeamBGoals();

            // The score shows only when both sides have goals: "2" and "1" give "2 - 1", while "2"
            // with a missing value gives "-".
            if (tAGoals.length() != 0 && tBGoals.length() != 0) {
                viewHolder.match_score.setText(tAGoals + " - " + tBGoals);
            } else {
                viewHolder.match_score.setText("-");
            }

            if (mContext.getString(R.string.language).equals("ar")) {
                viewHolder.teameb_name.setText(match.getTeamB().getNameAr());
            } else {
                viewHolder.teameb_name.setText(match.getTeamB().getName());
            }

            ImageManager.loadImageIntoView(getActivity(), C.getTeamLogo(C.selectedLeague.getId(), match.getTeamB().getId()), 0, 0, viewHolder.teameb_logo);


            return view;
        }

        @Override
        public boolean isChildSelectable(int groupIndex, int childIndex) {
            return true;
        }
    }
}
