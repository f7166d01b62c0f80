/*
 * Runs in one of two modes chosen by KEY_SET_PIN: checking the stored PIN, or setting a new PIN by
 * entering it twice. onPinEntered clears the field and the error on every press, then either
 * compares the entry with PREF_PIN or moves through the two-step entry with firstPin. Setting a
 * PIN also turns the lock preference on and answers RESULT_OK.
 */
package m24apps.appblocker.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

/**
 * Sets the PIN (entered twice, started with KEY_SET_PIN) or asks for it before the app may be used.
 * Back while asking leaves the app.
 */
public class PinActivity extends BaseActivity {
    public static final String KEY_SET_PIN = "key_set_pin";
    public static final String PREF_PIN = "PREF_PIN";

    public boolean isSetPin;
    /**
     * Null while waiting for the first entry, and reset to null after a mismatch so the user
     * starts over.
     */
    public String firstPin;

    public TextView txt_pin_title;
    public TextView txt_pin_error;
    public EditText edt_pin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        isSetPin = getIntent().getBooleanExtra(KEY_SET_PIN, false);

        txt_pin_title = findViewById(R.id.txt_pin_title);
        txt_pin_error = findViewById(R.id.txt_pin_error);
        edt_pin = findViewById(R.id.edt_pin);

        txt_pin_title.setText(isSetPin ? R.string.pin_new : R.string.pin_enter);
        findViewById(R.id.btn_pin_ok).setOnClickListener(view -> onPinEntered(edt_pin.getText().toString()));
    }

    private void onPinEntered(String pin) {
        edt_pin.setText("");
        txt_pin_error.setText("");

        if (!isSetPin) {
            // With no PIN stored the lookup gives null, so no entry matches and every try shows
            // the wrong-PIN error.
            if (pin.equals(Prefs.getStringPref(this, PREF_PIN))) {
                finish();
            } else {
                txt_pin_error.setText(R.string.pin_wrong);
            }
            return;
        }

        // Only set mode rejects an empty entry; in check mode an empty entry fails the comparison
        // instead.
        if (pin.isEmpty()) {
            txt_pin_error.setText(R.string.pin_empty);
        } else if (firstPin == null) {
            firstPin = pin;
            txt_pin_title.setText(R.string.pin_confirm);
        } else if (firstPin.equals(pin)) {
            Prefs.setStringPref(this, PREF_PIN, pin);
            // Saving a PIN also turns the PIN lock on, which SettingsActivity shows as its switch
            // state.
            Prefs.setBooleanPref(this, "PREF_SHOW_PASSWORD", true);
            showToast(getString(R.string.pin_set));
            setResult(RESULT_OK);
            finish();
        } else {
            firstPin = null;
            txt_pin_title.setText(R.string.pin_new);
            txt_pin_error.setText(R.string.pin_mismatch);
        }
    }

    @Override
    public void onBackPressed() {
        if (isSetPin) {
            super.onBackPressed();
        } else {
            // Without the PIN the app stays closed.
            finishAffinity();
        }
    }

    @Override
    public void onRestart() {
        // This screen already asks for the PIN.
        dontAskPassword = true;
        super.onRestart();
    }
}
