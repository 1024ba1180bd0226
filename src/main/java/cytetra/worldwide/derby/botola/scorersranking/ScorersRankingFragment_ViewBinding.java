/*
 * Binds the list, refresh layout and header text of ScorersRankingFragment, and reads its language
 * string from the resources of the source view's context.
 */
package cytetra.worldwide.derby.botola.scorersranking;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScorersRankingFragment_ViewBinding implements Unbinder {
  private ScorersRankingFragment target;

  @UiThread
  public ScorersRankingFragment_ViewBinding(ScorersRankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in the error.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.league_ranking_gridview, "field 'gridview'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ranking, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.playerHeaderText = Utils.findRequiredViewAsType(source, R.id.player_header_text, "field 'playerHeaderText'", TextView.class);
    Context context = source.getContext();
    target.language = context.getResources().getString(R.string.language);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScorersRankingFragment target = this.target;
    // Nulling target on the first unbind makes a repeat call throw. Only the view fields are
    // cleared, and the language string is left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.swipeRefreshLayout = null;
    target.playerHeaderText = null;
  }
}
