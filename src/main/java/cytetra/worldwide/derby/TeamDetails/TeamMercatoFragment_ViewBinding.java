/*
 * Fills TeamMercatoFragment's RecyclerView field and language string from the fragment's view.
 * findRequiredViewAsType fails if the list id is missing or is not a RecyclerView. unbind clears
 * target first, so a second call throws IllegalStateException; it nulls only the list field.
 */
package cytetra.worldwide.derby.TeamDetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamMercatoFragment_ViewBinding implements Unbinder {
  private TeamMercatoFragment target;

  public TeamMercatoFragment_ViewBinding(TeamMercatoFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.match_details_list, "field 'gridView'", RecyclerView.class);
    // Read from the source view's context, so the language follows that context's locale.
    target.language = source.getContext().getResources().getString(R.string.language);
  }

  @Override
  public void unbind() {
    TeamMercatoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
