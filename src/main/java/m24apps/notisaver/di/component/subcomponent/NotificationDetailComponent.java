/*
 * Declares one method that takes a NotificationDetailActivity, so an implementation can fill its
 * dependencies.
 */
package m24apps.notisaver.di.component.subcomponent;

import m24apps.notisaver.ui.notification_detail.activity.NotificationDetailActivity;

public interface NotificationDetailComponent {
    void inject(NotificationDetailActivity notificationDetailActivity);
}
