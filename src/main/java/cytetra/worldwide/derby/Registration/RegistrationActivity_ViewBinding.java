package cytetra.worldwide.derby.Registration;

import android.view.View;

import cytetra.worldwide.derby.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Connects the seven form fields of RegistrationActivity (the five text inputs, the signup button
 * and the password layout) to their views, and routes clicks on the back view to onBackClick. The
 * one-argument constructor uses the window's decor view as the root. Each required lookup throws
 * if its view is missing or has another type, so a layout change surfaces at bind time.
 * view2131361911 keeps the back view so that unbind can detach its listener. unbind nulls every
 * bound field and the target, so it can run only once.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
    private RegistrationActivity target;

    private View view2131361911;

    /**
     * Resolves the views against the activity's whole window.
     */
    public RegistrationActivity_ViewBinding(RegistrationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root searched for every id below.
     */
    public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
        this.target = target;

        View view;
        target.firstName = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstName'", TextInputEditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastName'", TextInputEditText.class);
        target.pseudoName = Utils.findRequiredViewAsType(source, R.id.pseudoname, "field 'pseudoName'", TextInputEditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
        target.signupButton = Utils.findRequiredViewAsType(source, R.id.signup_button, "field 'signupButton'", MaterialButton.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // Kept only so that unbind can clear this listener later.
        view2131361911 = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap calls
        // onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegistrationActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstName = null;
        target.lastName = null;
        target.pseudoName = null;
        target.phone = null;
        target.password = null;
        target.signupButton = null;
        target.passwordLayout = null;

        // Removing the listener keeps the back view from holding a reference to the activity after
        // unbind.
        view2131361911.setOnClickListener(null);
        view2131361911 = null;
    }
}
