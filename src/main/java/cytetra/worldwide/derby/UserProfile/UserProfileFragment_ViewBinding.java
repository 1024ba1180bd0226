/*
 * Binds UserProfileFragment's annotated fields from an inflated root view and clears them on
 * unbind. The constructor looks up each id as its required type and reads the language string from
 * the view's context. unbind nulls the view fields and rejects a second call.
 */
package cytetra.worldwide.derby.UserProfile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfileFragment_ViewBinding implements Unbinder {
    private UserProfileFragment target;

    public UserProfileFragment_ViewBinding(UserProfileFragment target, View view) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from the layout
        // or has a different view type.
        target.userName = Utils.findRequiredViewAsType(view, R.id.user_fullname, "field 'userName'", TextView.class);
        target.logoutButton = Utils.findRequiredViewAsType(view, R.id.logout_button, "field 'logoutButton'", TextView.class);
        target.howTo = Utils.findRequiredViewAsType(view, R.id.howto, "field 'howTo'", TextView.class);
        target.userPseudo = Utils.findRequiredViewAsType(view, R.id.user_pseudo, "field 'userPseudo'", TextView.class);
        target.userFavoriteTeam = Utils.findRequiredViewAsType(view, R.id.user_favorite_team, "field 'userFavoriteTeam'", ImageView.class);
        target.userBalance = Utils.findRequiredViewAsType(view, R.id.user_profile_balance, "field 'userBalance'", TextView.class);
        target.userPoints = Utils.findRequiredViewAsType(view, R.id.user_profile_points, "field 'userPoints'", TextView.class);
        target.transactionHistory = Utils.findRequiredViewAsType(view, R.id.transaction_history, "field 'transactionHistory'", RecyclerView.class);
        target.languageSwitch = Utils.findRequiredViewAsType(view, R.id.language_switch, "field 'languageSwitch'", Switch.class);

        Context context = view.getContext();
        // The value comes from the view's own context, so it reflects that context's locale at the
        // time of binding.
        target.language = context.getResources().getString(R.string.language);
    }

    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        // target is cleared on the first unbind, so any later call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are nulled. The language string keeps its value after unbind.
        target.userName = null;
        target.logoutButton = null;
        target.howTo = null;
        target.userPseudo = null;
        target.userFavoriteTeam = null;
        target.userBalance = null;
        target.userPoints = null;
        target.transactionHistory = null;
        target.languageSwitch = null;
    }
}
