/*
 * Links the team details view and its presenter. The activity implements View and receives data
 * through showTeamDetails; the presenter is asked for data by team id through getTeamDetails.
 */
package cytetra.worldwide.derby.TeamDetails;

import cytetra.worldwide.derby.models.TeamDetails;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

/**
 * TeamDetailsContract interface between the team details view and presenter
 */
public interface TeamDetailsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Show team details.
         *
         * @param team the team
         */
        void showTeamDetails(TeamDetails team) ;
    }

    interface Presenter extends BasePresenter {

        /**
         * Gets team details.
         *
         * @param teamId the team id
         */
        void getTeamDetails(int teamId) ;
    }
}
