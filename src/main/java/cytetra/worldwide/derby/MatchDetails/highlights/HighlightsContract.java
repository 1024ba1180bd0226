/*
 * Pairs the match-details screen with its presenter, which is asked for a match's events or for
 * both teams' recent matches; the view receives an event list or two match lists.
 */
package cytetra.worldwide.derby.MatchDetails.highlights;

import cytetra.worldwide.derby.models.DerbyMatch;
import cytetra.worldwide.derby.models.DerbyMatchDetails;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface HighlightsContract {
    interface View extends BaseView<Presenter> {
        void updateView(List<DerbyMatchDetails> matchDetailsList);

        void updateTeamsForme(List<DerbyMatch> teamAMatches, List<DerbyMatch> teamBMatches);
    }

    interface Presenter extends BasePresenter {
        void getMatchDetails(int id);

        void getTeamsForme(int teamAId, int teamBId);
    }
}
