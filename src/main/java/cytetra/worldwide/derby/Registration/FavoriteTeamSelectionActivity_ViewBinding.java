/*
 * Connects FavoriteTeamSelectionActivity's teamList field and its close button to views, and
 * undoes this in unbind. The one-argument constructor uses the window's decor view as the root.
 * The Butter Knife lookups throw if a required view is missing. A click on close is passed through
 * Butter Knife's debouncing listener, which ignores rapid repeat clicks, to onClose.
 * view2131361966 keeps the close view so that unbind can remove its listener. unbind may run only
 * once, because a second call finds target null and throws.
 */
package cytetra.worldwide.derby.Registration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoriteTeamSelectionActivity_ViewBinding implements Unbinder {
    private FavoriteTeamSelectionActivity target;

    private View view2131361966;

    public FavoriteTeamSelectionActivity_ViewBinding(FavoriteTeamSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FavoriteTeamSelectionActivity_ViewBinding(final FavoriteTeamSelectionActivity target,
            View source) {
        this.target = target;

        View view;
        target.teamList = Utils.findRequiredViewAsType(source, R.id.team_list, "field 'teamList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
        view2131361966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        FavoriteTeamSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamList = null;

        view2131361966.setOnClickListener(null);
        view2131361966 = null;
    }
}
