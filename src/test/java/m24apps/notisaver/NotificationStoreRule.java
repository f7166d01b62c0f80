package m24apps.notisaver;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import m24apps.appblocker.MonitorApplication;
import m24apps.notisaver.data.room.database.AppDatabase;

/**
 * The premium notification tests: RxJava runs synchronously, the test itself sets IS_PREMIUM, and
 * each test gets a fresh notification store.
 */
public class NotificationStoreRule extends ExternalResource {
    @Override
    protected void before() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        MonitorApplication.IS_PREMIUM = true;
        AppDatabase.INSTANCE = null;
    }

    @Override
    protected void after() {
        AppDatabase.get(RuntimeEnvironment.getApplication()).close();
        AppDatabase.INSTANCE = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
