/*
 * Loads the news list once, when onCreate runs after the base class's own setup, and routes the
 * reply to the view. A successful response's body goes to refresh, and an error string goes to
 * showDialog as a non-cancelable message. The NetworkService is passed in, so the caller chooses
 * which instance makes the request.
 */
package cytetra.worldwide.derby.DerbyNews;

import android.content.Context;

import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.News.DerbyNews;

import core.mvp.BaseNetworkChangePresenter;

import java.util.List;

import retrofit2.Response;

public class NewsPresenter extends BaseNetworkChangePresenter<NewsContract.View> implements NewsContract.Presenter {

    private NetworkService networkService;

    public NewsPresenter(NewsContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkService.getNews(new NetworkService.NetworkServiceCallBack<List<DerbyNews>>() {
            @Override
            public void onSuccess(Response<List<DerbyNews>> response) {
                view.refresh(response.body());
            }

            @Override
            public void onError(String error) {
                view.showDialog(error, false);
            }
        });
    }

}
