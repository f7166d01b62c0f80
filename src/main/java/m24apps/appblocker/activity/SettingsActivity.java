/*
 * The switches show stored state: onResume reloads both, from the PIN lock preference and from the
 * device admin state. A tap only starts a change. Turning a switch on first sets it back to off
 * and opens PinActivity or the device admin page; the switch then shows on only once the change
 * has really happened.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.m24apps.appblocker.R;

import m24apps.appblocker.util.DeviceAdminHelper;

/**
 * PIN lock, uninstall protection and the FAQ.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Request code for PinActivity; the result is not read here, because onResume reloads the
     * preference that PinActivity writes.
     */
    public static final int REQUEST_SET_PIN = 1301;

    public SwitchCompat switch_pin_lock;
    public SwitchCompat switch_uninstall_protection;

    public static void start(Activity callingActivity) {
        callingActivity.startActivity(new Intent(callingActivity, SettingsActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(getString(R.string.settings_title), true);

        switch_pin_lock = findViewById(R.id.switch_pin_lock);
        switch_uninstall_protection = findViewById(R.id.switch_uninstall_protection);

        // The PIN lock is on only once a PIN has been set; PinActivity then turns the preference on.
        switch_pin_lock.setOnClickListener(view -> {
            if (switch_pin_lock.isChecked()) {
                // Puts back the flip made by the tap, so the switch stays off if setting the PIN
                // is cancelled.
                switch_pin_lock.setChecked(false);
                Intent intent = new Intent(this, PinActivity.class);
                intent.putExtra(PinActivity.KEY_SET_PIN, true);
                startActivityForResult(intent, REQUEST_SET_PIN);
            } else {
                // Turning the lock off leaves the stored PIN in place; only the flag is cleared.
                Prefs.setBooleanPref(this, "PREF_SHOW_PASSWORD", false);
            }
        });

        switch_uninstall_protection.setOnClickListener(view -> {
            if (switch_uninstall_protection.isChecked()) {
                // Reset for the same reason as the PIN switch; onResume shows the real device
                // admin state on return.
                switch_uninstall_protection.setChecked(false);
                // The system page stops this screen; coming back from it asks no PIN.
                dontAskPassword = true;
                DeviceAdminHelper.enableDeviceAdmin(this);
            } else {
                DeviceAdminHelper.disableDeviceAdmin(this);
            }
        });

        findViewById(R.id.txt_settings_faq).setOnClickListener(view -> FAQActivity.start(this));
    }

    /**
     * The only place that sets the switches from state, run again each time PinActivity or the
     * device admin page returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch_pin_lock.setChecked(Prefs.getBooleanPref(this, "PREF_SHOW_PASSWORD", false));
        switch_uninstall_protection.setChecked(DeviceAdminHelper.isDeviceAdminEnabled(this));
    }
}
