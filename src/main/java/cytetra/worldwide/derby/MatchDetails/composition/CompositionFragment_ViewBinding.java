/*
 * Connects CompositionFragment's view fields to views in an inflated layout and later clears them.
 * The constructor finds each id under source and assigns the matching field; unbind nulls those
 * fields along with the stored target.
 */
package cytetra.worldwide.derby.MatchDetails.composition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.views.FixtureTeamView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CompositionFragment_ViewBinding implements Unbinder {
  private CompositionFragment target;

  public CompositionFragment_ViewBinding(CompositionFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or the view
    // is of another type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.match_players_list, "field 'gridView'", RecyclerView.class);
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.home_team_name, "field 'homeTeamName'", TextView.class);
    target.homeTeamFormation = Utils.findRequiredViewAsType(source, R.id.home_team_formation, "field 'homeTeamFormation'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.away_team_name, "field 'awayTeamName'", TextView.class);
    target.awayTeamFormation = Utils.findRequiredViewAsType(source, R.id.away_team_formation, "field 'awayTeamFormation'", TextView.class);
    target.teamView = Utils.findRequiredViewAsType(source, R.id.match_lineup, "field 'teamView'", FixtureTeamView.class);
  }

  @Override
  public void unbind() {
    CompositionFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.homeTeamName = null;
    target.homeTeamFormation = null;
    target.awayTeamName = null;
    target.awayTeamFormation = null;
    target.teamView = null;
  }
}
