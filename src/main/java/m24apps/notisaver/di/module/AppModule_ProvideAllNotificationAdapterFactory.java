package m24apps.notisaver.di.module;

import f.c.b;
import f.c.d_2;

import h.a.a;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.block_notification.adapter.BlockNotificationAdapter;

/**
 * Builds a BlockNotificationAdapter through AppModule. This class keeps no instance, so each get()
 * gives whatever a new module call returns.
 */
public final class AppModule_ProvideAllNotificationAdapterFactory implements b<BlockNotificationAdapter> {
  public final AppModule module;

  public final a<IRepository> iRepositoryProvider;

  public AppModule_ProvideAllNotificationAdapterFactory(AppModule module,
      a<IRepository> iRepositoryProvider) {
    this.module = module;
    this.iRepositoryProvider = iRepositoryProvider;
  }

  @Override
  public BlockNotificationAdapter get() {
    return provideInstance(module, iRepositoryProvider);
  }

  public static AppModule_ProvideAllNotificationAdapterFactory create(AppModule module,
      a<IRepository> iRepositoryProvider) {
    return new AppModule_ProvideAllNotificationAdapterFactory(module, iRepositoryProvider);
  }

  public static BlockNotificationAdapter provideInstance(AppModule module,
      a<IRepository> iRepositoryProvider) {
    // The repository is read from its provider on every call, before the module is asked for the
    // adapter.
    return proxyProvideAllNotificationAdapter(module, iRepositoryProvider.get());
  }

  public static BlockNotificationAdapter proxyProvideAllNotificationAdapter(AppModule instance,
      IRepository iRepository) {
    BlockNotificationAdapter adapter = instance.provideAllNotificationAdapter(iRepository);
    // The message passed to d_2.a states the rule kept here: the module method must not return
    // null.
    d_2.a(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
