/*
 * Pairs a view that shows ranked goal scorers with a presenter that loads them for a given league
 * id.
 */
package cytetra.worldwide.derby.botola.scorersranking;

import cytetra.worldwide.derby.models.Scorer;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface ScorersRankingContract {
    interface View extends BaseView<Presenter> {
        void refreshContent(List<Scorer> scorers);
    }

    interface Presenter extends BasePresenter {
        void getScorers(int leagueId);
    }
}
