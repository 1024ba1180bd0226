/*
 * Fetches a league's team ranking through NetworkService and hands the result to the view: a
 * successful response's body goes to refreshContent, and an error message goes to showDialog with
 * close set to false.
 */
package cytetra.worldwide.derby.botola.teamranking;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.TeamRank;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class TeamRankingPresenter extends BaseNetworkChangePresenter<TeamRankingContract.View> implements TeamRankingContract.Presenter {

    private NetworkService networkService;
    public TeamRankingPresenter(TeamRankingContract.View view,Context context,NetworkService networkService) {
        // The superclass takes the view and context; the view field used in the callbacks below is
        // inherited from it.
        super(view,context);
        this.networkService = networkService;
    }

    @Override
    public void getTeamsRanking(int selectedLeagueId) {

        networkService.getTeamRankingByLeagueId(selectedLeagueId, new NetworkService.NetworkServiceCallBack<List<TeamRank>>() {
            @Override
            public void onSuccess(Response<List<TeamRank>> response) {
                view.refreshContent(response.body());
            }

            @Override
            public void onError(String errorMsg) {
                view.showDialog(errorMsg, false);
            }
        });
    }
}
