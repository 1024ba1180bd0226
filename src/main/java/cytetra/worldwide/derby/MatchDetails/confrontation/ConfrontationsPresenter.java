/*
 * Fetches the head-to-head matches for two team ids through NetworkService and passes the response
 * body to the view's updateView. The view and context go to the base presenter. networkService is
 * supplied by the caller, which lets the fragment pass a new instance.
 */
package cytetra.worldwide.derby.MatchDetails.confrontation;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.DerbyMatch;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class ConfrontationsPresenter extends BaseNetworkChangePresenter<ConfrontationsContract.View> implements ConfrontationsContract.Presenter {

    private NetworkService networkService;

    public ConfrontationsPresenter(ConfrontationsContract.View view,Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getHeadToHead(int teamAID, int teamBId) {
        networkService.getHeadToHead(teamAID, teamBId, new NetworkService.NetworkServiceCallBack<List<DerbyMatch>>() {
            @Override
            public void onSuccess(Response<List<DerbyMatch>> response) {
                view.updateView(response.body());
            }

            // An error message is received but leaves the view unchanged.
            @Override
            public void onError(String message) {
            }
        });
    }
}
