/*
 * At process start, builds the dependency graph once, loads the purchase flag into a static field
 * and, when at least one app is blocked, starts LockService with the start_service action. Screens
 * reach the graph through getApplicationComponent.
 */
package m24apps.appblocker;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import m24apps.appblocker.activity.Prefs;
import m24apps.appblocker.appblock.BlockerUtility;
import m24apps.appblocker.appblock.LockService;
import m24apps.notisaver.di.component.ApplicationComponent;
import m24apps.notisaver.di.component.DaggerApplicationComponent;
import m24apps.notisaver.di.module.AppModule;

/**
 * Builds the notification saver's Dagger graph, reads the stored purchase flag and starts the lock
 * service when any app is blocked.
 */
public class MonitorApplication extends Application {
    /**
     * Set from the stored purchase flag only.
     */
    public static boolean IS_PREMIUM;

    /**
     * Built once in onCreate and kept for the life of the process.
     */
    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationComponent = DaggerApplicationComponent.builder().appModule(new AppModule(this)).build();
        // Reads the stored flag once per process start, with false when the flag was never stored.
        IS_PREMIUM = Prefs.getBooleanPref(this, "PREF_IS_PURCHASED", false);

        // Any non-empty blocked list starts the service; ContextCompat picks
        // startForegroundService on platforms that require it, so a start from the background is
        // not refused there.
        if (new BlockerUtility(this).getBlockedAppsList().size() > 0) {
            Intent intent = new Intent(this, LockService.class);
            intent.setAction("start_service");
            ContextCompat.startForegroundService(this, intent);
        }
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
