/*
 * Supplies a NotificationDetailAdapter by calling
 * NotificationDetailModule.provideNotificationDetailsAdapter through get, provideInstance and the
 * null-checking proxy. The proxy throws a NullPointerException with the listed message on a null
 * result. No providers are needed because the adapter is built without arguments. The module uses
 * new and nothing is cached here, so each get returns a separate adapter.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import m24apps.notisaver.ui.notification_detail.adapter.NotificationDetailAdapter;

public final class NotificationDetailModule_ProvideNotificationDetailsAdapterFactory implements Factory<NotificationDetailAdapter> {
  public final NotificationDetailModule module;

  public NotificationDetailModule_ProvideNotificationDetailsAdapterFactory(
      NotificationDetailModule module) {
    this.module = module;
  }

  @Override
  public NotificationDetailAdapter get() {
    return provideInstance(module);
  }

  public static NotificationDetailModule_ProvideNotificationDetailsAdapterFactory create(
      NotificationDetailModule module) {
    return new NotificationDetailModule_ProvideNotificationDetailsAdapterFactory(module);
  }

  public static NotificationDetailAdapter provideInstance(NotificationDetailModule module) {
    return proxyProvideNotificationDetailsAdapter(module);
  }

  public static NotificationDetailAdapter proxyProvideNotificationDetailsAdapter(
      NotificationDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideNotificationDetailsAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
