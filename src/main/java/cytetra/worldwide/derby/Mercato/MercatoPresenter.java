/*
 * Presenter for the mercato screen; its onCreate runs the base setup, then asks the view to
 * refresh and show the league's players.
 */
package cytetra.worldwide.derby.Mercato;

import android.content.Context;

import core.mvp.BaseNetworkChangePresenter;

public class MercatoPresenter extends BaseNetworkChangePresenter<MercatoContract.View> implements MercatoContract.Presenter {

    public MercatoPresenter(MercatoContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        view.refresh();
    }
}
