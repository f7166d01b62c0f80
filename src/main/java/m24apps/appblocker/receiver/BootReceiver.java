package m24apps.appblocker.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import m24apps.appblocker.appblock.BlockerUtility;
import m24apps.appblocker.appblock.LockService;
import m24apps.appblocker.util.DeviceAdminHelper;

/**
 * After boot, schedules LockService through a repeating alarm when any app is blocked or device
 * admin is active.
 */
public class BootReceiver extends BroadcastReceiver {

        public static final String TAG_BOOT_BROADCAST_RECEIVER = "BOOT_BROADCAST_RECEIVER";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                boolean hasBlockedApps = false;

                BlockerUtility blockerUtility = new BlockerUtility(context);
                // A non-empty blocked list alone is enough to schedule the service.
                if(blockerUtility.getBlockedAppsList().size() > 0){
                    hasBlockedApps = true;
                }

                boolean active = DeviceAdminHelper.isDeviceAdminEnabled(context);

                // Either condition schedules the alarm. With no blocked apps and admin off,
                // nothing is scheduled.
                if(active || hasBlockedApps){
                    startServiceByAlarm(context);
                }
            }
        }

        private void startServiceByAlarm(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long systemTime = System.currentTimeMillis();

            Intent i = new Intent(context, LockService.class);
            i.setAction("start_service");

            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call,
            // so a later setRepeating replaces this alarm instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            //The first parameter is alarmType, here we use AlarmManager.RTC_WAKEUP. This will wake up the device when it goes into sleep after some time.
            //The second parameter is triggerAtMillis, here we use the current time.
            //The third parameter is intervalMillis, here we use 60 seconds.
            //The fourth parameter is operation, here we use pendingIntent. When triggerAtMillis is reached, pendingIntent will run.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, systemTime, 60 * 1000, pendingIntent);
        }

        private void startServiceDirectly(Context context) {
            try {
                while (true) {
                    startLockService(context);
                    Thread.sleep(10000);
                }
            } catch (InterruptedException e) {
                e.getMessage();
            }
        }

        private void startLockService(Context context) {
            Intent intent = new Intent(context, LockService.class);
            //Start lock service in foreground by intent.
            intent.setAction("start_service");
            // On Android 8 and later, a service started this way must call startForeground shortly
            // after it starts.
            ContextCompat.startForegroundService(context, intent);
        }
}
