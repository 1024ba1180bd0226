/*
 * Presenter for the match details screen; the view is passed to BaseNetworkChangePresenter, and
 * the NetworkService given by MatchDetailsActivity is kept in a field.
 */
package cytetra.worldwide.derby.MatchDetails;

import cytetra.worldwide.derby.calls.NetworkService;

import core.mvp.BaseNetworkChangePresenter;

public class MatchDetailsPresenter extends BaseNetworkChangePresenter<MatchDetailsContract.View>
        implements MatchDetailsContract.Presenter
{
    private NetworkService networkService;

    public MatchDetailsPresenter(MatchDetailsContract.View view, NetworkService networkService)
    {
        super(view);

        this.networkService = networkService;
    }
}
