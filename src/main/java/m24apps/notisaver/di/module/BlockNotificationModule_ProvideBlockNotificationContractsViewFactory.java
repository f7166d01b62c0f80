/*
 * Returns the view held by a BlockNotificationModule through get, provideInstance and the proxy.
 * The proxy throws a NullPointerException with the listed message when the module's view is null.
 * That view is the one passed to the module's constructor, so a null there surfaces only when get
 * is first called, not when the module or factory is built. Each call returns that same stored
 * object.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;

public final class BlockNotificationModule_ProvideBlockNotificationContractsViewFactory implements Factory<BlockNotificationContracts.View> {
  public final BlockNotificationModule module;

  public BlockNotificationModule_ProvideBlockNotificationContractsViewFactory(
      BlockNotificationModule module) {
    this.module = module;
  }

  @Override
  public BlockNotificationContracts.View get() {
    return provideInstance(module);
  }

  public static BlockNotificationModule_ProvideBlockNotificationContractsViewFactory create(
      BlockNotificationModule module) {
    return new BlockNotificationModule_ProvideBlockNotificationContractsViewFactory(module);
  }

  public static BlockNotificationContracts.View provideInstance(BlockNotificationModule module) {
    return proxyProvideBlockNotificationContractsView(module);
  }

  public static BlockNotificationContracts.View proxyProvideBlockNotificationContractsView(
      BlockNotificationModule instance) {
    return Preconditions.checkNotNull(instance.provideBlockNotificationContractsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
