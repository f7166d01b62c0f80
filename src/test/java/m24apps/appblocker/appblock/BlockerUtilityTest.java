/*
 * Checks BlockerUtility's verdict for one package stored in AppBlockerDB. A time window on today's
 * weekday blocks inside it and gives the window end as the unlock time, and a later window does
 * not block. A launch limit of 3, counted from usage events, blocks at the third launch.
 * AppBlockPreference reports a profile active inside its window. The default time zone is moved so
 * that local time is about noon during each test, and the hours used are fixed around it.
 */
package m24apps.appblocker.appblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import m24apps.appblocker.model.LaunchLimitSetting;
import m24apps.appblocker.model.ProfileOLD;
import m24apps.appblocker.model.ProfileStatus;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.model.TimeDuration;
import m24apps.appblocker.model.TimeLimitSetting;

@RunWith(RobolectricTestRunner.class)
public class BlockerUtilityTest {

    private static final String PKG = "com.example.video";
    private static final long HOUR = 60L * 60 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();
    private TimeZone savedZone;

    /** A zone in which it is about noon now, so the windows below never cross midnight. */
    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        // This is milliseconds since UTC midnight, and the offset 12h minus it makes local time
        // noon. At 15:00 UTC the offset is -3h, giving 12:00 local. The offset stays between -12h
        // and +12h, which fits in an int.
        long msOfDay = System.currentTimeMillis() % (24 * HOUR);
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - msOfDay), "Noon"));
    }

    @After
    public void tearDown() {
        // The saved zone is restored so the shifted zone does not leak into other tests.
        TimeZone.setDefault(savedZone);
    }

    private int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    private SingleApp blockedApp() {
        SingleApp app = new SingleApp();
        app.package_name = PKG;
        app.app_name = "Video";
        app.isEnabled = true;
        return app;
    }

    private void blockBetween(int startHour, int endHour) {
        SingleApp app = blockedApp();
        TimeLimitSetting setting = new TimeLimitSetting();
        // Only today's weekday is selected, so the window applies today and on no other day.
        setting.selectedDays = Collections.singletonList(today());
        setting.timeDuration.startHour = startHour;
        setting.timeDuration.endHour = endHour;
        app.modeSettings.timeLimitSettings.add(setting);
        new AppBlockerDB(context).addToBlock(app);
    }

    @Test
    public void blockedInsideTimeWindowUntilItsEnd() {
        // A window from 11 to 13 contains the shifted noon.
        blockBetween(11, 13);
        BlockerUtility utility = new BlockerUtility(context, PKG);
        assertTrue(utility.isAppBlocked());
        assertEquals("Specific Time Limit", utility.getBlockMode());

        Calendar end = Calendar.getInstance();
        // The unlock time is expected to be exactly 13:00:00.000 today in local time.
        end.set(Calendar.HOUR_OF_DAY, 13);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        assertEquals(end.getTimeInMillis(), utility.getUnlockTime());
    }

    @Test
    public void notBlockedOutsideTimeWindow() {
        // This window starts after noon, so the app must not be blocked now.
        blockBetween(14, 15);
        assertFalse(new BlockerUtility(context, PKG).isAppBlocked());
    }

    @Test
    public void launchLimitIsHitAtTheNthLaunchToday() {
        SingleApp app = blockedApp();
        LaunchLimitSetting setting = new LaunchLimitSetting();
        setting.selectedDays = Collections.singletonList(today());
        setting.launchCount = 3;
        setting.launchCheck = 1;
        app.modeSettings.launchLimitSettings.add(setting);
        new AppBlockerDB(context).addToBlock(app);

        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        // Events start an hour ago and are a minute apart, so all nine fall before now and on the
        // same local day.
        long time = System.currentTimeMillis() - HOUR;
        for (int launch = 1; launch <= 3; launch++) {
            usage.addEvent(PKG, time += 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            usage.addEvent(PKG, time += 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
            // Another app comes to the foreground after each round. A fresh BlockerUtility per
            // round must report blocked only once three launches are recorded.
            usage.addEvent("com.example.other", time += 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            BlockerUtility utility = new BlockerUtility(context, PKG);
            assertEquals(launch == 3, utility.isAppBlocked());
            if (launch == 3) {
                assertEquals("Launch Limit", utility.getBlockMode());
            }
        }
    }

    @Test
    public void profileIsActiveInsideItsWindowOnASelectedDay() {
        ProfileOLD profile = new ProfileOLD();
        profile.selectedDays.add(today());
        TimeDuration window = new TimeDuration();
        window.startHour = 11;
        window.endHour = 13;
        // The message is expected to quote this endDuration text as given.
        window.endDuration = "01:00 PM";
        profile.timeDurations.add(window);
        ProfileStatus status = new AppBlockPreference(context).getProfileStatus(profile);
        assertTrue(status.active);
        assertEquals("Active until 01:00 PM", status.message);
    }
}
