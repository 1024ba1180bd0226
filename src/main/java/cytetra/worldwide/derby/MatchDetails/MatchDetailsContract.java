/*
 * Pairs empty View and Presenter interfaces on the core MVP bases for match details.
 */
package cytetra.worldwide.derby.MatchDetails;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

public interface MatchDetailsContract
{
    interface View extends BaseView<Presenter>
    {
    }

    interface Presenter extends BasePresenter
    {
    }
}
