/*
 * Root dependency interface: each method takes a feature module and returns a subcomponent that
 * injects that feature's screen using the application-wide objects the root holds.
 */
package m24apps.notisaver.di.component;

import m24apps.notisaver.di.component.subcomponent.BlockNotificationComponent;
import m24apps.notisaver.di.component.subcomponent.NotificationDetailComponent;
import m24apps.notisaver.di.module.BlockNotificationModule;
import m24apps.notisaver.di.module.NotificationDetailModule;

public interface ApplicationComponent {
    BlockNotificationComponent newAllNotificationComponent(BlockNotificationModule notificationModule);

    NotificationDetailComponent newNotificationDetailComponent(NotificationDetailModule notificationDetailModule);


}
