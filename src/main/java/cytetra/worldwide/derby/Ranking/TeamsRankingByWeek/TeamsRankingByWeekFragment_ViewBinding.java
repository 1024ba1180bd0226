/*
 * Wires TeamsRankingByWeekFragment's ranking list and week spinner from the inflated view by id,
 * and clears both fields on unbind.
 */
package cytetra.worldwide.derby.Ranking.TeamsRankingByWeek;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamsRankingByWeekFragment_ViewBinding implements Unbinder {
    private TeamsRankingByWeekFragment target;

    public TeamsRankingByWeekFragment_ViewBinding(TeamsRankingByWeekFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view does not match the expected class.
        target.rankingList = Utils.findRequiredViewAsType(source, R.id.teams_ranking_by_week_list, "field 'rankingList'", RecyclerView.class);
        target.weeksSpinner = Utils.findRequiredViewAsType(source, R.id.teams_ranking_by_week_spinner, "field 'weeksSpinner'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
        TeamsRankingByWeekFragment target = this.target;
        // A second unbind call throws, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingList = null;
        target.weeksSpinner = null;
    }
}
