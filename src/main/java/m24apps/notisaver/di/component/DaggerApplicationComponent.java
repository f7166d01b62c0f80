/*
 * Dependency graph for the app: the Builder takes an AppModule, the constructor sets up
 * single-instance providers for the application context, database and repository, and two inner
 * subcomponents use them to inject the block-notification fragment and the notification-detail
 * activity. The context, database and repository are each created once per component, on first
 * use, and the subcomponents reach them through those providers. Adapters, layout managers and
 * presenters are requested from the modules again on each injection.
 */
package m24apps.notisaver.di.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.di.component.subcomponent.BlockNotificationComponent;
import m24apps.notisaver.di.component.subcomponent.NotificationDetailComponent;
import m24apps.notisaver.di.module.AppModule;
import m24apps.notisaver.di.module.AppModule_ProvideAllNotificationAdapterFactory;
import m24apps.notisaver.di.module.AppModule_ProvideAppDatabaseFactory;
import m24apps.notisaver.di.module.AppModule_ProvideApplicationContextFactory;
import m24apps.notisaver.di.module.AppModule_ProvideIRepositoryFactory;
import m24apps.notisaver.di.module.AppModule_ProvideLinearLayoutManagerFactory;
import m24apps.notisaver.di.module.BlockNotificationModule;
import m24apps.notisaver.di.module.BlockNotificationModule_ProvideBlockNotificationContractsViewFactory;
import m24apps.notisaver.di.module.BlockNotificationModule_ProvideNotificationPresenterFactory;
import m24apps.notisaver.di.module.NotificationDetailModule;
import m24apps.notisaver.di.module.NotificationDetailModule_ProvideNotificationDetailsAdapterFactory;
import m24apps.notisaver.di.module.NotificationDetailModule_ProvideNotificationDetailsContractsViewFactory;
import m24apps.notisaver.di.module.NotificationDetailModule_ProvideNotificationPresenterFactory;
import m24apps.notisaver.ui.block_notification.adapter.BlockNotificationAdapter;
import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;
import m24apps.notisaver.ui.block_notification.fragment.BlockNotificationFragment;
import m24apps.notisaver.ui.block_notification.fragment.BlockNotificationFragment_MembersInjector;
import m24apps.notisaver.ui.notification_detail.activity.NotificationDetailActivity;
import m24apps.notisaver.ui.notification_detail.activity.NotificationDetailActivity_MembersInjector;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;

public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Kept so the adapter and layout-manager helpers can call the module directly, outside the
     * cached providers.
     */
    public AppModule appModule;

    /**
     * These providers are shared with the inner subcomponents, which read them through the
     * enclosing instance.
     */
    public Provider<Context> provideApplicationContextProvider;

    public Provider<AppDatabase> provideAppDatabaseProvider;

    public Provider<IRepository> provideIRepositoryProvider;

    private DaggerApplicationComponent(Builder builder) {
        this.appModule = builder.appModule;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Not cached: each call asks the module for an adapter, passing it the shared repository.
     */
    private BlockNotificationAdapter getBlockNotificationAdapter() {
        return AppModule_ProvideAllNotificationAdapterFactory.proxyProvideAllNotificationAdapter(appModule, provideIRepositoryProvider.get());
    }

    /**
     * Also uncached, built from the single application context.
     */
    private LinearLayoutManager getLinearLayoutManager() {
        return AppModule_ProvideLinearLayoutManagerFactory.proxyProvideLinearLayoutManager(appModule, provideApplicationContextProvider.get());
    }

    /**
     * Order matters: the database provider is handed the context provider and the repository
     * provider the database provider, so each must exist before the next is made. DoubleCheck
     * wraps each factory so the first get creates the object and later calls, from any thread,
     * return that same one; nothing is created here yet.
     */
    private void initialize(final Builder builder) {
        this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
        this.provideAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(builder.appModule, provideApplicationContextProvider));
        this.provideIRepositoryProvider = DoubleCheck.provider(AppModule_ProvideIRepositoryFactory.create(builder.appModule, provideAppDatabaseProvider));
    }

    /**
     * Each call returns a new subcomponent holding the given module, while the repository inside
     * stays shared.
     */
    @Override
    public BlockNotificationComponent newAllNotificationComponent(
            BlockNotificationModule notificationModule) {
        return new BlockNotificationComponentImpl(notificationModule);
    }

    @Override
    public NotificationDetailComponent newNotificationDetailComponent(
            NotificationDetailModule notificationDetailModule) {
        return new NotificationDetailComponentImpl(notificationDetailModule);
    }

    public static final class Builder {
        public AppModule appModule;

        private Builder() {
        }

        /**
         * A null module throws at once through checkNotNull.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * If appModule was never set, checkBuilderRequirement throws before any provider is built.
         */
        public ApplicationComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new DaggerApplicationComponent(this);
        }
    }

    /**
     * An inner, non-static class, so it reaches the enclosing component's repository provider.
     */
    public final class NotificationDetailComponentImpl implements NotificationDetailComponent {
        public NotificationDetailModule notificationDetailModule;

        private NotificationDetailComponentImpl(NotificationDetailModule notificationDetailModule) {
            // A null module fails here with a NullPointerException, before any injection.
            Preconditions.checkNotNull(notificationDetailModule);
            this.notificationDetailModule = notificationDetailModule;
        }

        /**
         * Gets the view from the module and pairs it with the shared repository to make the
         * presenter for this injection.
         */
        private NotificationDetailsContracts.Presenter getPresenter() {
            return NotificationDetailModule_ProvideNotificationPresenterFactory.proxyProvideNotificationPresenter(notificationDetailModule,
                    NotificationDetailModule_ProvideNotificationDetailsContractsViewFactory.proxyProvideNotificationDetailsContractsView(notificationDetailModule),
                    provideIRepositoryProvider.get());
        }

        private NotificationDetailActivity injectNotificationDetailActivity(
                NotificationDetailActivity instance) {
            NotificationDetailActivity_MembersInjector.injectMPresenter(instance, getPresenter());

            NotificationDetailActivity_MembersInjector.injectMAdapter(instance, NotificationDetailModule_ProvideNotificationDetailsAdapterFactory.proxyProvideNotificationDetailsAdapter(notificationDetailModule));
            return instance;
        }

        @Override
        public void inject(NotificationDetailActivity activity) {
            injectNotificationDetailActivity(activity);
        }
    }

    public final class BlockNotificationComponentImpl implements BlockNotificationComponent {
        public BlockNotificationModule blockNotificationModule;

        private BlockNotificationComponentImpl(BlockNotificationModule notificationModule) {
            Preconditions.checkNotNull(notificationModule);
            this.blockNotificationModule = notificationModule;
        }

        /**
         * The presenter gets the view from the fragment's module and the repository shared across
         * the whole graph.
         */
        private BlockNotificationContracts.Presenter getPresenter() {
            return BlockNotificationModule_ProvideNotificationPresenterFactory.proxyProvideNotificationPresenter(blockNotificationModule,
                    BlockNotificationModule_ProvideBlockNotificationContractsViewFactory.proxyProvideBlockNotificationContractsView(blockNotificationModule),
                    provideIRepositoryProvider.get());
        }

        /**
         * Injects the layout manager, adapter and presenter in that order; each injection requests
         * new ones from the modules, so injecting the same fragment twice replaces all three.
         */
        private BlockNotificationFragment injectBlockNotificationFragment(
                BlockNotificationFragment instance) {
            BlockNotificationFragment_MembersInjector.injectMLinearLayoutManager(instance, getLinearLayoutManager());

            BlockNotificationFragment_MembersInjector.injectMAdapter(instance, getBlockNotificationAdapter());

            BlockNotificationFragment_MembersInjector.injectMPresenter(instance, getPresenter());
            return instance;
        }

        @Override
        public void inject(BlockNotificationFragment fragment) {
            injectBlockNotificationFragment(fragment);
        }
    }
}
