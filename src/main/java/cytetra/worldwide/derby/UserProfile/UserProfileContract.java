/*
 * Pairs a profile view that renders a list of user transactions with a presenter that is asked to
 * fetch that list.
 */
package cytetra.worldwide.derby.UserProfile;

import cytetra.worldwide.derby.models.UserTransaction;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface UserProfileContract {

    interface View extends BaseView<Presenter> {

        void updateTransactionList(List<UserTransaction> transactions);
    }

    interface Presenter extends BasePresenter {

        void getTransactionList();
    }
}
