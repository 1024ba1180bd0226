/*
 * Pairs a view that shows a list of assist makers with a presenter that loads them for a league
 * id.
 */
package cytetra.worldwide.derby.botola.assistranking;

import cytetra.worldwide.derby.models.Scorer;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface AssistRankingContract {
    interface View extends BaseView<Presenter> {
        void refreshContent(List<Scorer> scorers);
    }

    interface Presenter extends BasePresenter {
        void getAssists(int leagueId);
    }
}
