/*
 * Supplies the notification-detail screen's objects: the view given at construction, a
 * NotificationDetailPresenter built from a view and a repository, and a NotificationDetailAdapter
 * that needs no inputs.
 */
package m24apps.notisaver.di.module;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.ui.notification_detail.adapter.NotificationDetailAdapter;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;
import m24apps.notisaver.ui.notification_detail.presenter.NotificationDetailPresenter;

public class NotificationDetailModule {

    public final NotificationDetailsContracts.View mView;

    public NotificationDetailModule(NotificationDetailsContracts.View mView) {
        this.mView = mView;
    }

    public NotificationDetailsContracts.View provideNotificationDetailsContractsView() {
        return mView;
    }

    /**
     * Uses its view parameter, not mView, so the caller sets which view the presenter receives.
     */
    public NotificationDetailsContracts.Presenter provideNotificationPresenter(NotificationDetailsContracts.View view, IRepository repository) {
        return new NotificationDetailPresenter(view, repository);
    }

    public NotificationDetailAdapter provideNotificationDetailsAdapter() {
        return new NotificationDetailAdapter();
    }

}
