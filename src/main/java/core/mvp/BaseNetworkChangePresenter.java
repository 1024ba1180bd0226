/*
 * Presenter base that, while its screen is resumed, listens for the broadcast action registered in
 * onResume and shows a non-closing alert on the view when that broadcast reports a lost
 * connection. Calls must come in order: onResume before onPause, because onPause unregisters the
 * receiver that onResume created.
 */
package core.mvp;

import android.content.Context;
import android.content.IntentFilter;

import core.network.NetworkReceiver;

/**
 * An abstract class that will receive notifications from internet.
 *
 * All views should extend {@link BaseActivity}
 *
 *
 */
public abstract class BaseNetworkChangePresenter<T extends BaseView> implements BasePresenter {
    protected T view;
    protected Context mContext;

    protected NetworkReceiver networkReceiver;


    public BaseNetworkChangePresenter(T view) {
        this.view = view;
        // Precondition: the view passed here must itself be a Context, such as a BaseActivity, or
        // this cast throws ClassCastException.
        this.mContext = (Context) view;
    }

    public BaseNetworkChangePresenter(T view, Context context){
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter("carta.networkchangereceiver");
        // A new receiver is created on every resume and replaces the field, so the one
        // unregistered in onPause is the last one registered.
        networkReceiver = new NetworkReceiver(this);
        mContext.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        mContext.unregisterReceiver(networkReceiver);
    }


    public void notifyInternetStatusChanged(boolean isConnected){
        // Only a lost connection triggers an alert; regaining it does nothing.
        if(!isConnected)
            view.showDialog("Network", "You lost your internet connection.", false);
    }



}
