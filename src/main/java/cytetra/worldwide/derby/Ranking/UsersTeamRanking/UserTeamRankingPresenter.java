/*
 * Loads the user ranking for one team and passes the result to the view. NetworkService's callback
 * sends a success body to refreshContent and a failure status to showDialog.
 */
package cytetra.worldwide.derby.Ranking.UsersTeamRanking;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserRank;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class UserTeamRankingPresenter extends BaseNetworkChangePresenter<UserTeamRankingContract.View> implements UserTeamRankingContract.Presenter {

    private NetworkService networkService;

    public UserTeamRankingPresenter(UserTeamRankingContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getUserTeamsRanking(int teamId) {
        // A teamId of 0 comes from the fragment's all-teams entry and is sent as is, together with
        // C.token.
        networkService.getUsersRankingByTeam(C.token, teamId, new NetworkService.NetworkServiceCallBack<List<UserRank>>() {
            @Override
            public void onSuccess(Response<List<UserRank>> response) {
                // Retrofit's body() can be null, and refreshContent receives it unchanged.
                view.refreshContent(response.body());
            }

            @Override
            public void onError(String responseStatus) {
                view.showDialog(responseStatus, false);
            }
        });
    }

}
