/*
 * Covers SettingsActivity's PIN lock and uninstall protection, along with PinActivity and the FAQ
 * page. Turning on the PIN switch starts PinActivity in set mode, where the PIN must be typed
 * twice and match before PREF_SHOW_PASSWORD is set; the dashboard then asks for it when it opens
 * and on restart. A stored PIN is checked in ask mode, where only the right PIN or back finishes
 * the page. Uninstall protection requests device admin for AdminReceiver; when that admin is
 * active, the switch shows on and turning it off removes the admin.
 */
package m24apps.appblocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import m24apps.appblocker.receiver.AdminReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Types the text into the PIN field and presses OK, one entry per call.
     */
    private static void enter(PinActivity pin, String text) {
        pin.edt_pin.setText(text);
        pin.findViewById(R.id.btn_pin_ok).performClick();
    }

    @Test
    public void pinIsSetThenAskedOnRestart() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settings.switch_pin_lock.performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), request.getComponent().getClassName());

        PinActivity pin = Robolectric.buildActivity(PinActivity.class, request).setup().get();
        // An empty entry, then 1234, then a mismatching 9999. The mismatch must show pin_mismatch
        // without finishing or setting the pref, and two matching 1234 entries after it must
        // finish the page.
        enter(pin, "");
        enter(pin, "1234");
        enter(pin, "9999");
        assertEquals(app.getString(R.string.pin_mismatch), pin.txt_pin_error.getText().toString());
        assertFalse(pin.isFinishing());
        assertFalse(Prefs.getBooleanPref(app, "PREF_SHOW_PASSWORD", false));
        enter(pin, "1234");
        enter(pin, "1234");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertTrue(Prefs.getBooleanPref(app, "PREF_SHOW_PASSWORD", false));

        // The result goes back to settings, and a pause and resume let the switch show the stored
        // state.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertTrue(settings.switch_pin_lock.isChecked());

        // The dashboard asks for the PIN when it opens and when the user comes back to it.
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals(PinActivity.class.getName(), shadowOf(dashboard.get()).getNextStartedActivity().getComponent().getClassName());
        // Stop, restart and resume stand for leaving the dashboard and coming back. The new
        // request must not carry KEY_SET_PIN, so the page opens in ask mode.
        dashboard.pause().stop().restart().resume();
        Intent ask = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(ask.getBooleanExtra(PinActivity.KEY_SET_PIN, false));
    }

    @Test
    public void onlyTheRightPinLetsTheUserIn() {
        // A stored PIN with PREF_SHOW_PASSWORD on makes PinActivity check the entry instead of
        // setting a new PIN.
        Prefs.setStringPref(app, PinActivity.PREF_PIN, "1234");
        Prefs.setBooleanPref(app, "PREF_SHOW_PASSWORD", true);
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        enter(pin, "4321");
        assertFalse(pin.isFinishing());
        assertEquals(app.getString(R.string.pin_wrong), pin.txt_pin_error.getText().toString());
        enter(pin, "1234");
        assertTrue(pin.isFinishing());

        PinActivity other = Robolectric.buildActivity(PinActivity.class).setup().get();
        // Back on the ask page must finish it.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void uninstallProtectionAsksForDeviceAdmin() {
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.switch_uninstall_protection.performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        // With the admin marked active before a new settings page is built, the switch starts
        // checked, and clicking it must deactivate the admin.
        shadowOf(dpm).setActiveAdmin(admin);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.switch_uninstall_protection.isChecked());
        settings.switch_uninstall_protection.performClick();
        assertFalse(dpm.isAdminActive(admin));

        // Tapping the first FAQ entry must expand faq1 in place and start no activity.
        settings.findViewById(R.id.txt_settings_faq).performClick();
        Intent faq = shadowOf(settings).getNextStartedActivity();
        FAQActivity faqActivity = Robolectric.buildActivity(FAQActivity.class, faq).setup().get();
        faqActivity.findViewById(R.id.layout_faq1).performClick();
        assertEquals(View.VISIBLE, faqActivity.faq1.getVisibility());
        assertNull(shadowOf(faqActivity).getNextStartedActivity());
    }
}
