/*
 * First screen of the app. It shows a progress bar, builds a SplashScreenPresenter with a
 * NetworkService and, after a short delay, asks it to load the configuration. The presenter
 * answers by calling moveToHomeScreen, moveToLoginScreen or a dialog method. Both navigation
 * methods finish this activity, so back from the next screen does not return here. Both error
 * dialogs close the activity when OK is pressed. The base context is wrapped by LocaleHelper, so
 * resources follow the app's chosen language.
 */
package cytetra.worldwide.derby.SplashScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.LocaleHelper;
import cytetra.worldwide.derby.Login.LoginActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.calls.RetrofitClientInstance;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;

import core.mvp.BaseActivity;

public class SplashScreenActivity
        extends
            BaseActivity<SplashScreenContract.Presenter>
        implements
            SplashScreenContract.View {

    @BindView(R.id.logo_derby)
    ImageView derbyLogo;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // Assigned before the presenter and its first request are created, so it is in place when
        // getConfiguration runs.
        RetrofitClientInstance.appContext = getApplicationContext();
        setPresenter(new SplashScreenPresenter(this, new NetworkService()));
        // The bar stays visible while configuration loads; no shown path hides it before
        // navigating away.
        setProgressBarVisibity(true);
        // A Handler built with no arguments posts to this thread's looper; the request starts
        // about 100 ms later, after onCreateCode has returned.
        new Handler().postDelayed(() -> presenter.getConfiguration(), 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the splash; no other step runs first.
        finish();
    }

    @Override
    public void moveToHomeScreen() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void moveToLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void setProgressBarVisibity(boolean isVisibile) {
        progressBar.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // LocaleHelper receives the application context taken from base, not base itself.
        super.attachBaseContext(LocaleHelper.onAttach(base.getApplicationContext()));
    }

    @Override
    public void showDialog(String message, boolean isHaveCancelButton) {
        DerbyDialog.Builder builder = new DerbyDialog.Builder(this);
        // message becomes part of a resource name, e.g. "timeout" looks up string status_timeout.
        // isHaveCancelButton has no effect, and OK finishes the activity.
        builder.setTitle(R.string.error)
               .setMessage(getResources().getIdentifier("status_" + message, "string", getPackageName()))
               .setNeutralButton(R.string.ok, view -> {
                   finish();
               })
               .create()
               .show();
    }

    @Override
    public void showServerMessageDialog(String message) {
        DerbyDialog.Builder builder = new DerbyDialog.Builder(this);
        // The server's text is shown as given, with no resource lookup.
        builder.setTitle(R.string.error)
               .setMessage(message)
               .setNeutralButton(R.string.ok, view -> {
                   finish();
               })
               .create()
               .show();
    }
}
