/*
 * Fetches the user ranking for a single week through NetworkService, sending C.token, and hands
 * the outcome to the view. A success passes the response body to refreshContent. An error passes
 * the message to showDialog with close set to false. No state is kept beyond the injected service.
 */
package cytetra.worldwide.derby.Ranking.TeamsRankingByWeek;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserRank;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class TeamRankingByWeekPresenter extends BaseNetworkChangePresenter<TeamsRankingByWeekContract.View> implements TeamsRankingByWeekContract.Presenter {

    private NetworkService networkService;

    public TeamRankingByWeekPresenter(TeamsRankingByWeekContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getTeamsRankingByWeek(int week) {

        networkService.getUsersRankingByJournee(C.token, week, new NetworkService.NetworkServiceCallBack<List<UserRank>>() {
            @Override
            public void onSuccess(Response<List<UserRank>> response) {
                // The body may be null; refreshContent then shows an empty list.
                view.refreshContent(response.body());
            }

            @Override
            public void onError(String error) {
                // The error string is used by the fragment as the suffix of a "status_" string
                // resource name.
                view.showDialog(error, false);
            }
        });

    }

}
