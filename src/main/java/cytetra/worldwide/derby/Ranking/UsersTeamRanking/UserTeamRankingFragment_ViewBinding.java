/*
 * Binds UserTeamRankingFragment's rankingList and teamSpinner to their views for ButterKnife and
 * clears both on unbind.
 */
package cytetra.worldwide.derby.Ranking.UsersTeamRanking;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserTeamRankingFragment_ViewBinding implements Unbinder {
  private UserTeamRankingFragment target;

  public UserTeamRankingFragment_ViewBinding(UserTeamRankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has another type.
    target.rankingList = Utils.findRequiredViewAsType(source, R.id.users_team_ranking_list, "field 'rankingList'", RecyclerView.class);
    target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.teams_ranking_by_team_spinner, "field 'teamSpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    UserTeamRankingFragment target = this.target;
    // Calling unbind twice throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingList = null;
    target.teamSpinner = null;
  }
}
