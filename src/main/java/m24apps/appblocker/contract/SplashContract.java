/*
 * initialize starts the work; the presenter then ends it by calling one of the view's two
 * navigation methods.
 */
package m24apps.appblocker.contract;

import android.content.Context;

/**
 * The launch screen and its presenter: the presenter loads today's usage, then sends the view on.
 */
public interface SplashContract {

    interface View {
        void goToDashBoard();

        void openProfileScreen();
    }

    interface Presenter {
        void initialize(Context context);

        void onDestroy();
    }
}
