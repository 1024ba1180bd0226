/*
 * Wires RankingFragment's pager and tab layout from the inflated view by id, then nulls them on
 * unbind.
 */
package cytetra.worldwide.derby.Ranking;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class RankingFragment_ViewBinding implements Unbinder {
    private RankingFragment target;

    public RankingFragment_ViewBinding(RankingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of the wrong type,
        // naming the field in the message.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.vpRanking, "field 'gridview'", ViewPager.class);
        target.rankingTab = Utils.findRequiredViewAsType(source, R.id.ranking_tab, "field 'rankingTab'", TabLayout.class);
    }

    @Override
    public void unbind() {
        RankingFragment target = this.target;
        // unbind works once. A second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
        target.rankingTab = null;
    }
}
