/*
 * Defines the two sides of the league results screen. The view receives matches grouped by journee
 * and then by date label, and it opens a match's details. The presenter resolves a click given as
 * page, group and child positions, and it picks the first page to show.
 */
package cytetra.worldwide.derby.LeagueResults;

import cytetra.worldwide.derby.models.DerbyMatch;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;
import java.util.TreeMap;

public interface LeagueResultsContract {
    interface View extends BaseView<LeagueResultsContract.Presenter> {
        void refreshContent(String baseJourneeName, TreeMap<Integer, TreeMap<String, List<DerbyMatch>>> matchs);

        void showMatchDetails(DerbyMatch match);
    }

    interface Presenter extends BasePresenter {

        void onMatchClicked(int journeeIndex, int dateIndex, int matchIndex);

        int getCurrentTab();
    }
}
