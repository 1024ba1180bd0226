/*
 * Loads assist figures for a league. The network service returns the league's player statistics as
 * a map of named lists, and the list under the "Assists" key is handed to the view.
 */
package cytetra.worldwide.derby.botola.assistranking;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.Scorer;

import core.mvp.BaseNetworkChangePresenter;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Response;

public class AssistRankingPresenter extends BaseNetworkChangePresenter<AssistRankingContract.View> implements AssistRankingContract.Presenter {

    private NetworkService networkService;

    public AssistRankingPresenter(AssistRankingContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getAssists(int leagueId) {
        networkService.getPlayersStatsByLeagueId(leagueId, new NetworkService.NetworkServiceCallBack<LinkedHashMap<String, List<Scorer>>>() {
            @Override
            public void onSuccess(Response<LinkedHashMap<String, List<Scorer>>> stringListResponse) {
                // Only one list of the returned map is used. A map without this key yields null,
                // which is passed to the view unchanged.
                view.refreshContent(stringListResponse.body().get("Assists"));
            }

            // Errors go to the view's alert; the view keeps its previous content.
            @Override
            public void onError(String errorMessage) {
                view.showDialog(errorMessage, false);
            }
        });
    }
}
