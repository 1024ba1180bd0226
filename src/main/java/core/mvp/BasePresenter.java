/*
 * Lifecycle callbacks a presenter receives; BaseActivity forwards onResume, onPause and onDestroy
 * to it.
 */
package core.mvp;

/**
 * An abstract interface that all Presenter classes should extend.
 *
 * All activities should extend {@link BaseActivity}
 *
 */

public interface BasePresenter {

    void onCreate();

    void onDestroy();

    void onResume();

    void onPause();

}
