/*
 * Pairs the head-to-head screen with its presenter: the presenter fetches matches between two team
 * ids and passes the list to updateView.
 */
package cytetra.worldwide.derby.MatchDetails.confrontation;

import cytetra.worldwide.derby.models.DerbyMatch;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface ConfrontationsContract {
    interface View extends BaseView<Presenter> {
        void updateView(List<DerbyMatch> matchs);
    }

    interface Presenter extends BasePresenter {
        void getHeadToHead(int teamAID, int teamBID);
    }
}
