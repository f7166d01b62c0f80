/*
 * Returns the NotificationDetailsContracts.View stored in a NotificationDetailModule, routing get
 * through provideInstance and then the proxy. The proxy throws a NullPointerException with the
 * listed message if that stored view is null. A module built with a null view therefore fails only
 * when this factory is first asked, not at construction. Every call hands back the same stored
 * view rather than a new one.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;

public final class NotificationDetailModule_ProvideNotificationDetailsContractsViewFactory implements Factory<NotificationDetailsContracts.View> {
  public final NotificationDetailModule module;

  public NotificationDetailModule_ProvideNotificationDetailsContractsViewFactory(
      NotificationDetailModule module) {
    this.module = module;
  }

  @Override
  public NotificationDetailsContracts.View get() {
    return provideInstance(module);
  }

  public static NotificationDetailModule_ProvideNotificationDetailsContractsViewFactory create(
      NotificationDetailModule module) {
    return new NotificationDetailModule_ProvideNotificationDetailsContractsViewFactory(module);
  }

  public static NotificationDetailsContracts.View provideInstance(NotificationDetailModule module) {
    return proxyProvideNotificationDetailsContractsView(module);
  }

  public static NotificationDetailsContracts.View proxyProvideNotificationDetailsContractsView(
      NotificationDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideNotificationDetailsContractsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
