/*
 * Fetches the user's transactions for the selected league and hands them to the view. It keeps the
 * NetworkService supplied by the fragment and reads the token and league id from shared C state
 * each time a request is made.
 */
package cytetra.worldwide.derby.UserProfile;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.UserTransaction;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class UserProfilePresenter extends BaseNetworkChangePresenter<UserProfileContract.View>
        implements UserProfileContract.Presenter {

    private NetworkService networkService;

    public UserProfilePresenter(UserProfileContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void getTransactionList() {
        // C.token and the selected league id are read when this call runs, so a league change only
        // affects requests made afterwards.
        networkService.getTransactions(C.token, C.selectedLeague.getId(), new NetworkService.NetworkServiceCallBack<List<UserTransaction>>() {
            @Override
            public void onSuccess(Response<List<UserTransaction>> response) {
                // The response body is passed to the view unchanged; no filtering or sorting
                // happens here.
                view.updateTransactionList(response.body());
            }

            @Override
            public void onError(String err) {
                view.showDialog(err, false);
            }
        });
    }
}
