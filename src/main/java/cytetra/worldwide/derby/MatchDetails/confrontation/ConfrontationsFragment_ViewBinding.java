/*
 * Connects ConfrontationsFragment's bound fields to views in an inflated layout. The constructor
 * looks up each of the four views by id, requiring it to exist with the expected type, and stores
 * it in the fragment. unbind sets those fields back to null and clears its own reference, so a
 * second unbind throws IllegalStateException.
 */
package cytetra.worldwide.derby.MatchDetails.confrontation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfrontationsFragment_ViewBinding implements Unbinder {
  private ConfrontationsFragment target;

  @UiThread
  public ConfrontationsFragment_ViewBinding(ConfrontationsFragment target, View source) {
    this.target = target;

    target.lastResultsList = Utils.findRequiredViewAsType(source, R.id.last_results_list, "field 'lastResultsList'", RecyclerView.class);
    target.teamAMetric = Utils.findRequiredViewAsType(source, R.id.teamA_metric, "field 'teamAMetric'", TextView.class);
    target.teamBMetric = Utils.findRequiredViewAsType(source, R.id.teamB_metric, "field 'teamBMetric'", TextView.class);
    target.nulMetric = Utils.findRequiredViewAsType(source, R.id.nul_metric, "field 'nulMetric'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfrontationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastResultsList = null;
    target.teamAMetric = null;
    target.teamBMetric = null;
    target.nulMetric = null;
  }
}
