/*
 * Prepares and tears down the notification store around each test that declares this as a @Rule.
 * before() makes Rx io and main-thread work run inline and drops any cached database. after()
 * closes the database and restores the Rx schedulers. store() writes a notification through
 * Repository to seed data.
 */
package m24apps.notisaver;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import m24apps.appblocker.MonitorApplication;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.ItemEntity;

/**
 * The premium notification tests: RxJava runs synchronously, the test itself sets IS_PREMIUM, and
 * each test gets a fresh notification store.
 */
public class NotificationStoreRule extends ExternalResource {
    @Override
    protected void before() {
        // With trampoline, work on io or the main thread runs in the calling thread, so a write or
        // read has finished when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        MonitorApplication.IS_PREMIUM = true;
        // Clearing the cached instance makes AppDatabase.get build a database for this test
        // instead of reusing the last one.
        AppDatabase.INSTANCE = null;
    }

    @Override
    protected void after() {
        // Closed before the reference is dropped, so the next test's before() starts without an
        // open database.
        AppDatabase.get(RuntimeEnvironment.getApplication()).close();
        AppDatabase.INSTANCE = null;
        // The reset also removes schedulers a test set itself, such as a TestScheduler, so none
        // leak into the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Stores a new notification of pkg with the given title, posted at time. */
    public void store(String pkg, String title, long time) {
        ItemEntity item = new ItemEntity();
        item.package_name = pkg;
        item.title = title;
        item.text = title + " text";
        // The time is kept as a decimal string of milliseconds, so 3000 becomes "3000".
        item.time = String.valueOf(time);
        item.isNotEmpty = true;
        item.isNewNotification = true;
        new Repository(AppDatabase.get(RuntimeEnvironment.getApplication())).persistNotification(item);
    }
}
