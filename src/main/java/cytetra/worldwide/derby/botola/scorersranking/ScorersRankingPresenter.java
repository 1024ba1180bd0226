/*
 * Loads the goal scorers ranking for a league. The network service returns the league's player
 * statistics as a map of named lists, and the list under the "Buteurs" key goes to the view.
 */
package cytetra.worldwide.derby.botola.scorersranking;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.Scorer;

import core.mvp.BaseNetworkChangePresenter;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Response;

public class ScorersRankingPresenter extends BaseNetworkChangePresenter<ScorersRankingContract.View> implements ScorersRankingContract.Presenter {

    private NetworkService networkService;

    public ScorersRankingPresenter(ScorersRankingContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getScorers(int leagueId) {
        networkService.getPlayersStatsByLeagueId(leagueId, new NetworkService.NetworkServiceCallBack<LinkedHashMap<String, List<Scorer>>>() {
            @Override
            public void onSuccess(Response<LinkedHashMap<String, List<Scorer>>> stringListResponse) {
                // Uses the same service call as the assists presenter but picks a different key. A
                // map without this key yields null, which the scorers view shows as an empty list.
                view.refreshContent(stringListResponse.body().get("Buteurs"));
            }

            // Errors go to the view's alert, which also stops a running refresh spinner; the view
            // keeps its previous content.
            @Override
            public void onError(String errorMessage) {
                view.showDialog(errorMessage, false);
            }
        });
    }
}
