/*
 * Defines a passive view and a presenter for saved notifications: the presenter loads, checks,
 * deletes and clears them and fetches group apps, and the view's callbacks show the results, an
 * empty state or a delete prompt.
 */
package m24apps.notisaver.ui.block_notification.contracts;

import java.util.List;
import java.util.Map;

import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.ui.base.BasePresenter;
import m24apps.notisaver.ui.base.BaseView;
import m24apps.notisaver.ui.manage_groups.model.GroupList;

public interface BlockNotificationContracts {
    interface View extends BaseView {
        void dbIsEmpty();

        void onGroupAppListFetched(Map<String, List<GroupList>> groupAppList);

        /**
         * Each inner list is one group of saved items, passed to the adapter unchanged.
         */
        void updateList(List<List<ItemEntity>> groupedNotifications);

        void showDeletePrompt();
    }

    interface Presenter extends BasePresenter {
        void prepareNotificationData();

        void checkIfAnyNotificationIsSaved();

        void deleteNotificationForPackage(String packageName);

        void clearAllNotifications();

        void fetchGroupAppsList();
    }
}
