/*
 * Builds and shows one-button alerts with a shared OK label. Public overloads take text or string
 * resource ids, with or without a title, and fix the close flag. Private overloads resolve
 * resource ids to strings, then build an AlertDialog whose neutral button dismisses it and, when
 * close is set, also finishes the given activity. The Activity is both the dialog's context and
 * the activity to finish, so callers must pass the screen the alert belongs to and call from the
 * UI thread.
 */
package core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import core.R;

/**
 * A custom dialog to only configure it once.
 *
 *
 */
public class DialogUtil {

    /**
     * Resolves both ids through the activity and hands off to the String builder; an unknown id
     * fails in getString before any dialog exists.
     */
    private static void showAlert(int title, int message, int buttonName, final boolean close, final Activity context) {
        String titleString = context.getString(title);
        String messageString = context.getString(message);
        showAlert(titleString, messageString, buttonName, close, context);
    }

    /**
     * Message-only counterpart; the result has no title.
     */
    private static void showAlert(int message, int buttonName, final boolean close, final Activity context) {
        String messageString = context.getString(message);
        showAlert(messageString, buttonName, close, context);
    }

    private static void showAlert(String title, String message, int buttonName, final boolean close, final Activity context) {
        // create() returns the dialog unshown, so title, message and button can be set before
        // show.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setIcon(null);
        dialog.setMessage(message);
        // There is one neutral button only, labelled from the OK string resource.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(buttonName),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // close is captured when the dialog is built; the dialog keeps the default
                        // cancelable setting, so leaving it with the back key dismisses it without
                        // finishing the activity.
                        if (close)
                            context.finish();
                    }
                });
        dialog.show();
    }

    /**
     * Same as the titled builder, but no title is set.
     */
    private static void showAlert(String message, int buttonName, final boolean close, final Activity context) {

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setIcon(null);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(buttonName),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (close)
                            context.finish();
                    }
                });
        dialog.show();
    }

    /**
     * This method will create a Dialog and will handle its display.
     *
     * @param title
     *            This will be displayed as the dialog's title.
     * @param message
     *            This will be displayed as the content of the dialog.
     * @param context
     *            This is the context of the calling view.
     */
    public static void showAlert(int title, int message, Activity context) {
        // close is false, so the button only dismisses the alert.
        showAlert(title, message, R.string.core_button_ok, false, context);
    }

    public static void showAlert(final String title, final String message, final Activity context) {
        showAlert(title, message, R.string.core_button_ok, false, context);
    }

    /**
     * This method will create a Dialog and will handle its display.
     *
     * @param message
     *            This will be displayed as the content of the dialog.
     * @param context
     *            This is the context of the calling view.
     */
    public static void showAlert(int message, Activity context) {
        showAlert(message, R.string.core_button_ok, false, context);
    }

    public static void showAlert(final String message, Activity context) {
        showAlert(message, R.string.core_button_ok, false, context);
    }

    /**
     * This method will create a Dialog and will handle its display.
     *
     * @param title
     *            This will be displayed as the dialog's title.
     * @param message
     *            This will be displayed as the content of the dialog.
     * @param context
     *            This is the context of the calling view.
     */
    public static void showAlertAndClose(int title, int message, Activity context) {
        // close is true, so the button also finishes the activity; the permission denial path and
        // BaseActivity rely on this.
        showAlert(title, message, R.string.core_button_ok, true, context);
    }

    public static void showAlertAndClose(final String title, final String message, Activity context) {
        showAlert(title, message, R.string.core_button_ok, true, context);
    }

    /**
     * This method will create a Dialog and will handle its display.
     *
     * @param message
     *            This will be displayed as the content of the dialog.
     * @param context
     *            This is the context of the calling view.
     */
    public static void showAlertAndClose(int message, Activity context) {
        showAlert(message, R.string.core_button_ok, true, context);
    }

    public static void showAlertAndClose(final String message, Activity context) {
        showAlert(message, R.string.core_button_ok, true, context);
    }

}
