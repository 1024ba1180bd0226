/*
 * Pairs the splash view and presenter. The presenter's single getConfiguration call ends in one of
 * the view's navigation or message methods.
 */
package cytetra.worldwide.derby.SplashScreen;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

public interface SplashScreenContract {

    interface View
            extends
                BaseView<Presenter> {

        void moveToHomeScreen();

        void moveToLoginScreen();

        void setProgressBarVisibity(boolean isVisibile);

        void showServerMessageDialog(String message);
    }

    interface Presenter
            extends
                BasePresenter {
        void getConfiguration();
    }

}
