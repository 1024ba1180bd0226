/*
 * Copies views from an inflated layout into a HighlightsFragment's fields and later clears them.
 * The constructor looks up each view by id with Butter Knife's required-view helpers, which throw
 * when a view is missing or has the wrong type. Each team's five recent-form slots are gathered
 * into one TextView array. unbind nulls every bound field and may succeed only once per binding; a
 * second call throws.
 */
package cytetra.worldwide.derby.MatchDetails.highlights;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HighlightsFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; a null value marks the bindings as already
   * cleared.
   */
  private HighlightsFragment target;

  public HighlightsFragment_ViewBinding(HighlightsFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the id is absent or the
    // view is not a RecyclerView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.match_details_list, "field 'gridView'", RecyclerView.class);
    target.matchDetails = Utils.findRequiredViewAsType(source, R.id.match_details, "field 'matchDetails'", LinearLayout.class);
    target.matchDate = Utils.findRequiredViewAsType(source, R.id.match_date, "field 'matchDate'", TextView.class);
    target.matchStadium = Utils.findRequiredViewAsType(source, R.id.match_stadium, "field 'matchStadium'", TextView.class);
    target.matchReferee = Utils.findRequiredViewAsType(source, R.id.match_referee, "field 'matchReferee'", TextView.class);
    target.matchJournee = Utils.findRequiredViewAsType(source, R.id.match_journee, "field 'matchJournee'", TextView.class);
    // Required lookups throw rather than return null, so the filtered array always holds five
    // views, with teamB_forme1 at index 0 and teamB_forme5 at index 4.
    target.teamBforme = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.teamB_forme1, "field 'teamBforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamB_forme2, "field 'teamBforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamB_forme3, "field 'teamBforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamB_forme4, "field 'teamBforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamB_forme5, "field 'teamBforme'", TextView.class));
    // Built the same way as the team B array: five views in order teamA_forme1 to teamA_forme5.
    target.teamAforme = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.teamA_forme1, "field 'teamAforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamA_forme2, "field 'teamAforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamA_forme3, "field 'teamAforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamA_forme4, "field 'teamAforme'", TextView.class), Utils.findRequiredViewAsType(source, R.id.teamA_forme5, "field 'teamAforme'", TextView.class));
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the guard
    // above.
    this.target = null;

    target.gridView = null;
    target.matchDetails = null;
    target.matchDate = null;
    target.matchStadium = null;
    target.matchReferee = null;
    target.matchJournee = null;
    target.teamBforme = null;
    target.teamAforme = null;
  }
}
