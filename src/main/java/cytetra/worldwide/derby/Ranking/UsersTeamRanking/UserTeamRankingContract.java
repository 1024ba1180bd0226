/*
 * Pairs a presenter that fetches user rankings for a given team id with a view that shows the list
 * or an error.
 */
package cytetra.worldwide.derby.Ranking.UsersTeamRanking;

import cytetra.worldwide.derby.models.UserRank;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface UserTeamRankingContract {
    interface Presenter extends BasePresenter {
        void getUserTeamsRanking(int teamId);
    }

    interface View extends BaseView<Presenter> {
        void refreshContent(List<UserRank> ranking);
    }

}
