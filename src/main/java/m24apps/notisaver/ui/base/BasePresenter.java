/*
 * Presenter contract with a single teardown callback, onCleared.
 */
package m24apps.notisaver.ui.base;

public interface BasePresenter {

    void onCleared();
}
