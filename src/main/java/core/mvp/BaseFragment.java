/*
 * Base screen for fragments in the MVP setup, the fragment counterpart of BaseActivity. It inflates
 * the layout given by getLayoutId and binds the views with ButterKnife in onCreateView. Subclasses
 * attach their presenter after super.onCreateView and call presenter.onCreate themselves; this
 * class only forwards onResume, onPause and onDestroy, each skipped while no presenter is set.
 * Progress and alert dialogs behave as in BaseActivity, using the host activity.
 */
package core.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import core.utils.DialogUtil;

/**
 * An abstract fragment class, which all the fragments should extend.
 * It handles the mvp behaviour for the views.
 *
 * All presenters should extend {@link core.mvp.BasePresenter}
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView<T> {

    /**
     * Set through setPresenter; while it is null every lifecycle forward below is a no-op.
     */
    protected T presenter;
    /**
     * The request dialog; subclasses may replace it with their own dialog before showing it.
     */
    public Dialog coreHttpRequestDialog;
    /**
     * Binding of the current view. It is not released in onDestroyView, as BaseActivity never
     * releases its own: presenter callbacks arriving after the view is gone then touch detached
     * views instead of null fields.
     */
    protected Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 skips inflation and binding, as in BaseActivity.onCreateCode.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns a layout resource id, or 0 to skip inflation and binding in onCreateView.
     */
    public abstract int getLayoutId();


    /**
     * This method will show a Dialog that will lock the user to the screen.
     */
    public void showCoreHttpRequestDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Created only once; later calls just show the existing dialog again.
        if (coreHttpRequestDialog == null) {
            coreHttpRequestDialog = new ProgressDialog(activity);
            coreHttpRequestDialog.setTitle("Operation in Progress");
            ((ProgressDialog) coreHttpRequestDialog).setMessage("Please Wait");
            coreHttpRequestDialog.setCanceledOnTouchOutside(false);
            coreHttpRequestDialog.setCancelable(false);
        }

        coreHttpRequestDialog.show();
    }

    /**
     * This method will remove the Dialog from the screen.
     */
    public void dismissCoreHttpRequestDialog() {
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
     * This method will kill the host activity.
     */
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Called by the host activity on a back press; by default it leaves the screen.
     */
    public void onBackPressed() {
        close();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
    }


    /**
     * Returns the host activity when an alert can still be shown on it, or null.
     */
    private Activity alertHost() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    public void showDialog(final String title, final String message, final boolean close) {
        final Activity activity = alertHost();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // close picks the DialogUtil variant whose OK button also finishes the host
                    // activity.
                    if (close)
                        DialogUtil.showAlertAndClose(title, message, activity);
                    else
                        DialogUtil.showAlert(title, message, activity);
                }
            });
        }
    }

    public void showDialog(final int title, final int message, final boolean close) {
        final Activity activity = alertHost();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (close)
                        DialogUtil.showAlertAndClose(title, message, activity);
                    else
                        DialogUtil.showAlert(title, message, activity);
                }
            });
        }
    }

    public void showDialog(final String message, final boolean close) {
        final Activity activity = alertHost();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (close)
                        DialogUtil.showAlertAndClose(message, activity);
                    else
                        DialogUtil.showAlert(message, activity);
                }
            });
        }
    }

    public void showDialog(final int message, final boolean close) {
        final Activity activity = alertHost();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (close)
                        DialogUtil.showAlertAndClose(message, activity);
                    else
                        DialogUtil.showAlert(message, activity);
                }
            });
        }
    }

}
