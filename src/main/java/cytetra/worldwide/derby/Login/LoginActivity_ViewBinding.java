/*
 * Binds LoginActivity's annotated fields to the views of its layout and to the language string,
 * and clears the view fields again on unbind.
 */
package cytetra.worldwide.derby.Login;

import android.view.View;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * This code is generated, please do not change
 **/
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // is used in the error if the view is missing or has the wrong type.
        target.email = Utils.findRequiredViewAsType(source, R.id.username, "field 'email'", com.google.android.material.textfield.TextInputEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", com.google.android.material.textfield.TextInputEditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", com.google.android.material.button.MaterialButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", android.widget.ProgressBar.class);
        target.signupLink = Utils.findRequiredViewAsType(source, R.id.signup_link, "field 'signupLink'", android.widget.TextView.class);
        target.loginGoogle = Utils.findRequiredViewAsType(source, R.id.signup_google, "field 'loginGoogle'", com.google.android.material.button.MaterialButton.class);
        target.loginFacebook = Utils.findRequiredViewAsType(source, R.id.signup_facebook, "field 'loginFacebook'", com.google.android.material.button.MaterialButton.class);
        target.languageSwitch = Utils.findRequiredViewAsType(source, R.id.language_switch, "field 'languageSwitch'", android.widget.Switch.class);
        target.french = Utils.findRequiredViewAsType(source, R.id.french, "field 'french'", android.widget.TextView.class);
        target.arabic = Utils.findRequiredViewAsType(source, R.id.arabic, "field 'arabic'", android.widget.TextView.class);
        // Read from the context's resources, so its value follows the locale the activity was
        // attached with.
        target.language = source.getContext().getResources().getString(R.string.language);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind twice throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the language string keeps its value.
        target.email = null;
        target.password = null;
        target.loginButton = null;
        target.progressBar = null;
        target.signupLink = null;
        target.loginGoogle = null;
        target.loginFacebook = null;
        target.languageSwitch = null;
        target.french = null;
        target.arabic = null;
    }
}
