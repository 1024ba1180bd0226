/*
 * Pairs the prono screen's view with its presenter. The presenter loads a match's pronos and
 * submits answers; the view only receives the resulting list.
 */
package cytetra.worldwide.derby.MatchDetails.pronos;

import cytetra.worldwide.derby.models.Prono;
import cytetra.worldwide.derby.models.requests.PronoAnswerRequest;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

import java.util.List;

/**
 * <p>
 * This specifies the contract between the view and the presenter.
 */
public interface PronosContract {

    interface View extends BaseView<Presenter> {

        void updateView(List<Prono> matchPronos);

    }

    interface Presenter extends BasePresenter {

        void getPronos(int matchId);

        /**
         * The match id travels separately from the request object.
         */
        void sendPronoAnswer(PronoAnswerRequest request, int matchId);


    }
}
