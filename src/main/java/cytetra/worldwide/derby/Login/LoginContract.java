/*
 * Declares the calls the login screen and its presenter make on each other: the presenter runs the
 * two kinds of login, and the view shows progress and navigates.
 */
package cytetra.worldwide.derby.Login;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void moveToNextScreen();

        void setProgressBarVisibity(boolean visibity);

        void openRegistrationWithId();
    }

    interface Presenter extends BasePresenter {

        void sendLoginRequest(String username, String password);

        void sendLoginWithIdRequest(String id);
    }
}
