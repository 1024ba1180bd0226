/*
 * An MVP contract for the ranking container; neither the view nor the presenter adds methods to
 * its base interface.
 */
package cytetra.worldwide.derby.Ranking;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

public interface RankingContract {
    interface View extends BaseView<Presenter> {


    }

    interface Presenter extends BasePresenter {
    }

}
