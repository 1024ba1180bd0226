/*
 * Loads startup data and chooses the first real screen. getConfiguration fetches the configuration
 * and copies leagues, players, teams, ads and interstitials into static fields of C. It then
 * restores the saved league id and token from the DERBY_FOOT_MANAGER preferences and sets
 * C.selectedLeague. With a token it calls getUserProfile, which stores the profile and the team
 * for the selected league, saves the profile under "user", and opens home. Without a token, or
 * when the profile request fails, the view goes to login. A configuration error shows the server's
 * message.
 */
package cytetra.worldwide.derby.SplashScreen;

import android.content.Context;
import android.content.SharedPreferences;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.League;
import cytetra.worldwide.derby.models.responses.ConfigurationResponse;
import cytetra.worldwide.derby.models.responses.UserProfileResponse;

import core.mvp.BaseNetworkChangePresenter;

import retrofit2.Response;

public class SplashScreenPresenter
        extends
            BaseNetworkChangePresenter<SplashScreenContract.View>
        implements
            SplashScreenContract.Presenter {
    private NetworkService networkService;

    public SplashScreenPresenter(SplashScreenContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    /**
     * Reads C.token and C.selectedLeague, which getConfiguration assigns, so it must run after
     * that call succeeds.
     */
    public void getUserProfile() {
        networkService.getUserProfile(C.token, new NetworkService.NetworkServiceCallBack<UserProfileResponse>() {

            @Override
            public void onError(String message) {
                // Any profile error, whatever its message, leads to login instead of a dialog.
                view.moveToLoginScreen();
            }

            @Override
            public void onSuccess(Response<UserProfileResponse> response) {
                // Assumes a successful response has a non-null body.
                C.myProfile = response.body()
                                      .getUser();
                // Needs C.selectedLeague set by getConfiguration.
                C.selectedTeam = C.myProfile.getTeamByLeague(C.selectedLeague.getId());
                // commit writes the profile before navigation, so the "user" entry is stored by
                // the time the home screen starts.
                SharedPreferences sharedPref = mContext.getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("user", C.myProfile.toString());
                editor.commit();
                view.moveToHomeScreen();
            }
        });
    }

    @Override
    public void getConfiguration() {
        networkService.getConfiguration(new NetworkService.NetworkServiceCallBack<ConfigurationResponse>() {

            @Override
            public void onError(String message) {
                view.showServerMessageDialog(message);
            }

            @Override
            public void onSuccess(Response<ConfigurationResponse> response) {
                // Each list replaces the previous one in C before the league choice below reads
                // C.leagues.
                C.leagues = response.body()
                                    .getLeagues();
                C.allPlayers = response.body()
                                       .getPlayers();
                C.allTeams = response.body()
                                     .getTeams();
                C.ads = response.body()
                                .getAds();
                C.interstitials = response.body()
                                          .getInterstitials();
                SharedPreferences sharedPref = mContext.getSharedPreferences("DERBY_FOOT_MANAGER", Context.MODE_PRIVATE);
                // 0 is the default when no league id was saved, and is treated as none saved.
                Integer currentLeague = sharedPref.getInt("league", 0);
                String token = sharedPref.getString("token", null);

                // A null token, meaning none was saved, is also stored in C and leads to login
                // below.
                C.token = token;
                // A saved id not found in the list falls back to the first league.
                if (currentLeague != 0) {
                    // Starts from the first league so the loop only overrides it on a match. This
                    // line and the else branch both need at least one league in C.leagues.
                    C.selectedLeague = C.leagues.get(0);
                    // A saved id of 7 with league ids [3, 7] selects the second league. A saved id
                    // of 9 keeps the first.
                    for (League league : C.leagues) {
                        if (league.getId()
                                  .equals(currentLeague)) {
                            C.selectedLeague = league;
                            break;
                        }
                    }
                } else
                    C.selectedLeague = C.leagues.get(0);
                // Only the token's presence is checked here; an invalid token fails in
                // getUserProfile and also ends at login.
                if (token != null)
                    getUserProfile();
                else
                    view.moveToLoginScreen();
            }
        });
    }

}
