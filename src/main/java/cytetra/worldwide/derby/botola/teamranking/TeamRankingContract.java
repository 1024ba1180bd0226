/*
 * Pairs a ranking view that redraws from a list of TeamRank rows with a presenter that fetches the
 * ranking for a league id.
 */
package cytetra.worldwide.derby.botola.teamranking;

import cytetra.worldwide.derby.models.TeamRank;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface TeamRankingContract {
    interface View extends BaseView<Presenter> {
        void refreshContent(List<TeamRank> body);
    }
    interface Presenter extends BasePresenter{
        void getTeamsRanking(int selectedLeagueId);
    }
}
