/*
 * Fills NotificationDetailActivity's public mPresenter and mAdapter fields from two providers,
 * taking one value from each provider per injectMembers call.
 */
package m24apps.notisaver.ui.notification_detail.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import m24apps.notisaver.ui.notification_detail.adapter.NotificationDetailAdapter;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;

public final class NotificationDetailActivity_MembersInjector implements MembersInjector<NotificationDetailActivity> {
    public final Provider<NotificationDetailsContracts.Presenter> mPresenterProvider;
    public final Provider<NotificationDetailAdapter> mAdapterProvider;

    public NotificationDetailActivity_MembersInjector(Provider<NotificationDetailsContracts.Presenter> mPresenterProvider, Provider<NotificationDetailAdapter> mAdapterProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    public static MembersInjector<NotificationDetailActivity> create(Provider<NotificationDetailsContracts.Presenter> mPresenterProvider, Provider<NotificationDetailAdapter> mAdapterProvider) {
        return new NotificationDetailActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
    }

    @Override
    public void injectMembers(NotificationDetailActivity instance) {
        // Presenter first, then adapter; whether get returns a new or a shared instance depends on
        // each provider's binding.
        injectMPresenter(instance, mPresenterProvider.get());
        injectMAdapter(instance, mAdapterProvider.get());
    }

    /**
     * Static setters write straight to the public fields, so an activity can be filled without
     * building an injector.
     */
    public static void injectMPresenter(NotificationDetailActivity instance, NotificationDetailsContracts.Presenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMAdapter(NotificationDetailActivity instance, NotificationDetailAdapter mAdapter) {
        instance.mAdapter = mAdapter;
    }
}
