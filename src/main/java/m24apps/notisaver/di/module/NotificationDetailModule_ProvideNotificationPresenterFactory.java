package m24apps.notisaver.di.module;

import f.c.b;
import f.c.d_2;

import h.a.a;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;

/**
 * Each get() builds a new NotificationDetailPresenter. Separate calls give distinct presenters
 * even when they share view and repository.
 */
public final class NotificationDetailModule_ProvideNotificationPresenterFactory implements b<NotificationDetailsContracts.Presenter> {
  public final NotificationDetailModule module;

  public final a<NotificationDetailsContracts.View> mViewProvider;

  public final a<IRepository> iRepositoryProvider;

  public NotificationDetailModule_ProvideNotificationPresenterFactory(
      NotificationDetailModule module, a<NotificationDetailsContracts.View> mViewProvider,
      a<IRepository> iRepositoryProvider) {
    this.module = module;
    this.mViewProvider = mViewProvider;
    this.iRepositoryProvider = iRepositoryProvider;
  }

  @Override
  public NotificationDetailsContracts.Presenter get() {
    return provideInstance(module, mViewProvider, iRepositoryProvider);
  }

  public static NotificationDetailModule_ProvideNotificationPresenterFactory create(
      NotificationDetailModule module, a<NotificationDetailsContracts.View> mViewProvider,
      a<IRepository> iRepositoryProvider) {
    return new NotificationDetailModule_ProvideNotificationPresenterFactory(module, mViewProvider, iRepositoryProvider);
  }

  public static NotificationDetailsContracts.Presenter provideInstance(NotificationDetailModule module,
      a<NotificationDetailsContracts.View> mViewProvider, a<IRepository> iRepositoryProvider) {
    // The view is read before the repository. Both providers are queried on every call, and the
    // module receives the resolved objects, not the providers.
    return proxyProvideNotificationPresenter(module, mViewProvider.get(), iRepositoryProvider.get());
  }

  public static NotificationDetailsContracts.Presenter proxyProvideNotificationPresenter(NotificationDetailModule instance,
      NotificationDetailsContracts.View view, IRepository repository) {
    NotificationDetailsContracts.Presenter presenter = instance.provideNotificationPresenter(view, repository);
    // As the message states, the module must not return null for the presenter.
    d_2.a(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
