/*
 * Collects the sign-up form, passes it to RegistrationPresenter, and opens HomeActivity once the
 * presenter reports success. onCreateCode creates the presenter and pre-fills the names from the
 * intent extras. An extra "id" that is not empty marks an external account: its id and network are
 * kept and the password field is hidden. The chosen team ids arrive as a JSON array in "teams", as
 * written by SelectLeaguesActivity. The signup button sends only a complete form, and presenter
 * errors come back through showDialog as a dialog.
 */
package cytetra.worldwide.derby.Registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.mvp.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends BaseActivity<RegistrationContract.Presenter>
        implements RegistrationContract.View {
    @BindView(R.id.firstname)
    TextInputEditText firstName;
    @BindView(R.id.lastname)
    TextInputEditText lastName;
    @BindView(R.id.pseudoname)
    TextInputEditText pseudoName;
    @BindView(R.id.phone)
    TextInputEditText phone;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.signup_button)
    MaterialButton signupButton;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;

    /**
     * An empty value means a password account, and a non-empty one switches the form to external
     * mode.
     */
    String externalId = "";
    /**
     * Stays empty until the "teams" extra is parsed, and an empty list keeps the signup button
     * from sending anything.
     */
    List<Integer> favoriteTeamIds = new ArrayList<>();
    /**
     * Passed to the presenter exactly as received.
     */
    String network = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // The presenter has to exist before the button listener below can call it.
        setPresenter(new RegistrationPresenter(this, new NetworkService()));
        // With no extras, every field keeps its default and favoriteTeamIds stays empty, so signup
        // cannot be sent.
        if (getIntent().getExtras() != null && getIntent().getExtras().size() > 0) {
            Bundle postExtras = getIntent().getExtras();
            if (postExtras.containsKey("firstName")) {
                firstName.setText(postExtras.getString("firstName"));
            }
            if (postExtras.containsKey("lastName")) {
                lastName.setText(postExtras.getString("lastName"));
            }
            if (postExtras.containsKey("id")) {
                externalId = postExtras.getString("id");
                network = postExtras.getString("network");
                // An "id" extra that is null or empty still leaves the password visible.
                // SelectLeaguesActivity always puts "id", even when it holds null.
                if (externalId != null && !externalId.isEmpty()) {
                    passwordLayout.setVisibility(View.GONE);
                }
            }
            // The anonymous TypeToken subclass keeps the generic element type for Gson, so
            // "[3,17]" parses to a list of the Integers 3 and 17.
            Type listType = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            // A missing "teams" extra reads as an empty list, so the tap below sends nothing.
            favoriteTeamIds = new Gson().fromJson(postExtras.getString("teams", "[]"), listType);
            Log.e("TAG", "onCreateCode: received :"+new Gson().toJson(favoriteTeamIds));

        }

        signupButton.setOnClickListener(v -> {
            // The request is sent only when every field is filled (the password unless an external
            // account signs up) and at least one team is chosen. Otherwise the tap does nothing.
            if (!pseudoName.getText().toString().isEmpty()
                && !phone.getText().toString().isEmpty()
                && ((externalId != null && !externalId.isEmpty()) || !password.getText().toString().isEmpty())
                && !favoriteTeamIds.isEmpty()
                && !firstName.getText().toString().isEmpty()
                && !lastName.getText().toString().isEmpty()) {
                presenter.sendRegistrationRequest(network, externalId,
                        pseudoName.getText().toString(),
                        (externalId != null && !externalId.isEmpty()) ? "":
                                password.getText().toString(),
                        firstName.getText().toString(),
                        lastName.getText().toString(),
                        phone.getText().toString(), favoriteTeamIds);
            }
        });
    }

    /**
     * Back closes the form without sending anything, and so does the system back key below.
     */
    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration;
    }

    /**
     * CLEAR_TOP removes any activities that sit above an existing HomeActivity in the task, and
     * finish() takes this form off the stack.
     */
    @Override
    public void moveToNextScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The base context is passed through LocaleHelper.onAttach before the activity uses it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase.getApplicationContext()));
    }

    /**
     * Shows the message in a DerbyDialog under the error title, with a single OK button.
     */
    @Override
    public void showDialog(String message, boolean shouldGoBack) {
        DerbyDialog.Builder dialog = new DerbyDialog.Builder(this);
        dialog.setTitle(R.string.error)
                .setMessage(message)
                .setNeutralButton(R.string.ok, v -> {

                })
                .create()
                .show();
    }
}
