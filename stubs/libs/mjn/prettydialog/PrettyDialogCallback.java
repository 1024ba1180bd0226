/*
 * Stand-in for the PrettyDialog library (libs.mjn.prettydialog), which no registry serves: only the
 * members the app calls are here. Receives clicks on the dialog's icon and buttons.
 */
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
