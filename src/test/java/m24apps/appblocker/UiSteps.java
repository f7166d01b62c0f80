/*
 * Shared Robolectric helpers for the start, dashboard and website-list tests. context() and idle()
 * reach the test application and drain the main looper. waitUntil repeats idle-then-check so that
 * results posted late by background work reach the checks, and nextStarted builds on it to catch
 * an activity started after such a load. setUsageAccess sets the usage-stats app-op for this app's
 * own uid.
 */
package m24apps.appblocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Steps the start, dashboard and website-list tests share. */
public final class UiSteps {
    private UiSteps() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds; background loads (AsyncTask) post their results late. */
    public static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        // Runs at most 200 rounds with a 25 ms sleep after each, so it waits about 5 seconds
        // before returning false; callers assert on the returned value.
        for (int i = 0; i < 200; i++) {
            idle();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The next activity that activity started, waiting for background loads. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the last polled intent. The result is null if
        // nothing was started within the wait.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void setUsageAccess(boolean granted) {
        Context context = context();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }
}
