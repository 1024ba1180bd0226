/*
 * Defines the news screen's contract: the view lists posts and opens links, while the presenter
 * adds nothing beyond its base.
 */
package cytetra.worldwide.derby.DerbyNews;

import cytetra.worldwide.derby.models.News.DerbyNews;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface NewsContract {

    interface View extends BaseView<Presenter> {
        void refresh(List<DerbyNews> newsList);

        void openNewsLink(String link);
    }

    interface Presenter extends BasePresenter {

    }
}
