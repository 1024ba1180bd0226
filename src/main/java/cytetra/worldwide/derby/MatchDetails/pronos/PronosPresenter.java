/*
 * Connects PronosFragment to NetworkService. getPronos fetches a match's pronos and passes the
 * response body to the view. sendPronoAnswer posts one answer and, on success, calls getPronos
 * again so the view is redrawn with updated statistics.
 */
package cytetra.worldwide.derby.MatchDetails.pronos;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.Prono;
import cytetra.worldwide.derby.models.requests.PronoAnswerRequest;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class PronosPresenter extends BaseNetworkChangePresenter<PronosContract.View> implements PronosContract.Presenter {
    private NetworkService networkService;

    public PronosPresenter(PronosContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void getPronos(int matchId) {
        networkService.getMatchPronos(matchId, new NetworkService.NetworkServiceCallBack<List<Prono>>() {
            @Override
            public void onSuccess(Response<List<Prono>> response) {
                // The body is passed on as is, and updateView hands it to the adapter.
                view.updateView(response.body());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void sendPronoAnswer(PronoAnswerRequest request, int matchId) {
        networkService.sendPronAnswer(request, new NetworkService.NetworkServiceCallBack<Void>() {
            @Override
            public void onSuccess(Response<Void> response) {
               // matchId is captured from the call, so the refetch loads the same match the answer
               // was sent for.
               getPronos(matchId);
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
