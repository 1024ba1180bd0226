/*
 * Fetches form results and match events through NetworkService and hands the bodies to the view.
 * Each public method starts a callback-based request; on success the response body goes to the
 * matching view method. Error callbacks are empty, so a failed call leaves the view unchanged. The
 * view field comes from the base presenter.
 */
package cytetra.worldwide.derby.MatchDetails.highlights;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.DerbyMatchDetails;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class HighlightsPresenter extends BaseNetworkChangePresenter<HighlightsContract.View> implements HighlightsContract.Presenter {

    private NetworkService networkService;

    public HighlightsPresenter(HighlightsContract.View view, Context context, NetworkService networkService ){
        super(view, context);
        this.networkService = networkService;
    }


    @Override
    public void getTeamsForme(int teamA,int teamB) {
        networkService.getTeamsForme(teamA, teamB, new NetworkService.NetworkServiceCallBack<Map<String,List<DerbyMatch>>>() {
            @Override
            public void onSuccess(Response<Map<String,List<DerbyMatch>>> response) {
                // The body is a map keyed by "teamAResults" and "teamBResults"; an absent key
                // yields a null list passed to the view.
                view.updateTeamsForme(response.body().get("teamAResults"), response.body().get("teamBResults"));
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    @Override
    public void getMatchDetails( int matchId) {
        networkService.getMatchEvents( matchId, new NetworkService.NetworkServiceCallBack<List<DerbyMatchDetails>>() {
            @Override
            public void onSuccess(Response<List<DerbyMatchDetails>> response) {
                // The whole event list is handed over unchanged; ordering and filtering are left
                // to the view.
                view.updateView(response.body());
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

}
