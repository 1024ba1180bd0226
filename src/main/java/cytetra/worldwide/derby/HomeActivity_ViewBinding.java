/*
 * Connects HomeActivity to its layout. The constructor finds each bound view by id inside the
 * given root view, assigns it to the matching field, and reads language from the string resources.
 * findRequiredViewAsType fails with an error naming the field when a view is missing or has the
 * wrong type, so the layout must contain every id listed. unbind nulls the view fields and may run
 * only once.
 */
package cytetra.worldwide.derby;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Without an explicit root, the activity's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    target.userBalance = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'userBalance'", TextView.class);
    target.userPoints = Utils.findRequiredViewAsType(source, R.id.user_point, "field 'userPoints'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_fullname, "field 'userName'", TextView.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logoutButton'", ImageView.class);
    target.howTo = Utils.findRequiredViewAsType(source, R.id.howto, "field 'howTo'", MaterialButton.class);
    target.userPseudo = Utils.findRequiredViewAsType(source, R.id.user_pseudo, "field 'userPseudo'", TextView.class);
    target.userFavoriteTeam = Utils.findRequiredViewAsType(source, R.id.user_favorite_team, "field 'userFavoriteTeam'", ImageView.class);
    target.userBalanceDrawer = Utils.findRequiredViewAsType(source, R.id.user_profile_balance, "field 'userBalanceDrawer'", TextView.class);
    target.userPointsDrawer = Utils.findRequiredViewAsType(source, R.id.user_profile_points, "field 'userPointsDrawer'", TextView.class);
    target.transactionHistory = Utils.findRequiredViewAsType(source, R.id.transaction_history, "field 'transactionHistory'", RecyclerView.class);
    target.languageSwitch = Utils.findRequiredViewAsType(source, R.id.language_switch, "field 'languageSwitch'", Switch.class);
    target.leagueSpinner = Utils.findRequiredViewAsType(source, R.id.league_spinner, "field 'leagueSpinner'", AppCompatSpinner.class);
    target.french = Utils.findRequiredViewAsType(source, R.id.french, "field 'french'", TextView.class);
    target.arabic = Utils.findRequiredViewAsType(source, R.id.arabic, "field 'arabic'", TextView.class);
    // language is read once, at binding time, from the resources of the source view's context.
    // Later locale changes reach it only when a new activity is bound.
    target.language = source.getContext().getResources().getString(R.string.language);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; language keeps its string value.
    target.myToolbar = null;
    target.userBalance = null;
    target.userPoints = null;
    target.navigation = null;
    target.drawer = null;
    target.navigationView = null;
    target.userName = null;
    target.logoutButton = null;
    target.howTo = null;
    target.userPseudo = null;
    target.userFavoriteTeam = null;
    target.userBalanceDrawer = null;
    target.userPointsDrawer = null;
    target.transactionHistory = null;
    target.languageSwitch = null;
    target.leagueSpinner = null;
    target.french = null;
    target.arabic = null;
  }
}
