/*
 * A container screen that shows three ranking pages in a ViewPager with a TabLayout: users, per
 * week, and favorite team. onCreateView drops any saved state, inflates through BaseFragment,
 * attaches a RankingPresenter and installs a pager adapter built on the child fragment manager.
 * The page order in getItem, the titles in getPageTitle and the count of 3 must stay in step.
 */
package cytetra.worldwide.derby.Ranking;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Ranking.TeamsRankingByWeek.TeamsRankingByWeekFragment;
import cytetra.worldwide.derby.Ranking.UsersRanking.UserRankingFragment;
import cytetra.worldwide.derby.Ranking.UsersTeamRanking.UserTeamRankingFragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import core.mvp.BaseFragment;

public class RankingFragment extends BaseFragment<RankingContract.Presenter> implements RankingContract.View {

    @BindView(R.id.vpRanking)
    ViewPager gridview;
    @BindView(R.id.ranking_tab)
    TabLayout rankingTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ranking", "onCreate RankingFragment");
        if (savedInstanceState != null)
            savedInstanceState.clear();
        // The saved bundle is cleared and null is passed to super, so the screen is always rebuilt
        // fresh rather than restored.
        View view = super.onCreateView(inflater, container, null);

        setPresenter(new RankingPresenter(this, getContext()));

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        // MODE_FIXED lays all tabs across the bar at once instead of making them scroll.
        rankingTab.setTabMode(TabLayout.MODE_FIXED);
        gridview.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page within range of any other. Pages
        // therefore keep their views while swiping and are not recreated.
        gridview.setOffscreenPageLimit(2);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking;

    }


    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 falls through to the favorite-team page, so index 2
            // maps there.
            if (position == 0) {
                return new UserRankingFragment();
            } else if (position == 1) {
                return new TeamsRankingByWeekFragment();
            } else {
                return new UserTeamRankingFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem.
            if (position == 0) {
                return getString(R.string.users);
            } else if (position == 1) {
                return getString(R.string.week_title);
            } else {
                return getString(R.string.favorite_team);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
