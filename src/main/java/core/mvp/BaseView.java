/*
 * Contract a presenter uses to drive its screen: attach itself, show or hide the blocking progress
 * dialog, close the screen, and show alerts given as strings or string resource ids, where close
 * decides whether dismissing the alert also finishes the screen.
 */
package core.mvp;

/**
 * An abstract interface that all views should extend.
 *
 * All views should extend {@link BaseActivity}
 */

public interface BaseView<T> {
    /**
     *  This method will set a presenter for the view, following to the mvp architecture.
     *   Sets the presenter for the view.
     *
     * @param presenter
     */
    void setPresenter(T presenter);

    /**
     * This method will display a Dialog that will lock the user to the current View.
     */
    void showCoreHttpRequestDialog();


    /**
     * This method will remove a displayed Dialog.
     */
    void dismissCoreHttpRequestDialog();

    void close();

    void showDialog(final String title, final String message, final boolean close);

    void showDialog(final int title, final int message, final boolean close);

    void showDialog(final String message, final boolean close);

    void showDialog(final int message, final boolean close);
}
