/*
 * Holds back a subclass's setup until the permissions from getRequiredPermissions are settled,
 * replacing onCreate and onResume with onCreateCode and onResumeCode. onCreate asks for any
 * missing permissions. Once all are granted, onCreateCode runs, followed by onResumeCode: either
 * from onResume, or straight from the grant callback if onResume already passed while the request
 * was open. A denial shows an alert whose button finishes the activity, and the two boolean flags
 * carry state between the request, its result and onResume.
 */
package core.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Abstract class for acitities thats wants to do a specific flow with permissions.
 * <p>
 * on {@link AppCompatActivity#onCreate(Bundle)} we make a request for the permissions that we need and then take the action base on the
 * {@link PermissionRequestListener} interface.
 */
public abstract class PermissionsSupportActivity extends AppCompatActivity {


    /**
     * Set in onCreate and again by PermissionUtils before a request; cleared after each result so
     * the anonymous listener, which references this activity, is not kept.
     */
    private PermissionRequestListener permissionRequestListener;

    // #Thread_safe since android only call methods in the UI-Thread
    private boolean permissionRequestOngoing = false;
    /**
     * Set when onResume arrives during an open request, so the grant callback can run the deferred
     * onResumeCode.
     */
    private boolean runOnResumeCode = false;


    /**
     * android called methods should never be called by developers. In this case we cant telll the best place where to call our events, so we
     * make a fake life cycle for the user via abstract classes #onCreateCode and #onResumeCode.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // discard any saved state before the activity is created
        if(savedInstanceState != null){
            // Passing an emptied bundle to super means no earlier view state is restored, so each
            // start goes through the same permission flow as a fresh launch.
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Marked before the request, because requestPermissions may call onGranted synchronously,
        // and that clears the flag again.
        permissionRequestOngoing = true;
        permissionRequestListener = new PermissionRequestListener() {
            @Override
            public void onGranted() {
                Log.d("CORE_PERMISSIONS", "permissions granted");
                permissionRequestOngoing = false;
                // Within a grant, onCreateCode always runs before onResumeCode.
                onCreateCode();
                // True only when onResume ran while the request was open; on an immediate grant
                // inside onCreate it is still false, and the coming onResume calls onResumeCode
                // itself.
                if (runOnResumeCode)
                    onResumeCode();
            }

            @Override
            public void onDenied(ArrayList<String> permissionsNotAccepted) {
                // Stays set: onCreateCode never runs for a denied screen, so onResume must not
                // run onResumeCode while the screen resumes under the alert.
                permissionRequestOngoing = true;
                Log.d("CORE_PERMISSIONS", "permissions denied");
                // true makes the alert's button finish the activity, so a denied screen never
                // reaches onCreateCode.
                PermissionUtils.showDeniedDialog(PermissionsSupportActivity.this, permissionsNotAccepted, true);
            }
        };
        // Worked case: with no required permissions the list is empty, onGranted runs right here,
        // onCreateCode executes inside onCreate, and the following onResume calls onResumeCode.
        PermissionUtils.requestPermissions(this, permissionRequestListener, this.getRequiredPermissions());

        // we have to wait for permission. so we stop here and we wont call any other code, it should be called in the method onResumeCode

    }

    public abstract void onCreateCode();

    public void setPermissionRequestListener(PermissionRequestListener permissionRequestListener) {
        this.permissionRequestListener = permissionRequestListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result that arrives with no listener set, such as a second result after the first one
        // cleared it, is ignored.
        if (this.permissionRequestListener != null) {
            ArrayList<String> arrayListNotGranted = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // grantResults is read at the same index as permissions, so the two arrays are
                // taken to be of equal length.
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!granted)
                    arrayListNotGranted.add(permission);
            }
            // onGranted is called only when every returned permission was granted; a single denial
            // sends the whole list of denied names to onDenied, and an interrupted request, whose
            // arrays are empty, is a denial too.
            if (arrayListNotGranted.size() == 0 && permissions.length > 0){
                permissionRequestListener.onGranted();
            }
            else {

                permissionRequestListener.onDenied(arrayListNotGranted);
            }
        }
        //remove listener to avoid memory leak
        this.permissionRequestListener = null;
    }

    /**
     * this method will be called once after the permission process in done. A Second call will be done if resume event is called of the
     * activity.
     *
     * This is when you will initialize all views and set all view listeners of your program.
     */
    public abstract void onResumeCode();

    @Override
    protected void onResume() {
        super.onResume();
        // With no request open, onResumeCode runs now and the deferred flag is reset; otherwise
        // the call is deferred to the grant callback.
        if (!permissionRequestOngoing) {
            runOnResumeCode = false;
            onResumeCode();
        }
        else{
            this.runOnResumeCode = true;
        }
    }

    /**
     * returns the permissions that the hosted activity needs to continue.
     *
     * @return
     */
    public String[] getRequiredPermissions() {
        // Subclasses override this method to declare their permissions; the default returns the
        // shared static array.
        return REQUIRED_PERMISSIONS;
    }

    /**
     * an empty array that will be defines in the inherited class. with the required permissions
     */
    protected static String[] REQUIRED_PERMISSIONS = new String[]{};
}
