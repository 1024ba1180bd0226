/*
 * Presenter for the team details screen. It is built with the view it reports to and hands that
 * view to BaseNetworkChangePresenter. The activity creates it in onCreateCode, then calls
 * getTeamDetails with the team id from its intent, which fetches TeamDetails/{id}.
 */
package cytetra.worldwide.derby.TeamDetails;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.TeamDetails;

import core.mvp.BaseNetworkChangePresenter;

import retrofit2.Response;

/**
 * TeamDetails implementation of contract class which will act as a controller between view and model (Team)
 */
public class TeamDetailsPresenter extends BaseNetworkChangePresenter<TeamDetailsContract.View> implements
        TeamDetailsContract.Presenter {
    /**
     * Instantiates a new Team details presenter.
     *
     * @param view the TeamDetails view
     */
    public TeamDetailsPresenter(TeamDetailsContract.View view) {
        super(view);
    }

    @Override
    public void getTeamDetails(int teamId) {
        new NetworkService().getTeamDetails(teamId, new NetworkService.NetworkServiceCallBack<TeamDetails>() {
            @Override
            public void onSuccess(Response<TeamDetails> response) {
                view.showTeamDetails(response.body());
            }

            @Override
            public void onError(String error) {
                // A refused or failed call is shown as missing data (the view's null case).
                view.showTeamDetails(null);
            }
        });
    }
}
