/*
 * Sets the fragment's injected fields from Dagger providers. A component builds it with create and
 * calls injectMembers, and the static inject methods assign one field each. They write the public
 * fields directly, so those fields must stay non-private.
 */
package m24apps.notisaver.ui.block_notification.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import m24apps.notisaver.ui.block_notification.adapter.BlockNotificationAdapter;
import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;

public final class BlockNotificationFragment_MembersInjector
    implements MembersInjector<BlockNotificationFragment> {

  /**
   * Each provider is queried once per injectMembers call.
   */
  public final Provider<LinearLayoutManager> mLinearLayoutManagerProvider;

  public final Provider<BlockNotificationAdapter> mAdapterProvider;

  public final Provider<BlockNotificationContracts.Presenter> mPresenterProvider;

  public BlockNotificationFragment_MembersInjector(
      Provider<LinearLayoutManager> mLinearLayoutManagerProvider,
      Provider<BlockNotificationAdapter> mAdapterProvider,
      Provider<BlockNotificationContracts.Presenter> mPresenterProvider) {
    this.mLinearLayoutManagerProvider = mLinearLayoutManagerProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BlockNotificationFragment> create(
      Provider<LinearLayoutManager> mLinearLayoutManagerProvider,
      Provider<BlockNotificationAdapter> mAdapterProvider,
      Provider<BlockNotificationContracts.Presenter> mPresenterProvider) {
    return new BlockNotificationFragment_MembersInjector(
        mLinearLayoutManagerProvider,
        mAdapterProvider,
        mPresenterProvider);
  }

  /**
   * Fields are filled in order: layout manager, adapter, then presenter. A provider that throws
   * leaves the later fields null.
   */
  @Override
  public void injectMembers(BlockNotificationFragment instance) {
    injectMLinearLayoutManager(instance, mLinearLayoutManagerProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so a component can set this one field without building an injector.
   */
  public static void injectMLinearLayoutManager(BlockNotificationFragment instance,
      LinearLayoutManager mLinearLayoutManager) {
    instance.mLinearLayoutManager = mLinearLayoutManager;
  }

  public static void injectMAdapter(BlockNotificationFragment instance, BlockNotificationAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMPresenter(BlockNotificationFragment instance,
      BlockNotificationContracts.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
