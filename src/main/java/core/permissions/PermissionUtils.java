/*
 * Checks runtime permissions and starts the system request for any that are still missing. Before
 * asking, it stores the listener on the calling PermissionsSupportActivity, which reports the
 * outcome to that listener once the result arrives. When nothing is missing, the listener's
 * onGranted runs at once, synchronously, before the method returns.
 */
package core.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import core.utils.DialogUtil;

import java.util.ArrayList;

public class PermissionUtils {

    public static boolean isPermissionGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns true or throws SecurityException; it never returns false.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        if (!granted) {
            throw new SecurityException(permission + " PERMISSION IS REQUIRED");
        }
        return granted;
    }

    public static void requestPermission(Activity activity, PermissionRequestListener permissionRequestListener, String permission) {
        // The activity must be a PermissionsSupportActivity, since the listener is stored on it
        // for onRequestPermissionsResult; any other Activity fails with ClassCastException.
        if (!isPermissionGranted(activity, permission)) {
            ((PermissionsSupportActivity) activity).setPermissionRequestListener(permissionRequestListener);
            // Request code 2 is not checked on the way back; the stored listener receives whatever
            // result arrives.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 2);
        } else {
            permissionRequestListener.onGranted();
        }
    }

    /**
     * Copies the array into a list and delegates, so both overloads share the filtering.
     */
    public static void requestPermissions(Activity activity, PermissionRequestListener permissionRequestListener, String[] permissions) {
        ArrayList<String> permissionsArrayList = new ArrayList<>();
        for (String permission : permissions) {
            permissionsArrayList.add(permission);
        }
        requestPermissions(activity, permissionRequestListener, permissionsArrayList);
    }

    public static void requestPermissions(Activity activity, PermissionRequestListener permissionRequestListener, ArrayList<String> permissions) {
        // Only permissions not yet granted are requested: with CAMERA granted and LOCATION
        // missing, only LOCATION is asked for, and the later result covers just that one.
        ArrayList<String> permissionsNoAlreadyGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(activity, permission)) {
                permissionsNoAlreadyGranted.add(permission);
            }
        }
        // An empty input list, such as an empty required set, lands in the else branch and grants
        // immediately.
        if (permissionsNoAlreadyGranted.size() > 0) {
            ((PermissionsSupportActivity) activity).setPermissionRequestListener(permissionRequestListener);
            ActivityCompat.requestPermissions(activity, permissionsNoAlreadyGranted.toArray(new String[permissionsNoAlreadyGranted.size()]), 2);
        } else {
            permissionRequestListener.onGranted();
        }
    }

    /**
     * this code will be called by default if one the requested permissions is denied. it does a general one denied message, feel free to
     * override and do something custom to your application.
     *
     * @param deniedPermissions
     * @param finishActivity
     */
    public static void showDeniedDialog(Activity activity, ArrayList<String> deniedPermissions, boolean finishActivity) {

        // The message is fixed; finishActivity chooses the variant whose OK button also finishes
        // the activity.
        if(finishActivity)
            DialogUtil.showAlertAndClose("You must accept all the required permissions in order to use the application", activity);
        else
            DialogUtil.showAlert("You must accept all the required permissions in order to use the application", activity);

    }

}
