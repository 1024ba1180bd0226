/*
 * Declares the two sides of the sign-up screen: the View adds moveToNextScreen to BaseView, and
 * the Presenter adds sendRegistrationRequest, which RegistrationActivity calls and
 * RegistrationPresenter implements.
 */
package cytetra.worldwide.derby.Registration;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

public interface RegistrationContract {

    interface View extends BaseView<Presenter> {
        /**
         * Called by the presenter only after a successful sign-up.
         */
        void moveToNextScreen();
    }

    interface Presenter extends BasePresenter {

        void sendRegistrationRequest(String externalNetwork, String externalUserId,
                                     String username, String password, String firstName,
                                     String lastName, String picture,
                                     List<Integer> favoriteTeams);
    }
}
