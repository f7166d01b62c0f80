/*
 * The presenter loads through a repository and hands the result to the view. shouldFinish is never
 * read by the presenter; it is only carried through, so the view alone decides what it means.
 */
package m24apps.notisaver.ui.notification_detail.contracts;

import java.util.List;

import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.ui.base.BasePresenter;
import m24apps.notisaver.ui.base.BaseView;

/**
 * Contract between the screen that lists one app's saved notifications and its presenter.
 */
public interface NotificationDetailsContracts {
    interface View extends BaseView {
        /**
         * shouldFinish is passed through from loadAllNotificationsFor.
         */
        void onNotificationsLoaded(List<ItemEntity> itemEntities, boolean shouldFinish);
    }

    interface Presenter extends BasePresenter {
        void loadAllNotificationsFor(String packageName, boolean shouldFinish);
    }
}
