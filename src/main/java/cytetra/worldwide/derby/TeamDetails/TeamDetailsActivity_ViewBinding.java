/*
 * Fills TeamDetailsActivity's view fields and language string from a view tree, and clears them
 * again. The one-argument constructor uses the activity window's decor view as the root.
 * findRequiredViewAsType fails when an id is missing or the view has another type. unbind may run
 * only once.
 */
package cytetra.worldwide.derby.TeamDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamDetailsActivity_ViewBinding implements Unbinder {
  private TeamDetailsActivity target;

  public TeamDetailsActivity_ViewBinding(TeamDetailsActivity target) {
    // Lookups start at the window's decor view, so every id must exist somewhere in the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public TeamDetailsActivity_ViewBinding(TeamDetailsActivity target, View source) {
    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vPager'", ViewPager.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamYear = Utils.findRequiredViewAsType(source, R.id.team_year, "field 'teamYear'", TextView.class);
    target.teamVideo = Utils.findRequiredViewAsType(source, R.id.team_video, "field 'teamVideo'", TextView.class);
    target.teamVideoBlock = Utils.findRequiredViewAsType(source, R.id.team_video_block, "field 'teamVideoBlock'", LinearLayout.class);
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    // Read from the resources of the source view's context, so it follows the locale that context
    // carries. unbind leaves it set because it holds no view.
    target.language = source.getContext().getResources().getString(R.string.language);
  }

  @Override
  public void unbind() {
    TeamDetailsActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPager = null;
    target.teamLogo = null;
    target.teamName = null;
    target.teamYear = null;
    target.teamVideo = null;
    target.teamVideoBlock = null;
    target.myToolbar = null;
  }
}
