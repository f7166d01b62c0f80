/*
 * Opens a system settings page for one permission, then polls every CHECK_INTERVAL milliseconds
 * until that permission is held, at which point it brings the user back to LauncherActivity and
 * stops itself. onStartCommand reads the SERVICE_ACTION extra and picks one of four process
 * methods; each tries to open its settings screen and posts the matching Runnable on mHandler only
 * if startActivity did not throw ActivityNotFoundException. Each Runnable checks its permission
 * and either reposts itself or removes pending copies of itself, launches the permissions page and
 * calls stopSelf. All polling runs on the looper mHandler was created on.
 */
package m24apps.appblocker.service;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import m24apps.appblocker.activity.LauncherActivity;
import m24apps.appblocker.util.AppUtils;

import q4u.websiteblocker.AppUtils.WebBUtils;

public class MonitorService extends Service {

    public static final long CHECK_INTERVAL = 400;
    public static final String SERVICE_ACTION = "service_action";
    public static final String SERVICE_ACTION_CHECK = "service_action_check";
    public static final String SERVICE_ACTION_CHECK_USAGE_ACCESS = "service_action_check_usage_access";
    public static final String SERVICE_ACTION_CHECK_OVERDRAW = "service_action_check_overdraw";
    public static final String SERVICE_ACTION_CHECK_PHONE_STATE = "service_action_check_phone_state";
    public static final String SERVICE_ACTION_CHECK_ACCESSIBILITY = "service_action_check_accessibility";

    /**
     * Created while the service is constructed, which the system does on the main thread, so every
     * poll runs there.
     */
    public Handler mHandler = new Handler();

    /**
     * Polls the accessibility setting. removeCallbacks drops any other queued copy of this
     * Runnable, such as a second chain from a repeated request, so no copy keeps polling after the
     * service stops.
     */
    public Runnable mAccessibilityTask = new Runnable() {
        @Override
        public void run() {
            if (hasAccessibilityPermission()) {
                mHandler.removeCallbacks(mAccessibilityTask);
                launchPermissionsPage();
                stopSelf();
            }
            else {
                mHandler.postDelayed(mAccessibilityTask, CHECK_INTERVAL);
            }
        }
    };

    /**
     * Same loop as mAccessibilityTask, for READ_PHONE_STATE.
     */
    public Runnable mPhoneStateTask = new Runnable() {
        @Override
        public void run() {
            if (hasReadPhoneStatePermission()) {
                mHandler.removeCallbacks(mPhoneStateTask);
                launchPermissionsPage();
                stopSelf();
            }
            else {
                mHandler.postDelayed(mPhoneStateTask, CHECK_INTERVAL);
            }
        }
    };

    /**
     * Same loop as mAccessibilityTask, for drawing over other apps.
     */
    public Runnable mOverdrawTask = new Runnable() {
        @Override
        public void run() {
            if (hasOverdrawPermission()) {
                mHandler.removeCallbacks(mOverdrawTask);
                launchPermissionsPage();
                stopSelf();
            }
            else {
                mHandler.postDelayed(mOverdrawTask, CHECK_INTERVAL);
            }
        }
    };

    /**
     * Same loop as mAccessibilityTask, for usage access.
     */
    public Runnable mUsageAccessTask = new Runnable() {
        @Override
        public void run() {
            if (hasUsageAccessPermission()) {
                mHandler.removeCallbacks(mUsageAccessTask);
                launchPermissionsPage();
                stopSelf();
            }
            else {
                mHandler.postDelayed(mUsageAccessTask, CHECK_INTERVAL);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getStringExtra(SERVICE_ACTION);
            if (!TextUtils.isEmpty(action)) {
                // Any other action string keeps -1, which matches no case below, so the intent is
                // ignored.
                int actionNumber = -1;
                switch (action) {
                    // Maps to 0, which the second switch accepts but does nothing for.
                    case SERVICE_ACTION_CHECK:
                        actionNumber = 0;
                        break;
                    case SERVICE_ACTION_CHECK_USAGE_ACCESS:
                        actionNumber = 1;
                        break;
                    case SERVICE_ACTION_CHECK_OVERDRAW:
                        actionNumber = 2;
                        break;
                    case SERVICE_ACTION_CHECK_PHONE_STATE:
                        actionNumber = 3;
                        break;
                    case SERVICE_ACTION_CHECK_ACCESSIBILITY:
                        actionNumber = 4;
                        break;
                }

                switch (actionNumber) {
                    case 0:
                        break;
                    case 1:
                        processUsageAccess();
                        break;
                    case 2:
                        processOverdrawAccess();
                        break;
                    case 3:
                        processPhoneStateAccess();
                        break;
                    case 4:
                        processAccessibilityAccess();
                        break;
                }
            }
        }
        // START_STICKY has the system restart the service after it is killed, possibly with a null
        // intent, which the null check above skips.
        return START_STICKY;
    }

    private boolean hasAccessibilityPermission() {
        return WebBUtils.isAccessibilitySettingsOn(MonitorService.this);
    }

    private boolean hasOverdrawPermission() {
        // Before API 23, the overlay permission is granted at install, so it counts as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(MonitorService.this);
        }
        return true;
    }

    private boolean hasReadPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 there is no runtime grant to check, so the permission counts as held.
            return checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private boolean hasUsageAccessPermission() {
        // Usage access is an app-op, not a runtime permission; only MODE_ALLOWED counts, so
        // MODE_DEFAULT or MODE_IGNORED read as not held. Below KitKat this always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            if (appOps != null) {
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void processAccessibilityAccess() {
        // If no activity handles the settings intent, startActivity throws, promptSuccess stays
        // false and no polling starts, so the service keeps running with nothing scheduled.
        boolean promptSuccess = false;
        try {
            askAccessibilityPermission();
            promptSuccess = true;
        } catch (ActivityNotFoundException ignored) {
        }

        if (promptSuccess) {
            mHandler.post(mAccessibilityTask);
        }
    }

    private void processOverdrawAccess() {
        boolean promptSuccess = false;
        try {
            // askOverdrawPermission opens nothing when the overlay is already allowed or below API
            // 23; promptSuccess is still true, so the first poll finds the permission held and
            // launches the permissions page at once.
            askOverdrawPermission();
            promptSuccess = true;
        } catch (ActivityNotFoundException ignored) {
        }

        if (promptSuccess) {
            mHandler.post(mOverdrawTask);
        }
    }

    private void processPhoneStateAccess() {
        boolean promptSuccess = false;
        try {
            askPhoneStatePermission();
            promptSuccess = true;
        } catch (ActivityNotFoundException ignored) {
        }

        if (promptSuccess) {
            mHandler.post(mPhoneStateTask);
        }
    }

    private void processUsageAccess() {
        boolean promptSuccess = false;
        try {
            // Below Lollipop no settings page opens, yet polling still starts and goes on until
            // hasUsageAccessPermission returns true.
            askUsageAccessPermission();
            promptSuccess = true;
        } catch (ActivityNotFoundException ignored) {
        }

        if (promptSuccess) {
            mHandler.post(mUsageAccessTask);
        }
    }

    private void askAccessibilityPermission() {
        Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context;
        // CLEAR_TOP removes activities above an existing instance of the target in that task.
        accessibilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(accessibilityIntent);
    }

    private void askOverdrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        }
    }

    private void askPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A service cannot show the runtime permission dialog, which needs an Activity, so the
            // app's details page opens instead and a toast shows the steps.
            Intent myIntent =
                    new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            myIntent.setData(Uri.fromParts("package", getPackageName(), null));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);

            Toast.makeText(this, R.string.steps_phone_permission, Toast.LENGTH_LONG).show();
        }
    }

    private void askUsageAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent usageIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            usageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(usageIntent);
        }
    }

    private void launchPermissionsPage() {
        // Goes to the home screen first, then starts LauncherActivity in a new task, as a Service
        // context requires.
        AppUtils.goToHome(getApplicationContext());
        Intent permissionsIntent = new Intent(MonitorService.this, LauncherActivity.class);
        permissionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(permissionsIntent);
    }
}
