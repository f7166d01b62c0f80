/*
 * Contract for views that can show and hide a progress indicator.
 */
package m24apps.notisaver.ui.base;

public interface BaseView {

    void showProgress();

    void hideProgress();
}
