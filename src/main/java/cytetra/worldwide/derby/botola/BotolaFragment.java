/*
 * Hosts the league screen as a tabbed pager: the base class builds the view, then a ViewPager is
 * filled with child fragments by an inner FragmentPagerAdapter. The adapter maps each position to
 * a results, team ranking or scorers page, and to a matching title. The pages live in the child
 * fragment manager, so they belong to this fragment rather than to the activity.
 */
package cytetra.worldwide.derby.botola;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.LeagueResults.LeagueResultsFragment;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.botola.scorersranking.ScorersRankingFragment;
import cytetra.worldwide.derby.botola.teamranking.TeamRankingFragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import core.mvp.BaseFragment;

public class BotolaFragment extends BaseFragment {


    @BindView(R.id.vpRanking)
    ViewPager gridview;
    @BindView(R.id.ranking_tab)
    TabLayout rankingTab;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("ranking", "onCreate RankingFragment");


        // Saved state is emptied and the base class gets null in its place, so the view is always
        // built as on a first creation. The tab and pager fields are read right after super
        // returns, so they must be bound by then.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        View view = super.onCreateView(inflater, container, null);
        rankingTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        gridview.setAdapter(adapter);
        // A limit above the page count means every page is created up front and none is destroyed
        // while swiping.
        gridview.setOffscreenPageLimit(6);

        return view;
    }

    @Override
    public int getLayoutId() {
        return (R.layout.fragment_botola);
    }


    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the child manager holds no fragment for the
         * position yet, so each call returns a fresh instance.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new LeagueResultsFragment();
            } else if (position == 1) {
                return new TeamRankingFragment();
            } else if (position == 2) {
                return new ScorersRankingFragment();
            } else {
                return new MinutesJoueesFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem, so each tab label matches its
            // page.
            if (position == 0) {
                return getString(R.string.team_matchs);
            } else if (position == 1) {
                return getString(R.string.team_ranking);
            } else if (position == 2) {
                return getString(R.string.scorers);
            } else {
                return getString(R.string.minutes_jouees);
            }
        }

        @Override
        public int getCount() {
            // The pager shows positions 0 to count minus one and asks getItem and getPageTitle
            // only for those.
            return 3;
        }
    }
}
