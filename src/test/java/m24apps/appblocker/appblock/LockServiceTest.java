/*
 * Robolectric tests of LockService that use fake foreground events. Each test installs a package
 * and stores a SingleApp block in AppBlockerDB. It then records a foreground event in the shadow
 * UsageStatsManager, starts a fresh service, idles the main looper and reads the activity the
 * application was asked to start. The checks cover quick-block locking, usage-limit unlock times
 * at the next hour and at midnight, LockActivity's screen and buttons, locking an app that is
 * already in front, and leaving unblocked or disabled apps alone.
 */
package m24apps.appblocker.appblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import m24apps.appblocker.activity.BlockSetupActivity;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.model.UsageLimitSetting;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    /**
     * One application instance serves every helper, so the package manager, usage events and
     * started-activity queue that the service sees are the same ones the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers pkg in the shadow package manager with pkg as its label, then builds a SingleApp
     * that uses pkg for both package and name. It does not store anything: callers set the modes
     * and pass the result to AppBlockerDB.addToBlock themselves.
     */
    private SingleApp block(String pkg, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        SingleApp singleApp = new SingleApp();
        singleApp.package_name = pkg;
        singleApp.app_name = pkg;
        singleApp.isEnabled = enabled;
        return singleApp;
    }

    /**
     * selectedDays holds only today's day of week, so the limit applies now. usageCount 0 means
     * the limit is already reached. The test below shows window 0 unlocking at the next hour and
     * window 1 unlocking at midnight.
     */
    private UsageLimitSetting usageLimit(int window) {
        UsageLimitSetting setting = new UsageLimitSetting();
        setting.selectedDays.add(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        setting.usageCount = 0;
        setting.usageOutType = window;
        return setting;
    }

    /** Puts pkg in the foreground and lets a newly started LockService look; returns what it started. */
    private Intent open(String pkg, long msAgo) {
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        // The event is stamped msAgo milliseconds before now, so it is the latest foreground event
        // the service can find.
        shadowOf(usm).addEvent(pkg, System.currentTimeMillis() - msAgo, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Each call builds a new service instance, created and started with flags 0 and start id
        // 1.
        LockService service = Robolectric.buildService(LockService.class, new Intent("start_service"))
                .create().startCommand(0, 1).get();
        // The service must have gone foreground with a notification before anything else is
        // checked.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Runs the work the service posted to the main looper. The next started activity is null
        // when nothing was locked.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Passes only when actual is from 0 to 999 ms after expected. Expected is built after the
     * service ran, so a small positive gap is allowed and any earlier value fails.
     */
    private static void assertNear(Calendar expected, long actual) {
        long diff = actual - expected.getTimeInMillis();
        assertTrue("unlock " + actual + " vs " + expected.getTimeInMillis(), diff >= 0 && diff < 1000);
    }

    @Test
    public void quickBlockedAppIsLocked() {
        SingleApp game = block("com.example.game", true);
        game.modeSettings.isQuickBlock = true;
        new AppBlockerDB(app).addToBlock(game);

        Intent intent = open("com.example.game", 1000);

        assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.game", intent.getStringExtra(LockActivity.KEY_PACKAGE));
        assertEquals("Quick Block", intent.getStringExtra(LockActivity.KEY_BLOCK_MODE));
        // A quick block carries no blocked message, unlike the usage-limit case.
        assertNull(intent.getStringExtra(LockActivity.KEY_BLOCKED_MESSAGE));
        assertEquals("com.example.game", ((SingleApp) intent.getSerializableExtra(LockActivity.KEY_BLOCK_SETTINGS)).package_name);
    }

    @Test
    public void usageLimitUnlocksAtNextHourOrMidnight() {
        SingleApp hourly = block("com.example.hourly", true);
        hourly.modeSettings.usageLimitSettings.add(usageLimit(0));
        SingleApp daily = block("com.example.daily", true);
        daily.modeSettings.usageLimitSettings.add(usageLimit(1));
        new AppBlockerDB(app).addToBlock(hourly);
        new AppBlockerDB(app).addToBlock(daily);

        // Both blocks are stored but only hourly is opened, so the intent must name hourly and its
        // hourly message.
        Intent intent = open("com.example.hourly", 3000);
        // Rounds down to the hour and adds one hour, so at 14:37:12.345 the expected unlock is
        // 15:00:00.000.
        Calendar nextHour = Calendar.getInstance();
        nextHour.set(Calendar.MINUTE, 0);
        nextHour.set(Calendar.SECOND, 0);
        nextHour.set(Calendar.MILLISECOND, 0);
        nextHour.add(Calendar.HOUR_OF_DAY, 1);
        assertEquals("Usage Limit", intent.getStringExtra(LockActivity.KEY_BLOCK_MODE));
        assertEquals(app.getString(R.string.usage_limit_hit, app.getString(R.string.mode_value_hour)),
                intent.getStringExtra(LockActivity.KEY_BLOCKED_MESSAGE));
        assertNear(nextHour, intent.getLongExtra(LockActivity.KEY_UNLOCK_TIME, 0));

        // The lock screen shows the message and the countdown; exit goes home, unlock opens setup.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra(LockActivity.KEY_BLOCKED_MESSAGE), lock.txt_block_details.getText().toString());
        assertEquals(View.VISIBLE, lock.lay_timer.getVisibility());
        // Advancing one second lets the countdown update its text before the "Mins" check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lock.txt_timer.getText().toString().contains("Mins"));
        assertEquals("com.example.hourly", ((TextView) lock.findViewById(R.id.txt_app_name)).getText().toString());
        // Exit must start an intent in the HOME category.
        lock.btn_exit.performClick();
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        shadowOf(lock).clickMenuItem(R.id.menu_unlock);
        Intent setup = shadowOf(lock).getNextStartedActivity();
        assertEquals(BlockSetupActivity.class.getName(), setup.getComponent().getClassName());
        assertNotNull(setup.getSerializableExtra("key_current_profile"));

        // A second service, started for the daily package, must unlock at the next midnight
        // instead.
        intent = open("com.example.daily", 2000);
        Calendar midnight = Calendar.getInstance();
        // The day is added first and the time fields are then zeroed, so at 14:37 today the
        // expected unlock is 00:00:00.000 tomorrow.
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals("com.example.daily", intent.getStringExtra(LockActivity.KEY_PACKAGE));
        assertNear(midnight, intent.getLongExtra(LockActivity.KEY_UNLOCK_TIME, 0));
    }

    @Test
    public void appStillInFrontIsLockedOnceBlockedAndNotAgainWhileTheLockShows() throws InterruptedException {
        SingleApp game = block("com.example.game", true);
        // The game is in front but not yet blocked, so no activity is started.
        assertNull(open("com.example.game", 1000));
        game.modeSettings.isQuickBlock = true;
        new AppBlockerDB(app).addToBlock(game);

        // No new event is added: the service already running must notice the new block, with the
        // same app still in front, within one idled second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.game", intent.getStringExtra(LockActivity.KEY_PACKAGE));

        // The app's own package now comes to the front, as it would while the lock screen shows.
        // The service must not start another lock.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(app.getPackageName(),
                System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The short sleep lets the clock move past the event's timestamp before the looper runs
        // the service's next checks.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unblockedOrPausedAppIsLeftAlone() {
        // Installed but never stored in AppBlockerDB.
        block("com.example.free", true);
        SingleApp paused = block("com.example.paused", false);
        paused.modeSettings.isQuickBlock = true;
        new AppBlockerDB(app).addToBlock(paused);

        assertNull(open("com.example.free", 2000));
        // Stored with quick block but with isEnabled false, so it must not be locked either.
        assertNull(open("com.example.paused", 1000));
    }
}
