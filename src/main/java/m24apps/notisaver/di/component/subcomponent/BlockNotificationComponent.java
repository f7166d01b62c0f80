/*
 * Declares one method that takes a BlockNotificationFragment, so an implementation can fill its
 * dependencies.
 */
package m24apps.notisaver.di.component.subcomponent;

import m24apps.notisaver.ui.block_notification.fragment.BlockNotificationFragment;

public interface BlockNotificationComponent {
    void inject(BlockNotificationFragment blockNotificationFragment);
}
