/*
 * Connects UserTeamFragment to its views. The constructor does an optional lookup of teamView in
 * the source view and reads the language string from resources. unbind clears teamView and fails
 * if it is called a second time.
 */
package cytetra.worldwide.derby.UserCurrentTeam;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.views.TeamView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserTeamFragment_ViewBinding implements Unbinder {
  private UserTeamFragment target;

  @UiThread
  public UserTeamFragment_ViewBinding(UserTeamFragment target, View source) {
    this.target = target;

    // Because the lookup is optional, teamView is null when the source view has no such id.
    target.teamView = Utils.findOptionalViewAsType(source, R.id.teamView, "field 'teamView'", TeamView.class);
    Context context = source.getContext();
    target.language = context.getResources().getString(R.string.language);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTeamFragment target = this.target;
    // Throws on a repeated call, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamView = null;
  }
}
