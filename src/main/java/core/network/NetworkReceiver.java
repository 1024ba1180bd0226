/*
 * Broadcast receiver that reads the isConnected boolean extra from each intent it receives and
 * hands it to the presenter that created it.
 */
package core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.mvp.BaseNetworkChangePresenter;

/**
 * Broadcast receiver that will let the views know when the internet connection changes.
 */

public class NetworkReceiver extends BroadcastReceiver {

    private BaseNetworkChangePresenter presenter;

    public NetworkReceiver(BaseNetworkChangePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Precondition: the intent must carry extras, or getExtras returns null and this line
        // throws; a missing key reads as false, which the presenter treats as a lost connection.
        boolean isConnected = intent.getExtras().getBoolean("isConnected");
        this.presenter.notifyInternetStatusChanged(isConnected);
    }
}
