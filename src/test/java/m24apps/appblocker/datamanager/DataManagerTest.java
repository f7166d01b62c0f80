/*
 * Checks DataManager.getCurrentAppDetails against an event timeline laid inside the current hour.
 * The timeline has an app that has been in front since before midnight, left early in the hour and
 * came back, and is still in front. Launch counts and foreground time are checked for today and
 * for this hour.
 */
package m24apps.appblocker.datamanager;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static m24apps.appblocker.datamanager.UsageFixture.context;
import static m24apps.appblocker.datamanager.UsageFixture.event;
import static m24apps.appblocker.datamanager.UsageFixture.midnight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void currentHourAndTodayAcrossTheHourAndMidnightWithAnAppStillInFront() throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long hour = calendar.getTimeInMillis();
        // At least 4 s into the hour is needed so that h/8 steps are distinct positive times.
        // Example: at 14:00:10, h is 10000, x leaves at +2500, y runs from +5000 to +7500 and x
        // returns at +8750.
        if (System.currentTimeMillis() - hour < 4000) Thread.sleep(4000);
        long now = System.currentTimeMillis();
        long h = now - hour;
        // x: in front since before midnight until a quarter into this hour, then launched again and still in front
        event("com.example.x", midnight() - 600_000, MOVE_TO_FOREGROUND);
        event("com.example.x", hour + h / 4, MOVE_TO_BACKGROUND);
        event("com.example.y", hour + h / 2, MOVE_TO_FOREGROUND);
        event("com.example.y", hour + 3 * h / 4, MOVE_TO_BACKGROUND);
        event("com.example.x", hour + 7 * h / 8, MOVE_TO_FOREGROUND);

        AppData x = DataManager.getInstance().getCurrentAppDetails(context(), "com.example.x");
        // x is still in front, so its usage runs up to the moment of the call. It may exceed the
        // expected value by at most the time the call took.
        long slack = System.currentTimeMillis() - now;
        long running = now - (hour + 7 * h / 8);
        // The foreground move before midnight is not a launch today, so only the return at 7h/8
        // counts, both for today and for this hour.
        assertEquals(1, x.mCount);
        assertEquals(1, x.mCurrentHourCount);
        // Today's time for x counts from midnight, not from the earlier foreground event, to its
        // leaving at h/4, plus the session still running.
        long today = hour + h / 4 - midnight() + running;
        assertTrue(x.mUsageTime + " ~ " + today, x.mUsageTime >= today && x.mUsageTime <= today + slack);
        long thisHour = h / 4 + running;
        assertTrue(x.mCurrentHourUsage >= thisHour && x.mCurrentHourUsage <= thisHour + slack);

        AppData y = DataManager.getInstance().getCurrentAppDetails(context(), "com.example.y");
        assertEquals(1, y.mCount);
        assertEquals(1, y.mCurrentHourCount);
        // y's session is closed, so its time is exact: h/4 ms, both today and this hour.
        assertEquals(3 * h / 4 - h / 2, y.mUsageTime);
        assertEquals(3 * h / 4 - h / 2, y.mCurrentHourUsage);
    }
}
