/*
 * Presenter for the team details screen. It is built with the view it reports to and hands that
 * view to BaseNetworkChangePresenter. The activity creates it in onCreateCode, then calls
 * getTeamDetails with the team id from its intent.
 */
package cytetra.worldwide.derby.TeamDetails;

import core.mvp.BaseNetworkChangePresenter;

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
    }
}
