/*
 * Contract pairing the mercato screen's presenter with a view that can refresh its list and show
 * one player's details.
 */
package cytetra.worldwide.derby.Mercato;

import cytetra.worldwide.derby.models.Player;

import core.mvp.BasePresenter;
import core.mvp.BaseView;

public interface MercatoContract {
    interface Presenter extends BasePresenter {

    }
    interface View extends BaseView<Presenter>{
        void refresh();
        void showPlayerDetailsPopup(Player player);
    }
}
