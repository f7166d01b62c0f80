/*
 * Follows the usage-access permission path. With access denied, LauncherActivity shows the allow
 * text, and tapping its row starts MonitorService with the check action. The service opens the
 * system usage-access settings and polls. Once access is granted, it starts the home screen and
 * then this page again, which now forwards to DashboardActivity and finishes.
 */
package m24apps.appblocker.activity;

import static m24apps.appblocker.UiSteps.context;
import static m24apps.appblocker.UiSteps.setUsageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import m24apps.appblocker.service.MonitorService;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void usageRowStartsMonitorServiceAndGrantingGoesOnToDashboard() {
        Application app = (Application) context();
        // Access is denied before the page is built, so the status row reads perm_allow.
        setUsageAccess(false);
        LauncherActivity page = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(app.getString(R.string.perm_allow),
                ((TextView) page.findViewById(R.id.txt_perm_usage_status)).getText().toString());

        page.findViewById(R.id.ll_perm_usage).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MonitorService.class.getName(), service.getComponent().getClassName());
        assertEquals(MonitorService.SERVICE_ACTION_CHECK_USAGE_ACCESS, service.getStringExtra(MonitorService.SERVICE_ACTION));

        // The service opens the system page and polls until access is granted.
        Robolectric.buildService(MonitorService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        setUsageAccess(true);
        // The looper clock is advanced by two check intervals so that at least one poll sees the
        // granted mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MonitorService.CHECK_INTERVAL * 2));
        // Most recent first: the page again, after the home screen.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());

        // Rebuilt from the intent the service sent, the page now has access and goes straight to
        // the dashboard.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class, back).setup().get();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
