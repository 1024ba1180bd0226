/*
 * Attaches SelectLeaguesActivity's league list, its two click handlers and its language string,
 * and detaches them again. The one-argument constructor searches the activity's window decor view
 * and hands off to the two-argument constructor. That constructor stores the RecyclerView in
 * leaguesList, sends back clicks to onBackClick and next clicks to moveToNextScreen, and reads the
 * language resource into the activity. unbind undoes this exactly once; a second call throws
 * IllegalStateException.
 */
package cytetra.worldwide.derby.Registration;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectLeaguesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind nulls it and uses that to reject a repeated call.
     */
    private SelectLeaguesActivity target;

    /**
     * Kept only so unbind can remove the listener set on the back view.
     */
    private View view7f0a0077;

    /**
     * Kept only so unbind can remove the listener set on the next view.
     */
    private View view7f0a0216;

    @UiThread
    public SelectLeaguesActivity_ViewBinding(SelectLeaguesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLeaguesActivity_ViewBinding(final SelectLeaguesActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here, with the quoted field text in the error,
        // rather than later as a null field.
        target.leaguesList = Utils.findRequiredViewAsType(source, R.id.leagues_list, "field 'leaguesList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view7f0a0077 = view;
        // A debouncing listener drops a click that arrives before the previous one is released, so
        // a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'moveToNextScreen'");
        view7f0a0216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.moveToNextScreen();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read from the source view's context, so the value follows whatever locale that context
        // carries.
        target.language = res.getString(R.string.language);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLeaguesActivity target = this.target;
        // Guards against a second unbind after target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leaguesList = null;

        // Clearing the listeners drops the anonymous classes' captured reference to the activity.
        view7f0a0077.setOnClickListener(null);
        view7f0a0077 = null;
        view7f0a0216.setOnClickListener(null);
        view7f0a0216 = null;
    }
}
