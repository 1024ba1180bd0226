/*
 * Loads the user ranking for the selected league and hands the result to the view. The request
 * runs through NetworkService, whose callback routes a success body to refreshContent and a
 * failure status to showDialog.
 */
package cytetra.worldwide.derby.Ranking.UsersRanking;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserRank;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class UsersRankingPresenter extends BaseNetworkChangePresenter<UserRankingContrat.View> implements UserRankingContrat.Presenter {

    private NetworkService networkService;

    public UsersRankingPresenter(UserRankingContrat.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getUsersRanking() {
        // Uses C.token and the id of C.selectedLeague as they stand at the moment of the call.
        networkService.getUsers(C.token, C.selectedLeague.getId(), new NetworkService.NetworkServiceCallBack<List<UserRank>>() {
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
