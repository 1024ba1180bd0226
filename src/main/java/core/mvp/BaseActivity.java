/*
 * Base screen for the MVP setup. It extends the permission-gated activity, so layout inflation and
 * view binding run in onCreateCode only after permissions are settled. Presenter callbacks run
 * from onResumeCode, onPause and onDestroy, and each forward is skipped while no presenter has
 * been attached through setPresenter. It also offers a blocking progress dialog that is built on
 * first use, and alert helpers that post to the UI thread and hand off to DialogUtil, which
 * decides whether the alert's button also finishes this activity.
 */
package core.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import core.permissions.PermissionsSupportActivity;
import core.utils.DialogUtil;

/**
 * An abstract activity class, which all the others should extend.
 * It handles the mvp behaviour for the views.
 *
 * All presenters should extend {@link core.mvp.BasePresenter}
 *
 */

public abstract class BaseActivity<T extends BasePresenter> extends PermissionsSupportActivity {

    /**
     * Held by reference only and set through setPresenter; until then it is null, which turns
     * every lifecycle forward below into a no-op.
     */
    protected T presenter;
    /**
     * Built on the first show and reused afterwards, so repeated show calls always act on one
     * dialog instance.
     */
    public Dialog coreHttpRequestDialog;


    /**
     * This method will show a Dialog that will lock the user to the screen.
     */
    public void showCoreHttpRequestDialog() {

        // Created only once; later calls just show the existing dialog again.
        if (coreHttpRequestDialog == null) {
            coreHttpRequestDialog = new ProgressDialog(this);
            coreHttpRequestDialog.setTitle("Operation in Progress");
            ((ProgressDialog) coreHttpRequestDialog).setMessage("Please Wait");
            // Both flags are off so neither an outside touch nor the back key can dismiss it; only
            // dismissCoreHttpRequestDialog removes it.
            coreHttpRequestDialog.setCanceledOnTouchOutside(false);
            coreHttpRequestDialog.setCancelable(false);
        }

        coreHttpRequestDialog.show();

    }


    /**
     * This method will remove the Dialog from the screen.
     */
    public void dismissCoreHttpRequestDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (coreHttpRequestDialog != null && coreHttpRequestDialog.isShowing()) {
            coreHttpRequestDialog.dismiss();
        }
    }


    /**
     * Sets the presenter for the View.
     *
     * @param presenter
     */
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }


    /**
     * This method will kill the activity.
     */
    public void close() {
        finish();
    }




    /**
     * This method will start a new Activity.
     *
     * @param ctx
     *            The current view context.
     * @param className
     *            The destination activity/view class name.
     */
    public void openView(final Context ctx, final Class className) {
        // Posted to the UI thread so the method may be called from any thread; the intent is
        // started from ctx, which need not be this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ctx, className);
                ctx.startActivity(intent);
            }
        });
    }


    /**
     * This method will start this Activity for a result.
     *
     * @param callerActivity
     * 		Activity that calls for a result activity
     * @param requestCode
     * 		Request Code to handle param result
     */
    public void openViewForResult(Activity callerActivity, int requestCode){
        Intent resultActivity = new Intent(callerActivity, getClass());

        callerActivity.startActivityForResult(resultActivity, requestCode);
    }


    @Override
    public void onCreateCode() {
        // A layout id of 0 skips both setContentView and ButterKnife binding, so a subclass
        // returning 0 must build its views itself; binding has to follow setContentView because it
        // looks up views in the inflated layout.
        if(this.getLayoutId()!=0){
            setContentView(getLayoutId());

            ButterKnife.bind(this);
        }
    }

    /**
     * Returns a layout resource id, or 0 to skip inflation and binding in onCreateCode.
     */
    protected abstract int getLayoutId();

    @Override
    public void onResumeCode() {
        // onResumeCode is only reached after the permission flow settles, so the presenter's
        // onResume never runs before onCreateCode.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // super runs first, then the presenter is told; a null presenter is skipped.
        super.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A progress dialog still showing would leak its window.
        dismissCoreHttpRequestDialog();
        if (presenter != null)
            presenter.onDestroy();
    }




    public void showDialog(final String title, final String message, final boolean close) {
        // The check runs before posting, so no alert is queued for a window that is going away.
        if (!this.isDestroyed() && !this.isFinishing()){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // close picks the DialogUtil variant whose OK button also finishes this
                    // activity.
                    if (close)
                        DialogUtil.showAlertAndClose(title, message, BaseActivity.this);
                    else
                        DialogUtil.showAlert(title, message, BaseActivity.this);
                }
            });
        }

    }

    /**
     * Same as the String version, but title and message are string resource ids that DialogUtil
     * resolves.
     */
    public void showDialog(final int title, final int message, final boolean close) {
        if (!this.isDestroyed() && !this.isFinishing()){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (close)
                        DialogUtil.showAlertAndClose(title, message, BaseActivity.this);
                    else
                        DialogUtil.showAlert(title, message, BaseActivity.this);
                }
            });
        }
    }

    /**
     * Message-only variant; the alert has no title.
     */
    public void showDialog(final String message, final boolean close) {
        if (!this.isDestroyed() && !this.isFinishing()){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (close)
                        DialogUtil.showAlertAndClose(message, BaseActivity.this);
                    else
                        DialogUtil.showAlert(message, BaseActivity.this);

                }
            });
        }
    }

    /**
     * Message-only variant taking a string resource id.
     */
    public void showDialog(final int message, final boolean close) {
        if (!this.isDestroyed() && !this.isFinishing()){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (close)
                        DialogUtil.showAlertAndClose(message, BaseActivity.this);
                    else
                        DialogUtil.showAlert(message, BaseActivity.this);

                }
            });
        }
    }


    public T getPresenter() {
        return presenter;
    }



}
