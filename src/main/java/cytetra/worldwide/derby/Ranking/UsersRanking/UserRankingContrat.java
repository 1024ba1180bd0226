/*
 * Pairs a presenter that fetches the user ranking with a view that shows the returned list or an
 * error dialog.
 */
package cytetra.worldwide.derby.Ranking.UsersRanking;

import cytetra.worldwide.derby.models.UserRank;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface UserRankingContrat {

    interface Presenter extends BasePresenter {
        void getUsersRanking();
    }

    interface View extends BaseView<Presenter> {
        void refreshContent(List<UserRank> ranking);
    }
}
