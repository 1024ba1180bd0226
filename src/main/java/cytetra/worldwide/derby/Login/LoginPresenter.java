/*
 * Carries out both login calls through NetworkService and turns their results into calls on the
 * view. On success, each path stores the returned profile and token in the static fields of C and
 * in the "DERBY_FOOT_MANAGER" preferences. It then picks the user's team for the selected league
 * and moves on. Errors go to the view's dialog, except an external login rejected with one exact
 * message, which opens registration instead.
 */
package cytetra.worldwide.derby.Login;

import android.content.Context;
import android.content.SharedPreferences;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyTeam;
import cytetra.worldwide.derby.models.UserProfile;
import cytetra.worldwide.derby.models.responses.LoginResponse;

import core.mvp.BaseNetworkChangePresenter;

import retrofit2.Response;

public class LoginPresenter extends BaseNetworkChangePresenter<LoginContract.View> implements LoginContract.Presenter {


    /**
     * The service that sends both login requests and reports back through a
     * NetworkServiceCallBack.
     */
    private NetworkService networkService;

    public LoginPresenter(LoginContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void onCreate() {
    }


    @Override
    public void sendLoginRequest(String username, String password) {
        networkService.login(username, password, new NetworkService.NetworkServiceCallBack<LoginResponse>() {
            @Override
            public void onError(String message) {
                // showDialog also hides the progress bar that the view showed before this call.
                view.showDialog(message, true);
            }

            @Override
            public void onSuccess(Response<LoginResponse> response) {
                // Reads the body without a null check, so a successful response is expected to
                // carry both a user and a token.
                saveUserProfile(response.body().getUser());
                saveToken(response.body().getToken());
                // A later matching team overwrites an earlier one, so the last match wins. For
                // example, with teams in leagues 1 and 2 and the selected league 2, the league-2
                // team is chosen. With no match, C.selectedTeam keeps its previous value.
                for (DerbyTeam team : response.body().getUser().getTeams()) {
                    if (team.getTeam().getLeagueId().equals(C.selectedLeague.getId
                            ())) {
                        C.selectedTeam = team;
                    }
                }
                view.moveToNextScreen();
            }
        });
    }

    @Override
    public void sendLoginWithIdRequest(String id) {
        networkService.externalLogin(id, new NetworkService.NetworkServiceCallBack<LoginResponse>() {
            @Override
            public void onError(String message) {
                // Only this exact message opens registration, where the view forwards the names
                // and id it stored. Any other wording shows the error dialog.
                if (message.equals("L'utilisateur n'existe pas"))
                    view.openRegistrationWithId();
                else
                    view.showDialog(message, true);
            }

            @Override
            public void onSuccess(Response<LoginResponse> response) {
                saveUserProfile(response.body().getUser());
                saveToken(response.body().getToken());
                // Same team selection as in sendLoginRequest.
                for (DerbyTeam team : response.body().getUser().getTeams()) {
                    if (team.getTeam().getLeagueId().equals(C.selectedLeague.getId
                            ())) {
                        C.selectedTeam = team;
                    }
                }
                view.moveToNextScreen();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Writes the token both to memory in C and to disk. commit runs synchronously, so the token is
     * stored before the view moves to the next screen.
     */
    private void saveToken(String token) {
        C.token = token;
        SharedPreferences prefs =
                mContext.getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                prefs.edit();
        editor.putString("token", token);
        editor.commit();
    }

    private void saveUserProfile(UserProfile myProfile) {
        C.myProfile = myProfile;
        SharedPreferences prefs =
                mContext.getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                prefs.edit();
        // Stores myProfile.toString(), so the saved form depends on how UserProfile implements
        // toString.
        editor.putString("user", myProfile.toString());
        editor.commit();
    }

}
