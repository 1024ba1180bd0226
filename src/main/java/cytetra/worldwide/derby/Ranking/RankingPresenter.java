/*
 * A presenter for the ranking container that passes construction and onCreate to
 * BaseNetworkChangePresenter and adds no behavior of its own.
 */
package cytetra.worldwide.derby.Ranking;

import android.content.Context;

import core.mvp.BaseNetworkChangePresenter;

public class RankingPresenter extends BaseNetworkChangePresenter<RankingContract.View> implements RankingContract.Presenter {

    public RankingPresenter(RankingContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
