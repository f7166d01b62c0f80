/*
 * Checks that the boot broadcast schedules LockService only when there is something to enforce: a
 * blocked app or an active device admin. boot() hands BootReceiver a BOOT_COMPLETED intent
 * directly, and the shadow alarm manager records what was scheduled. A match is a repeating alarm
 * whose PendingIntent targets LockService with action start_service.
 */
package m24apps.appblocker.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.appblock.LockService;
import m24apps.appblocker.model.SingleApp;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    private void boot() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void bootWithBlockedAppSchedulesLockService() {
        // Nothing is blocked and no admin is active yet, so this boot must schedule nothing.
        boot();
        assertNull(alarms.getNextScheduledAlarm());

        SingleApp game = new SingleApp();
        game.package_name = "com.example.game";
        game.isEnabled = true;
        game.modeSettings.isQuickBlock = true;
        // Enabled with quick block on; the second boot then finds a blocked app.
        new AppBlockerDB(app).addToBlock(game);
        boot();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Repeats every 60000 ms, one minute.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());
        assertEquals("start_service", service.getAction());
    }

    @Test
    public void bootWithUninstallProtectionSchedulesLockService() {
        // Only the admin is set here and no app is blocked, so the admin alone must be enough to
        // schedule the service.
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        boot();
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
