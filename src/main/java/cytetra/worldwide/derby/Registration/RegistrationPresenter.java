/*
 * Builds a RegistrationRequest from the form values, sends it with NetworkService.signUp, and
 * reports the outcome to the view. On success the response's user profile and token are stored in
 * C's fields and in the "DERBY_FOOT_MANAGER" shared preferences, and only then is the view told to
 * move to the next screen. On error the message goes to view.showDialog. The profile is saved
 * before the token, and both are saved before moveToNextScreen, so the values are in place when
 * HomeActivity starts.
 */
package cytetra.worldwide.derby.Registration;

import android.content.Context;
import android.content.SharedPreferences;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserProfile;
import cytetra.worldwide.derby.models.requests.RegistrationRequest;
import cytetra.worldwide.derby.models.responses.LoginResponse;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class RegistrationPresenter extends BaseNetworkChangePresenter<RegistrationContract.View>
        implements RegistrationContract.Presenter {

    /**
     * Supplied by the constructor, and used for every request.
     */
    private NetworkService networkService;

    public RegistrationPresenter(RegistrationContract.View view,
                                 NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }


    @Override
    public void sendRegistrationRequest(String externalNetwork, String externalUserId,
                                        String username, String password,
                                        String firstName, String lastName, String picture,
                                        List<Integer> favoriteTeams) {
        RegistrationRequest request = new RegistrationRequest();
        request.setExternalUserId(externalUserId);
        request.setExternalNetwork(externalNetwork);
        request.setUsername(username);
        request.setPassword(password);
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setPicture(picture);
        request.setFavoriteTeams(favoriteTeams);
        // The callback runs either onError or onSuccess for this request, and in both cases it
        // talks to the view held by the base presenter.
        networkService.signUp(request, new NetworkService.NetworkServiceCallBack<LoginResponse>() {
            @Override
            public void onError(String errorMessage) {
                view.showDialog(errorMessage, true);
            }

            @Override
            public void onSuccess(Response<LoginResponse> response) {
                // The profile is saved first because saveUserProfile also derives C.selectedTeam
                // from it.
                saveUserProfile(response.body().getUser());
                saveToken(response.body().getToken());
                view.moveToNextScreen();
            }
        });
    }

    /**
     * The in-memory copy is set first, and apply() updates the in-memory preferences at once while
     * writing to disk in the background.
     */
    private void saveToken(String token) {
        C.token = token;
        SharedPreferences preferences = mContext.
                getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void saveUserProfile(UserProfile userProfile) {
        C.myProfile = userProfile;
        // Expects C.selectedLeague to be set, because its id picks which of the profile's teams
        // becomes C.selectedTeam.
        C.selectedTeam = userProfile.getTeamByLeague(C.selectedLeague.getId());

        SharedPreferences preferences = mContext.
                getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The stored form is whatever UserProfile.toString() produces.
        editor.putString("user", userProfile.toString());
        editor.apply();
    }
}
