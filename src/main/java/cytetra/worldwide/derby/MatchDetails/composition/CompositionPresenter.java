/*
 * Fetches a match's players through NetworkService and passes the successful response body to the
 * view's updateView. Errors reach onError but produce no change in the view.
 */
package cytetra.worldwide.derby.MatchDetails.composition;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.MatchPlayer;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class CompositionPresenter extends BaseNetworkChangePresenter<CompositionContract.View> implements CompositionContract.Presenter {

    private NetworkService networkService;

    public CompositionPresenter(CompositionContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getMatchPlayers(int match_id) {
        networkService.getMatchPlayers(match_id, new NetworkService.NetworkServiceCallBack<List<MatchPlayer>>() {
            @Override
            public void onSuccess(Response<List<MatchPlayer>> response) {
                // The body is passed unchanged; splitting by team and by substitute flag happens
                // in the view.
                view.updateView(response.body());
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
