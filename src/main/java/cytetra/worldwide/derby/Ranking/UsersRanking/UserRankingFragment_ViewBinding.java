/*
 * Binds UserRankingFragment's rankingList to the users_ranking_list view for ButterKnife and
 * clears it again on unbind.
 */
package cytetra.worldwide.derby.Ranking.UsersRanking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserRankingFragment_ViewBinding implements Unbinder {
  private UserRankingFragment target;

  public UserRankingFragment_ViewBinding(UserRankingFragment target, View source) {
    this.target = target;

    // Throws if the view is absent from source or is not a RecyclerView.
    target.rankingList = Utils.findRequiredViewAsType(source, R.id.users_ranking_list, "field 'rankingList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserRankingFragment target = this.target;
    // A second unbind is rejected, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingList = null;
  }
}
