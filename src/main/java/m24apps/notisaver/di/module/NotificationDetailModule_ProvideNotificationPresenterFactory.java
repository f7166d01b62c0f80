/*
 * Builds a NotificationDetailsContracts.Presenter by pulling a view and a repository from their
 * providers and handing both to NotificationDetailModule.provideNotificationPresenter. get passes
 * its three fields to provideInstance, which asks the view provider before the repository
 * provider. The proxy then throws a NullPointerException if the module returns null. No presenter
 * is retained, so every get constructs a new NotificationDetailPresenter.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;

public final class NotificationDetailModule_ProvideNotificationPresenterFactory implements Factory<NotificationDetailsContracts.Presenter> {
  public final NotificationDetailModule module;

  public final Provider<NotificationDetailsContracts.View> mViewProvider;

  public final Provider<IRepository> iRepositoryProvider;

  public NotificationDetailModule_ProvideNotificationPresenterFactory(
      NotificationDetailModule module, Provider<NotificationDetailsContracts.View> mViewProvider,
      Provider<IRepository> iRepositoryProvider) {
    this.module = module;
    this.mViewProvider = mViewProvider;
    this.iRepositoryProvider = iRepositoryProvider;
  }

  @Override
  public NotificationDetailsContracts.Presenter get() {
    return provideInstance(module, mViewProvider, iRepositoryProvider);
  }

  public static NotificationDetailModule_ProvideNotificationPresenterFactory create(
      NotificationDetailModule module, Provider<NotificationDetailsContracts.View> mViewProvider,
      Provider<IRepository> iRepositoryProvider) {
    return new NotificationDetailModule_ProvideNotificationPresenterFactory(module, mViewProvider, iRepositoryProvider);
  }

  public static NotificationDetailsContracts.Presenter provideInstance(NotificationDetailModule module,
      Provider<NotificationDetailsContracts.View> mViewProvider, Provider<IRepository> iRepositoryProvider) {
    // Providers are queried at call time, not when the factory is built. Their results are not
    // null-checked here; only the presenter returned by the module is checked.
    return proxyProvideNotificationPresenter(module, mViewProvider.get(), iRepositoryProvider.get());
  }

  public static NotificationDetailsContracts.Presenter proxyProvideNotificationPresenter(NotificationDetailModule instance,
      NotificationDetailsContracts.View view, IRepository repository) {
    return Preconditions.checkNotNull(instance.provideNotificationPresenter(view, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
