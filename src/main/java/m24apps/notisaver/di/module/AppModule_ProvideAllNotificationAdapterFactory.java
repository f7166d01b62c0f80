/*
 * Supplies a BlockNotificationAdapter on demand by asking the repository provider for an
 * IRepository and passing it to AppModule.provideAllNotificationAdapter. get delegates to
 * provideInstance, which resolves the dependency, and then to the proxy method, which rejects a
 * null result with a NullPointerException. Nothing is cached, so each get call yields a fresh
 * adapter built over whatever repository the provider returns at that moment.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.block_notification.adapter.BlockNotificationAdapter;

public final class AppModule_ProvideAllNotificationAdapterFactory implements Factory<BlockNotificationAdapter> {
  public final AppModule module;

  public final Provider<IRepository> iRepositoryProvider;

  public AppModule_ProvideAllNotificationAdapterFactory(AppModule module,
      Provider<IRepository> iRepositoryProvider) {
    this.module = module;
    this.iRepositoryProvider = iRepositoryProvider;
  }

  @Override
  public BlockNotificationAdapter get() {
    return provideInstance(module, iRepositoryProvider);
  }

  public static AppModule_ProvideAllNotificationAdapterFactory create(AppModule module,
      Provider<IRepository> iRepositoryProvider) {
    return new AppModule_ProvideAllNotificationAdapterFactory(module, iRepositoryProvider);
  }

  public static BlockNotificationAdapter provideInstance(AppModule module,
      Provider<IRepository> iRepositoryProvider) {
    // The repository is fetched here, at call time, not when the factory is constructed, and it is
    // passed on without a null check.
    return proxyProvideAllNotificationAdapter(module, iRepositoryProvider.get());
  }

  public static BlockNotificationAdapter proxyProvideAllNotificationAdapter(AppModule instance,
      IRepository iRepository) {
    // The message states the rule kept here: the module method must not return null.
    return Preconditions.checkNotNull(instance.provideAllNotificationAdapter(iRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
