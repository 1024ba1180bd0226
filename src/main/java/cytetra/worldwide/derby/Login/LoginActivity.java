/*
 * Runs the login screen, which offers email and password login, Google and Facebook sign-in, and
 * an Arabic/French language switch. Clicks hand the credentials or a provider account id to the
 * presenter. The presenter then calls back moveToNextScreen on success, openRegistrationWithId
 * when the external account is unknown, or showDialog on an error. Each social path first stores
 * the provider's first name, last name, id and network label in fields, so that
 * openRegistrationWithId can forward them to registration. Google and Facebook results both arrive
 * through onActivityResult, so callbackManager must be created in onCreateCode before any result
 * comes back.
 */
package cytetra.worldwide.derby.Login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Registration.SelectLeaguesActivity;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindString;
import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import core.mvp.BaseActivity;

import java.util.Arrays;

public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.username)
    TextInputEditText email;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.login_button)
    MaterialButton loginButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.signup_link)
    TextView signupLink;
    @BindView(R.id.signup_google)
    MaterialButton loginGoogle;
    @BindView(R.id.signup_facebook)
    MaterialButton loginFacebook;
    @BindView(R.id.french)
    TextView french;
    @BindView(R.id.arabic)
    TextView arabic;
    @BindView(R.id.language_switch)
    Switch languageSwitch;
    @BindString(R.string.language)
    String language;

    /**
     * Request code that marks the Google sign-in result in onActivityResult; results with any
     * other code skip the Google branch.
     */
    int RC_SIGN_IN = 100;
    CallbackManager callbackManager;
    private String firstName;
    private String lastName;
    private String externalId;
    /**
     * Set to "FACEBOOK" or "GOOGLE" only when a social account is read, and sent to registration
     * together with the name and id fields.
     */
    private String network = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the case where onCreateCode never created the tracker.
        if (profileTracker != null && profileTracker.isTracking())
            profileTracker.stopTracking();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // The presenter must exist before the listeners below run, because each of them calls it.
        setPresenter(new LoginPresenter(this, new NetworkService()));

        // language is the string resource resolved for the current locale. The active language
        // label gets the dark text colour and the other label is greyed.
        if (language.equals("ar")) {
            arabic.setTextColor(getResources().getColor(R.color.dark_text));
            french.setTextColor(Color.parseColor("#8e8e8e"));
        } else {
            arabic.setTextColor(Color.parseColor("#8e8e8e"));
            french.setTextColor(getResources().getColor(R.color.dark_text));
        }

        languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.d("switch", "is checked : " + isChecked);
                // The locale goes to "fr" only when the switch is checked and the current language
                // is "ar". In every other case it goes to "ar". For example, checking the switch
                // while language is "fr" still selects "ar".
                if (isChecked && language.equals("ar")) {
                    LocaleHelper.setLocale(getApplicationContext(), "fr");
                } else {
                    LocaleHelper.setLocale(getApplicationContext(), "ar");
                }

                // Restarts this screen so that its resources are loaded again under the new
                // locale. The old instance finishes 500 ms later, not at once.
                Intent refresh = new Intent(LoginActivity.this, LoginActivity.class);
                refresh.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(refresh);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });

        // The Facebook callback below is registered on this manager, and onActivityResult forwards
        // results to it.
        callbackManager = CallbackManager.Factory.create();

        signupLink.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, SelectLeaguesActivity.class);
            startActivity(intent);
        });

        loginButton.setOnClickListener(view -> {
            // The progress bar stays visible until showDialog hides it on an error, or until
            // moveToNextScreen finishes the activity.
            setProgressBarVisibity(true);
            presenter.sendLoginRequest(email.getText().toString(), password.getText().toString());
        });
        loginGoogle.setOnClickListener(view -> {
            GoogleSignInClient mGoogleSignInClient;
            // Builds a new client on each click with email requested. The chosen account comes
            // back in onActivityResult under RC_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        });
        // Runs the same external-id login as the other Facebook paths whenever the current
        // Facebook profile changes to a non-null one.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    firstName = currentProfile.getFirstName();
                    lastName = currentProfile.getLastName();
                    externalId = currentProfile.getId();
                    network = "FACEBOOK";
                    presenter.sendLoginWithIdRequest(externalId);
                } else {
                    Log.d("facebook", "profile is null");
                }
            }
        };

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The fetch is asynchronous, so getCurrentProfile may still be null
                        // straight after it. In that case the profile tracker handles the profile
                        // once it is loaded.
                        Profile.fetchProfileForCurrentAccessToken();
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null) {
                            firstName = profile.getFirstName();
                            lastName = profile.getLastName();
                            externalId = profile.getId();
                            network = "FACEBOOK";
                            presenter.sendLoginWithIdRequest(externalId);
                        } else
                            Log.d("facebook", "profile is null");

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

        loginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account counts as logged in only when a token exists and has not expired.
                // Then the stored profile is reused without showing the Facebook login.
                boolean loggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
                if (loggedIn) {
                    Profile profile = Profile.getCurrentProfile();
                    firstName = profile.getFirstName();
                    lastName = profile.getLastName();
                    externalId = profile.getId();
                    network = "FACEBOOK";
                    presenter.sendLoginWithIdRequest(externalId);
                } else {
                    // Asks for the email and public_profile permissions. The outcome reaches the
                    // registered callback through callbackManager in onActivityResult.
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
                }

            }
        });
    }

    @Override
    public void moveToNextScreen() {
        // Finishing the activity keeps the back button from returning to the login screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void setProgressBarVisibity(boolean visibity) {
        // GONE, unlike INVISIBLE, also frees the bar's layout space.
        progressBar.setVisibility(visibity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openRegistrationWithId() {
        // Passes the fields filled in by the most recent social sign-in, under the keys
        // "firstName", "lastName", "id" and "network".
        Intent intent = new Intent(LoginActivity.this, SelectLeaguesActivity.class);
        intent.putExtra("firstName", firstName);
        intent.putExtra("lastName", lastName);
        intent.putExtra("id", externalId);
        intent.putExtra("network", network);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context goes through LocaleHelper before it is attached, so resources such as
        // R.string.language resolve under its locale.
        super.attachBaseContext(LocaleHelper.onAttach(base.getApplicationContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook manager first, so Facebook login results reach the
        // callback registered in onCreateCode.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // Handles the sign-in on the same thread, because the task is already complete.
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled. That case
            // is only logged, and the progress bar is not touched.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            firstName = account.getGivenName();
            lastName = account.getFamilyName();
            externalId = account.getId();
            network = "GOOGLE";
            presenter.sendLoginWithIdRequest(externalId);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.e("TAG", "handleSignInResult: " + e.getStatusMessage());
            Log.e("TAG", "handleSignInResult: " + e.getMessage());
        }
    }


    @Override
    public void showDialog(String message, boolean error) {
        // Hides the progress bar first, so a failed login does not leave it spinning behind the
        // dialog.
        progressBar.setVisibility(View.GONE);
        new DerbyDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setNeutralButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .create().show();
    }

    /**
     * Created in onCreateCode and stopped in onStop.
     */
    ProfileTracker profileTracker;
}
