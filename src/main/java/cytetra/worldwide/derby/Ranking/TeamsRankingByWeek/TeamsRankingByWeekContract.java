/*
 * A contract for the weekly ranking screen: the presenter loads a week's ranking by journee id,
 * and the view receives the resulting list through refreshContent.
 */
package cytetra.worldwide.derby.Ranking.TeamsRankingByWeek;

import cytetra.worldwide.derby.models.UserRank;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface TeamsRankingByWeekContract {


    interface View extends BaseView<Presenter> {
        void refreshContent(List<UserRank> body);
    }

    interface Presenter extends BasePresenter {

        void getTeamsRankingByWeek(int week);
    }


}
