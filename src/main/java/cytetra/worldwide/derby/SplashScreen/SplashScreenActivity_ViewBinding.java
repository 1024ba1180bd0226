/*
 * Looks up the splash layout's logo and progress bar by id and stores them in
 * SplashScreenActivity's fields. The one-argument constructor searches from the window's decor
 * view. unbind clears both fields once and throws if called again.
 */
package cytetra.worldwide.derby.SplashScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreenActivity_ViewBinding implements Unbinder {
    private SplashScreenActivity target;

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        this.target = target;

        // Either view missing from the layout fails here with the quoted field text.
        target.derbyLogo = Utils.findRequiredViewAsType(source, R.id.logo_derby, "field 'derbyLogo'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashScreenActivity target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to both views.
        target.derbyLogo = null;
        target.progressBar = null;
    }
}
