/*
 * Checks two behaviours of BaseActivity under Robolectric. CameraActivity reuses the other test's
 * screen but requires the camera permission and counts each run of onCreateCode and onResumeCode,
 * so a zero total proves the screen's code never ran. The first test delivers permission answers
 * by calling onRequestPermissionsResult directly. The second checks that openViewForResult issues
 * a start-for-result intent aimed at the given screen and carrying the given request code.
 */
package core.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The base screen: the permission gate in front of its code, and its start for a result. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Extends the other test's screen, so onCreateCode also installs its presenter before the
     * counter is bumped.
     */
    public static class CameraActivity extends NetworkChangeTest.ScreenActivity {
        int created;
        int resumed;

        @Override
        public String[] getRequiredPermissions() {
            return new String[]{Manifest.permission.CAMERA};
        }

        @Override
        public void onCreateCode() {
            super.onCreateCode();
            // Counted after super, so the count only rises when the base code returned normally.
            created++;
        }

        @Override
        public void onResumeCode() {
            super.onResumeCode();
            resumed++;
        }
    }

    @Test
    public void anInterruptedOrDeniedPermissionRequestRunsNoneOfTheScreensCode() {
        // interrupted: the answer comes with empty arrays, and the denial alert shows
        CameraActivity interrupted = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Android reports an interrupted request with empty permission and result arrays; request
        // code 2 is passed as it stands.
        interrupted.onRequestPermissionsResult(2, new String[0], new int[0]);
        // The denial alert is posted, so the looper must run before it can be seen.
        ShadowLooper.idleMainLooper();
        // setup() already ran create, start and resume, so zero also shows the hooks were skipped
        // during launch, not only after the answer.
        assertEquals(0, interrupted.created + interrupted.resumed);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // denied: the screen resumes under the alert
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity denied = controller.get();
        denied.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Cycling pause and resume makes onResume run again, which would reach onResumeCode if the
        // gate only checked at creation.
        controller.pause().resume();
        assertEquals(0, denied.created + denied.resumed);
    }

    @Test
    public void openViewForResultStartsThatScreen() {
        NetworkChangeTest.ScreenActivity screen = Robolectric.buildActivity(NetworkChangeTest.ScreenActivity.class).setup().get();
        screen.openViewForResult(screen, 7);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NetworkChangeTest.ScreenActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code travels through unchanged.
        assertEquals(7, started.requestCode);
    }
}
