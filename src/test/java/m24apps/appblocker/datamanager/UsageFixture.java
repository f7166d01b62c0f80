/*
 * Tests call install for each app, then event to lay out a usage timeline, and network when
 * traffic matters. They then use waitUntil to let background work deliver results. Every helper
 * acts on the single Robolectric application returned by context. The fake netstats service
 * answers only summary queries, and it returns the same buckets whatever template time range is
 * asked for.
 */
package m24apps.appblocker.datamanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Binder;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Usage the tests set up: installed apps, usage events, usage access, and network buckets served
 * through a fake "netstats" service (Robolectric publishes none).
 */
public final class UsageFixture {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call also grants usage-stats access to the test's own uid and package, so code that
     * checks usage access finds it allowed. uid ties the app to the traffic set by network.
     */
    public static void install(String pkg, CharSequence label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(context().getPackageManager()).installPackage(info);
        AppOpsManager appOps = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Adds one event of the given type at the given time to the shadow UsageStatsManager.
     */
    public static void event(String pkg, long time, int type) {
        shadowOf((UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(pkg, time, type);
    }

    /** The bytes of uid on mobile and on wifi, the only traffic the fake service reports. */
    public static void network(int uid, long mobileBytes, long wifiBytes) {
        // Elapsed time 0 and room for one entry; each table holds exactly one row for uid.
        NetworkStats mobile = new NetworkStats(0, 1);
        NetworkStats wifi = new NetworkStats(0, 1);
        // Mobile bytes are split into received and sent halves with the remainder on the sent
        // side, so the total stays exact: 1001 gives 500 received and 501 sent. Wifi bytes are all
        // received.
        mobile.insertEntry(null, uid, 0, 0, mobileBytes / 2, 1, mobileBytes - mobileBytes / 2, 1, 0);
        wifi.insertEntry(null, uid, 0, 0, wifiBytes, 1, 0, 0, 0);
        // Only getSummaryForAllUid gives data: the wifi table for a wifi-matching template and the
        // mobile table for any other. asBinder gets a new Binder and every other method gets null.
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(
                UsageFixture.class.getClassLoader(), new Class<?>[]{INetworkStatsSession.class},
                (p, m, a) -> m.getName().equals("getSummaryForAllUid")
                        ? (((NetworkTemplate) a[0]).getMatchRule() == NetworkTemplate.MATCH_WIFI ? wifi : mobile)
                        : m.getName().equals("asBinder") ? new Binder() : null);
        // Every method whose name starts with openSession returns that same session.
        INetworkStatsService service = (INetworkStatsService) Proxy.newProxyInstance(
                UsageFixture.class.getClassLoader(), new Class<?>[]{INetworkStatsService.class},
                (p, m, a) -> m.getName().startsWith("openSession") ? session
                        : m.getName().equals("asBinder") ? new Binder() : null);
        // Published under the "netstats" name so a framework lookup of that service gets the fake.
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, service);
    }

    /**
     * Start of today in local time: at 14:37 this returns 00:00:00.000 of the same day.
     */
    public static long midnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Idles the main looper until cond holds; the AsyncTasks post their results late. */
    public static boolean waitUntil(BooleanSupplier cond) throws InterruptedException {
        // Up to 200 rounds of idling followed by a 25 ms sleep, about 5 s in all, before false is
        // returned. The condition is checked after each idle, so a result that is already posted
        // returns without any sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }
}
