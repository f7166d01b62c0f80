/*
 * Runs a foreground service that polls the usage-event log once a second on the main looper.
 * onStartCommand promotes the service with an ongoing notification. On the first start only, it
 * sets mLastCheckTime an hour back and posts the check loop; onDestroy removes the loop. Each tick
 * asks getLastForegroundPackage for the newest move to the foreground since the previous tick,
 * remembers it in mForegroundPackage and hands it to BlockerUtility. When that package is blocked,
 * LockActivity is started with the unlock time, mode, settings and message as extras.
 */
package m24apps.appblocker.appblock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.m24apps.appblocker.R;

/**
 * Runs in the foreground and looks once a second which app is in the foreground. A blocked app
 * is covered by LockActivity.
 */
public class LockService extends Service {
    public static final String ACTION_START_SERVICE = "start_service";
    public static final String CHANNEL_ID = "lock_service";
    public static final int NOTIFICATION_ID = 1101;
    /**
     * Delay in milliseconds; the runnable schedules the next check this long after the current one
     * ends.
     */
    public static final long CHECK_INTERVAL = 1000;
    /**
     * How far back the first check looks for the app in the foreground.
     */
    public static final long FIRST_LOOK_BACK = 60 * 60 * 1000;

    /**
     * Created in onCreate on the main looper, so every check runs on the main thread.
     */
    public Handler mHandler;
    /**
     * Keeps repeated starts from posting a second loop; it is cleared in onDestroy.
     */
    public boolean isRunning;
    /**
     * End of the window read by the previous check; each check reads from here to now, so no event
     * is read twice.
     */
    public long mLastCheckTime;
    /**
     * Last package known to be in front, reused when a check sees no new move to the foreground.
     */
    public String mForegroundPackage;

    /**
     * The check runs first and the repost comes after it, so the gap between checks is measured
     * from the end of each check.
     */
    private final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start, not only the first, so the service is promoted to the foreground
        // each time it is started.
        startForeground(NOTIFICATION_ID, buildNotification());
        // The boot alarm starts the service again every minute; the running loop is kept.
        if (!isRunning) {
            isRunning = true;
            // At 10:00 the first check reads from 09:00, so an app already open when the service
            // starts is still found.
            mLastCheckTime = System.currentTimeMillis() - FIRST_LOOK_BACK;
            mHandler.post(mCheckRunnable);
        }
        // START_STICKY lets the system recreate the service after it is killed; the new instance
        // starts with isRunning false, and the null intent it may get is not used here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the pending post stops the loop; otherwise the main-looper handler would keep
        // running checks after the service is destroyed.
        mHandler.removeCallbacks(mCheckRunnable);
        isRunning = false;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    private Notification buildNotification() {
        // Channels exist only from Android O; repeating the call with the same id keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.lock_service_channel), NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lock_service_running))
                .setOngoing(true)
                .build();
    }

    /**
     * Reads the usage events since the last check. When the app in the foreground is blocked now,
     * the lock screen is started over it; while the lock screen is in front, nothing is asked.
     */
    public void checkForegroundApp() {
        // The window is moved on before the result is used, so the next check starts exactly where
        // this one ended.
        long now = System.currentTimeMillis();
        String packageName = getLastForegroundPackage(mLastCheckTime, now);
        mLastCheckTime = now;

        // With no app newly in front, the one still in front is asked again: its limit or time
        // window may have run out while it stayed open.
        if (packageName == null) {
            packageName = mForegroundPackage;
        }
        if (packageName == null) {
            return;
        }
        // Stored before the own-package test, so while the lock screen is in front this field
        // holds the app's own package.
        mForegroundPackage = packageName;

        // The own package includes LockActivity; because mForegroundPackage now holds it, later
        // checks with no new event also stop here until another app comes to the front.
        if (packageName.equals(getPackageName())) {
            return;
        }

        BlockerUtility blockerUtility = new BlockerUtility(this, packageName);
        if (blockerUtility.isAppBlocked()) {
            Intent intent = new Intent(this, LockActivity.class);
            // An activity started from a service context needs NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(LockActivity.KEY_PACKAGE, packageName);
            intent.putExtra(LockActivity.KEY_UNLOCK_TIME, blockerUtility.getUnlockTime());
            intent.putExtra(LockActivity.KEY_BLOCK_MODE, blockerUtility.getBlockMode());
            intent.putExtra(LockActivity.KEY_BLOCK_SETTINGS, blockerUtility.getBlockSettings());
            intent.putExtra(LockActivity.KEY_BLOCKED_MESSAGE, blockerUtility.getBlockedMessage());
            startActivity(intent);
        }
    }

    /**
     * Returns the package of the last MOVE_TO_FOREGROUND event in the window, or null when there
     * is none or no usage service; later events overwrite earlier ones as they are walked in
     * order.
     */
    private String getLastForegroundPackage(long begin, long end) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return null;
        }
        String packageName = null;
        UsageEvents usageEvents = usageStatsManager.queryEvents(begin, end);
        // One Event object is reused for every read, since only the latest package name is kept.
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents != null && usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }
}
