package core.permissions;

import java.util.ArrayList;

/**
 * Listener to handle the request permissions callback.
 * <p>
 * If the user denies one of the permissions, onDenied callback method will be called. If user grants all of the permissions, onGranted
 * callback will be called.
 *
 */

public interface PermissionRequestListener {

    /**
     * For specific activity's who has denied permissions from user and server needs those to continue flow.
     *
     * @param permissionsNotGranted if user denies one of the permission requested this method will be called.
     */
    void onDenied(ArrayList<String> permissionsNotGranted);

    /**
     * For specific activity's who gets all the permissions. it's safe for start proceed.
     */
    void onGranted();
}
