/*
 * Checks that a screen whose presenter extends BaseNetworkChangePresenter reacts to the app's
 * network broadcast, the action string with an isConnected boolean extra. ScreenActivity is the
 * smallest BaseActivity that installs such a presenter, and BaseActivityTest reuses it. The test
 * sends a connected broadcast, then a lost one, then a lost one while paused, running the looper
 * after each so the receiver runs. Only a lost connection while the screen is resumed should raise
 * the alert, and dismissing it must leave the screen open.
 */
package core.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    public static class ScreenActivity extends BaseActivity<Presenter> implements BaseView<Presenter> {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public void onCreateCode() {
            super.onCreateCode();
            // Set inside onCreateCode, which BaseActivity runs during setup(), so the presenter
            // exists before the screen resumes and starts hearing broadcasts.
            setPresenter(new Presenter(this));
        }
    }

    public static class Presenter extends BaseNetworkChangePresenter<ScreenActivity> {
        Presenter(ScreenActivity view) {
            super(view);
        }
    }

    @Test
    public void lostConnectionBroadcastShowsTheAlertWhileResumed() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();

        activity.sendBroadcast(new Intent("carta.networkchangereceiver").putExtra("isConnected", true));
        ShadowLooper.idleMainLooper();
        // Null because no dialog has been shown yet in this test: a connected broadcast raises
        // nothing.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        activity.sendBroadcast(new Intent("carta.networkchangereceiver").putExtra("isConnected", false));
        ShadowLooper.idleMainLooper();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("You lost your internet connection.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The only button is the neutral one, labelled OK.
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // The button only dismisses the alert; the screen is neither finished nor closed.
        assertTrue(!alert.isShowing() && !activity.isFinishing());

        controller.pause();
        activity.sendBroadcast(new Intent("carta.networkchangereceiver").putExtra("isConnected", false));
        ShadowLooper.idleMainLooper();
        // The latest alert is still the earlier one, so no new alert was built while paused.
        assertEquals(alert, ShadowAlertDialog.getLatestAlertDialog());
    }
}
