/*
 * Wires a TeamRankingFragment to its layout: the constructor looks up the list and the refresh
 * layout in the source view, failing if either is missing or of the wrong type, and loads the
 * language string. unbind clears the two view fields and throws on a second call, while language
 * keeps its value.
 */
package cytetra.worldwide.derby.botola.teamranking;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamRankingFragment_ViewBinding implements Unbinder {
  private TeamRankingFragment target;

  public TeamRankingFragment_ViewBinding(TeamRankingFragment target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.league_ranking_gridview, "field 'gridview'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ranking, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.language = source.getContext().getResources().getString(R.string.language);
  }

  @Override
  public void unbind() {
    TeamRankingFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.swipeRefreshLayout = null;
  }
}
