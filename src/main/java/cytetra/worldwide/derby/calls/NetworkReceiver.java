/*
 * Forwards connectivity broadcasts to a presenter: the isConnected extra of each received intent
 * is passed to notifyInternetStatusChanged.
 */
package cytetra.worldwide.derby.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.mvp.BaseNetworkChangePresenter;

public class NetworkReceiver extends BroadcastReceiver {
    private BaseNetworkChangePresenter presenter;

    public NetworkReceiver(BaseNetworkChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing isConnected key reads as false and is reported as disconnected.
        boolean isConnected = intent.getExtras().getBoolean("isConnected");
        presenter.notifyInternetStatusChanged(isConnected);
    }


}
