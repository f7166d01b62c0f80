/*
 * Builds a BlockNotificationContracts.Presenter by pulling a view and a repository from their
 * providers and passing both to BlockNotificationModule.provideNotificationPresenter. get hands
 * its three fields to provideInstance, which calls the view provider before the repository
 * provider. The proxy then throws a NullPointerException if the module returns null. No presenter
 * is kept, so every get constructs a new BlockNotificationPresenter.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;

public final class BlockNotificationModule_ProvideNotificationPresenterFactory implements Factory<BlockNotificationContracts.Presenter> {
  public final BlockNotificationModule module;

  public final Provider<BlockNotificationContracts.View> mViewProvider;

  public final Provider<IRepository> iRepositoryProvider;

  public BlockNotificationModule_ProvideNotificationPresenterFactory(
      BlockNotificationModule module, Provider<BlockNotificationContracts.View> mViewProvider,
      Provider<IRepository> iRepositoryProvider) {
    this.module = module;
    this.mViewProvider = mViewProvider;
    this.iRepositoryProvider = iRepositoryProvider;
  }

  @Override
  public BlockNotificationContracts.Presenter get() {
    return provideInstance(module, mViewProvider, iRepositoryProvider);
  }

  public static BlockNotificationModule_ProvideNotificationPresenterFactory create(
      BlockNotificationModule module, Provider<BlockNotificationContracts.View> mViewProvider,
      Provider<IRepository> iRepositoryProvider) {
    return new BlockNotificationModule_ProvideNotificationPresenterFactory(module, mViewProvider, iRepositoryProvider);
  }

  public static BlockNotificationContracts.Presenter provideInstance(BlockNotificationModule module,
      Provider<BlockNotificationContracts.View> mViewProvider, Provider<IRepository> iRepositoryProvider) {
    // Both providers are resolved here, at call time. If either returns null, that value goes on
    // unchecked to the module and the presenter constructor, because only the module's result is
    // null-checked.
    return proxyProvideNotificationPresenter(module, mViewProvider.get(), iRepositoryProvider.get());
  }

  public static BlockNotificationContracts.Presenter proxyProvideNotificationPresenter(BlockNotificationModule instance,
      BlockNotificationContracts.View view, IRepository repository) {
    return Preconditions.checkNotNull(instance.provideNotificationPresenter(view, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
