/*
 * Drives the login screen in Robolectric against the server that AppDriver.server() prepares, and
 * checks where each sign-in path leads and what state it leaves behind. Tests reach the screen
 * through openLogin, which starts the splash screen and takes whatever screen it opens next. They
 * then act through typeAndLogIn, or through answerSignIn, which hands a Google or Facebook result
 * back to the login activity. Results are read from the static fields of C, the shared
 * preferences, the next started screen's intent and the dialog texts. setUp clears any Facebook
 * session before each test, and AppDriver.finishCalls runs after each one.
 */
package cytetra.worldwide.derby.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import cytetra.worldwide.derby.AppDriver;
import cytetra.worldwide.derby.HomeActivity;
import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.Registration.SelectLeaguesActivity;
import cytetra.worldwide.derby.SplashScreen.SplashScreenActivity;
import cytetra.worldwide.derby.calls.GetDataService;
import cytetra.worldwide.derby.calls.RetrofitClientInstance;
import cytetra.worldwide.derby.models.C;

/** Sign-in on the login screen: password, Google, Facebook, the sign-up link and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void finishCalls() {
        // Cleanup is delegated to AppDriver, the same call every test class here makes after each
        // test.
        AppDriver.finishCalls();
    }

    @Before
    public void setUp() {
        AppDriver.server();
        // Clearing the Facebook token and profile means no Facebook session from an earlier test
        // in the same run is current when the login screen opens.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Launches the app on a fresh install: the splash loads the configuration and opens the login screen. */
    public static LoginActivity openLogin() {
        // The login screen is reached only through the splash screen, so the cast below throws
        // ClassCastException if the splash opens any other screen first.
        AppDriver.start(SplashScreenActivity.class);
        return (LoginActivity) AppDriver.nextScreen();
    }

    /** Types the pair and taps the login button. */
    public static void typeAndLogIn(LoginActivity login, String username, String password) {
        // The fields are filled directly, then the button is found by its visible label anywhere
        // under the window's decor view.
        login.email.setText(username);
        login.password.setText(password);
        AppDriver.click(login.getWindow().getDecorView(), login.getString(R.string.login));
    }


    @Test
    public void passwordSignInOpensHomeAndKeepsTheToken() {
        // AppDriver.signIn runs the whole password flow and returns the screen it ends on.
        Activity home = AppDriver.signIn("amine", "amine2024");

        assertTrue(home instanceof HomeActivity);
        assertEquals("amine", C.myProfile.getUsername());
        // The token must be saved under the key "token" in the "DERBY_FOOT_MANAGER" preferences
        // and must equal the one kept in C.token.
        assertEquals(C.token, home.getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE).getString("token", null));
        // After sign-in, the selected team must belong to the selected league.
        assertEquals(C.selectedLeague.getId(), C.selectedTeam.getTeam().getLeagueId());
        // the password travels in the request's body, not in its address
        Request sent = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class).login("amine", "amine2024").request();
        // queryParameter returns null when the URL has no such parameter, so this fails if
        // Retrofit puts the password in the query string; request() only builds the request and
        // sends nothing.
        assertNull(sent.url().queryParameter("password"));
    }

    @Test
    public void wrongOrEmptyPairShowsTheServerLabel() {
        LoginActivity login = openLogin();
        // On a wrong password the dialog must hold exactly three texts in this order (title, the
        // server's message, OK), and the progress bar must be hidden again.
        typeAndLogIn(login, "amine", "wrong");
        assertEquals(List.of(login.getString(R.string.error), "Nom d'utilisateur ou mot de passe incorrect",
                login.getString(R.string.ok)), AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()));
        assertEquals(View.GONE, login.progressBar.getVisibility());

        // The error dialog is closed before the next attempt so the new dialog is the one that
        // gets read.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.ok));
        // An empty pair produces its own message in the dialog.
        typeAndLogIn(login, "", "");
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView())
                .contains("Veuillez saisir votre nom d'utilisateur et votre mot de passe"));
        // After both failures the screen stays open and no token is stored.
        assertFalse(login.isFinishing());
        assertNull(C.token);

        // a refusal whose body is not the server's JSON, such as a proxy's empty error page
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.ok));
        AppDriver.pointAt(C.BASE_URL.replaceFirst("api/$", "img/"));
        typeAndLogIn(login, "amine", "amine2024");
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("Problème de synchronisation"));
    }

    @Test
    public void googleSignInWithAKnownAccountOpensHome() {
        LoginActivity login = openLogin();
        // The intent carries only an id; the seeded server knows this id, and it maps to the user
        // karim.
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "ext-google-1001");
        answerSignIn(login, R.string.login_google, GoogleSignIn.ACTION_SIGN_IN, result);

        assertTrue(AppDriver.nextScreen() instanceof HomeActivity);
        assertEquals("karim", C.myProfile.getUsername());
    }

    @Test
    public void googleSignInWithAnUnknownAccountOpensSignUpWithItsNames() {
        LoginActivity login = openLogin();
        // A null result is delivered as RESULT_CANCELED, and the login screen must stay open.
        answerSignIn(login, R.string.login_google, GoogleSignIn.ACTION_SIGN_IN, null);
        assertFalse(login.isFinishing());

        // An id the server does not know, together with the given and family names, must lead to
        // sign-up with those values passed as extras.
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-new-42")
                .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Leila").putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Idrissi");
        answerSignIn(login, R.string.login_google, GoogleSignIn.ACTION_SIGN_IN, result);

        Activity next = AppDriver.nextScreen();
        assertTrue(next instanceof SelectLeaguesActivity);
        assertEquals("Leila", next.getIntent().getStringExtra("firstName"));
        assertEquals("Idrissi", next.getIntent().getStringExtra("lastName"));
        assertEquals("g-new-42", next.getIntent().getStringExtra("id"));
        assertEquals("GOOGLE", next.getIntent().getStringExtra("network"));
        // The login screen is not finished, so going back from league choice returns to it.
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookSignInSendsTheProfileFromTheTracker() {
        LoginActivity login = openLogin();
        // Facebook's result uses its own extra keys, but it must reach the same sign-up screen
        // with network "FACEBOOK".
        Intent result = new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb-new-7")
                .putExtra(LoginManager.EXTRA_FIRST_NAME, "Omar").putExtra(LoginManager.EXTRA_LAST_NAME, "Benali");
        answerSignIn(login, R.string.login_facebook, LoginManager.ACTION_LOGIN, result);

        Activity next = AppDriver.nextScreen();
        assertTrue(next instanceof SelectLeaguesActivity);
        assertEquals("fb-new-7", next.getIntent().getStringExtra("id"));
        assertEquals("Omar", next.getIntent().getStringExtra("firstName"));
        assertEquals("FACEBOOK", next.getIntent().getStringExtra("network"));
    }

    @Test
    public void signUpLinkOpensLeagueChoiceWithoutExtras() {
        LoginActivity login = openLogin();
        AppDriver.click(login.getWindow().getDecorView(), login.getString(R.string.signup));

        Activity next = AppDriver.nextScreen();
        assertTrue(next instanceof SelectLeaguesActivity);
        // getExtras() returning null means the sign-up link passes no extras at all, unlike the
        // social sign-ins.
        assertNull(next.getIntent().getExtras());
    }

    @Test
    public void oneToggleMovesFrenchToArabicAndBack() {
        LoginActivity login = openLogin();
        // French is the language on a fresh install.
        assertEquals("fr", login.language);
        login.languageSwitch.performClick();
        LoginActivity arabic = (LoginActivity) AppDriver.nextScreen();
        // The switch starts a new LoginActivity in the other language, so the old instance must
        // finish instead of staying on the back stack.
        AppDriver.waitFor("the old screen to close", login::isFinishing);

        assertEquals("ar", arabic.language);
        // The active language label uses R.color.dark_text, and the inactive one uses the fixed
        // colour value checked below.
        assertEquals(arabic.getResources().getColor(R.color.dark_text), arabic.arabic.getCurrentTextColor());
        assertEquals(0xff8e8e8e, arabic.french.getCurrentTextColor());
        // The Arabic screen must show its translated login label.
        assertTrue(AppDriver.texts(arabic.getWindow().getDecorView()).contains("تسجيل الدخول"));
        arabic.languageSwitch.performClick();
        LoginActivity french = (LoginActivity) AppDriver.nextScreen();
        assertEquals("fr", french.language);
        assertTrue(AppDriver.texts(french.getWindow().getDecorView()).contains("Se connecter"));
    }

    /** Taps a sign-in button and answers the sign-in screen it starts with the result (null: cancelled). */
    private static void answerSignIn(LoginActivity login, int button, String action, Intent result) {
        // Taps the button, then takes the intent it started from Robolectric's record of started
        // activities. That intent must carry the expected sign-in action, and receiveResult hands
        // it back to the login activity's result callback. idleMainLooper then runs the work that
        // callback posts.
        AppDriver.click(login.getWindow().getDecorView(), login.getString(button));
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, request.getAction());
        shadowOf(login).receiveResult(request, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }
}
