/*
 * Binds and releases the fragment's list view. The constructor finds R.id.prono_list in source as
 * a RecyclerView and stores it in gridView. unbind() nulls it and throws IllegalStateException on
 * a second call.
 */
package cytetra.worldwide.derby.MatchDetails.pronos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PronosFragment_ViewBinding implements Unbinder {
  private PronosFragment target;

  public PronosFragment_ViewBinding(PronosFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.prono_list, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PronosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
