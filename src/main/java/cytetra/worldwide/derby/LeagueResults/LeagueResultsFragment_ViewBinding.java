/*
 * Connects LeagueResultsFragment's pager field to the R.id.vpResults view and later clears it.
 * Utils.findRequiredViewAsType fails when that view is absent or is not a ViewPager. unbind may
 * run only once, and a second call throws IllegalStateException.
 */
package cytetra.worldwide.derby.LeagueResults;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LeagueResultsFragment_ViewBinding implements Unbinder {
  private LeagueResultsFragment target;

  public LeagueResultsFragment_ViewBinding(LeagueResultsFragment target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.vpResults, "field 'gridview'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LeagueResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
