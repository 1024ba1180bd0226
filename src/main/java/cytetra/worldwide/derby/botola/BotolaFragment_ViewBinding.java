/*
 * Binds the pager and tab views of BotolaFragment to its fields after inflation, and clears them
 * again on unbind.
 */
package cytetra.worldwide.derby.botola;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class BotolaFragment_ViewBinding implements Unbinder {
  private BotolaFragment target;

  @UiThread
  public BotolaFragment_ViewBinding(BotolaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.vpRanking, "field 'gridview'", ViewPager.class);
    target.rankingTab = Utils.findRequiredViewAsType(source, R.id.ranking_tab, "field 'rankingTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BotolaFragment target = this.target;
    // Nulling target on the first unbind makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.rankingTab = null;
  }
}
