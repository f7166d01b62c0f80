/*
 * Supplies the block-notification screen's view, fixed when the module is constructed, and a
 * BlockNotificationPresenter built from a view and a repository.
 */
package m24apps.notisaver.di.module;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;
import m24apps.notisaver.ui.block_notification.presenter.BlockNotificationPresenter;

public class BlockNotificationModule {

    public final BlockNotificationContracts.View mView;

    public BlockNotificationModule(BlockNotificationContracts.View mView) {
        this.mView = mView;
    }


    public BlockNotificationContracts.View provideBlockNotificationContractsView() {
        return mView;
    }

    /**
     * The view arrives as a parameter rather than being read from mView, so the caller decides
     * which view the presenter receives.
     */
    public BlockNotificationContracts.Presenter provideNotificationPresenter( BlockNotificationContracts.View view, IRepository repository) {
        return new BlockNotificationPresenter(view, repository);
    }

}
