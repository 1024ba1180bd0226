/*
 * Pairs a view that renders a match's player list with a presenter that fetches that list by match
 * id and hands it back through updateView.
 */
package cytetra.worldwide.derby.MatchDetails.composition;

import cytetra.worldwide.derby.models.MatchPlayer;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface CompositionContract  {
    interface View extends BaseView<Presenter> {
        void updateView(List<MatchPlayer> players);
    }

    interface Presenter extends BasePresenter {
        void getMatchPlayers(int match_id);
    }
}
