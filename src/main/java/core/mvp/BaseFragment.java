/*
 * Base screen for fragments in the MVP setup, the fragment counterpart of BaseActivity. It inflates
 * the layout given by getLayoutId and binds the views with ButterKnife in onCreateView. Subclasses
 * attach their presenter after super.onCreateView and call presenter.onCreate themselves; this
 * class only forwards onResume, onPause and onDestroy, each skipped while no presenter is set.
 * Alerts are shown by the host activity.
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Not unbound in onDestroyView, as BaseActivity never unbinds: presenter callbacks arriving
        // after the view is gone then touch detached views instead of null fields.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns the layout resource id inflated in onCreateView.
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


    // The alerts are shown by the host activity, a BaseActivity, as for its own screens.
    public void showDialog(final String title, final String message, final boolean close) {
        if (getActivity() instanceof BaseView)
            ((BaseView) getActivity()).showDialog(title, message, close);
    }

    public void showDialog(final int title, final int message, final boolean close) {
        if (getActivity() instanceof BaseView)
            ((BaseView) getActivity()).showDialog(title, message, close);
    }

    public void showDialog(final String message, final boolean close) {
        if (getActivity() instanceof BaseView)
            ((BaseView) getActivity()).showDialog(message, close);
    }

    public void showDialog(final int message, final boolean close) {
        if (getActivity() instanceof BaseView)
            ((BaseView) getActivity()).showDialog(message, close);
    }

}
