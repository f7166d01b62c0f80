/*
 * Builds a form for one block mode, collects days, a count or a time window, and appends the
 * matching setting to a ModeSettings received through the intent. The form's sections are shown or
 * hidden by the mode string, and saveMode checks the input for that mode before building anything.
 * The time pickers and setTime keep timeDuration and the two labels in step. The whole
 * ModeSettings, with its earlier settings, goes back to the caller together with the mode string.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import m24apps.appblocker.appblock.Constants;
import m24apps.appblocker.model.LaunchLimitSetting;
import m24apps.appblocker.model.ModeSettings;
import m24apps.appblocker.model.TimeDuration;
import m24apps.appblocker.model.TimeLimitSetting;
import m24apps.appblocker.model.UsageLimitSetting;

/**
 * Adds one setting of one mode ("Usage Limit", "Launch Limit" or "Specific Time Limit") to the
 * given ModeSettings and hands both back with RESULT_OK.
 */
public class BlockModeActivity extends BaseActivity {

    /**
     * Intent key for the mode string. The same string also labels the toolbar and picks the
     * sections and the switch branch.
     */
    public static final String KEY_MODE_TYPE = "key_mode_type";
    /**
     * Key under which the ModeSettings comes in and goes back out; a missing one starts from an
     * empty ModeSettings.
     */
    public static final String KEY_MODE_SETTINGS = "key_mode_settings";

    public String mode;
    public ModeSettings modeSettings;
    public EditText et_count;
    public RadioGroup rg_unit, rg_window;
    public TextView txt_start_time, txt_end_time;
    public List<CheckBox> dayBoxes = new ArrayList<>();
    /**
     * Holds the chosen start and end as hour, minute and display text. setTime is the only writer,
     * so the three values never disagree.
     */
    public TimeDuration timeDuration = new TimeDuration();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_mode);

        mode = getIntent().getStringExtra(KEY_MODE_TYPE);
        modeSettings = (ModeSettings) getIntent().getSerializableExtra(KEY_MODE_SETTINGS);
        if (modeSettings == null) {
            modeSettings = new ModeSettings();
        }
        setupToolbar(mode, true);

        et_count = findViewById(R.id.et_count);
        rg_unit = findViewById(R.id.rg_unit);
        rg_window = findViewById(R.id.rg_window);
        txt_start_time = findViewById(R.id.txt_start_time);
        txt_end_time = findViewById(R.id.txt_end_time);

        // The count field shows for the two count modes and the unit radio group only for "Usage
        // Limit"; the time section shows only for "Specific Time Limit".
        boolean isTime = "Specific Time Limit".equals(mode);
        findViewById(R.id.ll_count_section).setVisibility(isTime ? View.GONE : View.VISIBLE);
        rg_unit.setVisibility("Usage Limit".equals(mode) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_time_section).setVisibility(isTime ? View.VISIBLE : View.GONE);

        LinearLayout daysLayout = findViewById(R.id.ll_days);
        // Calendar.SUNDAY to SATURDAY is 1 to 7. Each box carries its day number as tag, and
        // fullnamesOfDays is indexed by that number. Every day starts checked.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(Constants.fullnamesOfDays[day]);
            checkBox.setTextColor(0xFF212121);
            checkBox.setTag(day);
            checkBox.setChecked(true);
            dayBoxes.add(checkBox);
            daysLayout.addView(checkBox);
        }

        // The defaults are 9:00 to 17:00, which is 540 to 1020 minutes and passes the order check
        // in saveMode.
        setTime(true, 9, 0);
        setTime(false, 17, 0);
        txt_start_time.setOnClickListener(v -> pickTime(true));
        txt_end_time.setOnClickListener(v -> pickTime(false));

        findViewById(R.id.btn_save_mode).setOnClickListener(v -> saveMode());
    }

    /**
     * Opens the picker at the current start or end value and writes the pick back through setTime;
     * 24-hour display follows the device setting.
     */
    private void pickTime(boolean start) {
        new TimePickerDialog(this, (view, hourOfDay, minute) -> setTime(start, hourOfDay, minute),
                start ? timeDuration.startHour : timeDuration.endHour,
                start ? timeDuration.startMinute : timeDuration.endMinute,
                DateFormat.is24HourFormat(this)).show();
    }

    /**
     * Updates the numbers, the stored display text and the label together, so the picker's next
     * start point and the message text match what is shown.
     */
    public void setTime(boolean start, int hour, int minute) {
        String text = formatTime(hour, minute);
        if (start) {
            timeDuration.startHour = hour;
            timeDuration.startMinute = minute;
            timeDuration.startDuration = text;
            txt_start_time.setText(getString(R.string.block_start_time) + ": " + text);
        } else {
            timeDuration.endHour = hour;
            timeDuration.endMinute = minute;
            timeDuration.endDuration = text;
            txt_end_time.setText(getString(R.string.block_end_time) + ": " + text);
        }
    }

    /**
     * Formats as 12-hour time with an AM or PM marker, so 17 and 0 become "05:00 PM" in an English
     * locale.
     */
    private String formatTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * An empty or non-numeric field gives 0, which both count modes reject with the same toast as
     * a zero count.
     */
    private int readCount() {
        try {
            return Integer.parseInt(et_count.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fails with a toast, leaving the screen open, when no day is checked, when a count mode has a
     * count of 0 or less, or when the end time is not after the start time.
     */
    private void saveMode() {
        List<Integer> days = new ArrayList<>();
        StringBuilder dayNames = new StringBuilder();
        for (CheckBox checkBox : dayBoxes) {
            if (checkBox.isChecked()) {
                int day = (int) checkBox.getTag();
                days.add(day);
                if (dayNames.length() > 0) {
                    dayNames.append(", ");
                }
                // Short day names are the first three letters; with Sunday and Monday checked,
                // dayNames becomes "Sun, Mon".
                dayNames.append(Constants.fullnamesOfDays[day].substring(0, 3));
            }
        }
        if (days.isEmpty()) {
            Toast.makeText(this, R.string.block_choose_day, Toast.LENGTH_SHORT).show();
            return;
        }
        String dayText = days.size() == 7 ? getString(R.string.block_every_day) : dayNames.toString();
        String window = getString(rg_window.getCheckedRadioButtonId() == R.id.rb_per_day ?
                R.string.mode_value_day : R.string.mode_value_hour);
        // 1 means per day and 0 means per hour. The radio group is read again here, with the same
        // test as the window text.
        int perDay = rg_window.getCheckedRadioButtonId() == R.id.rb_per_day ? 1 : 0;

        switch (mode) {
            case "Usage Limit": {
                int count = readCount();
                if (count <= 0) {
                    Toast.makeText(this, R.string.block_enter_count, Toast.LENGTH_SHORT).show();
                    return;
                }
                UsageLimitSetting setting = new UsageLimitSetting();
                setting.selectedDays = days;
                setting.usageCount = count;
                // 1 means the count is in hours and 0 in minutes. The same value also picks the
                // unit word in the message.
                setting.usageInType = rg_unit.getCheckedRadioButtonId() == R.id.rb_hours ? 1 : 0;
                setting.usageOutType = perDay;
                setting.message = getString(R.string.block_usage_message, count,
                        getString(setting.usageInType == 1 ? R.string.block_unit_hours : R.string.block_unit_minutes),
                        window, dayText);
                modeSettings.usageLimitSettings.add(setting);
                break;
            }
            case "Launch Limit": {
                int count = readCount();
                if (count <= 0) {
                    Toast.makeText(this, R.string.block_enter_count, Toast.LENGTH_SHORT).show();
                    return;
                }
                LaunchLimitSetting setting = new LaunchLimitSetting();
                setting.selectedDays = days;
                setting.launchCount = count;
                setting.launchCheck = perDay;
                setting.message = getString(R.string.block_launch_message, count, window, dayText);
                modeSettings.launchLimitSettings.add(setting);
                break;
            }
            case "Specific Time Limit": {
                // Compares minutes since midnight, e.g. 9:00 is 540 and 17:00 is 1020. An end
                // equal to or before the start is rejected, so a window never crosses midnight.
                if (timeDuration.endHour * 60 + timeDuration.endMinute <= timeDuration.startHour * 60 + timeDuration.startMinute) {
                    Toast.makeText(this, R.string.block_time_order, Toast.LENGTH_SHORT).show();
                    return;
                }
                TimeLimitSetting setting = new TimeLimitSetting();
                setting.selectedDays = days;
                setting.timeDuration = timeDuration;
                setting.message = getString(R.string.block_time_message, timeDuration.startDuration,
                        timeDuration.endDuration, dayText);
                modeSettings.timeLimitSettings.add(setting);
                break;
            }
            default:
                // An unknown mode returns without a result and leaves the screen open.
                return;
        }

        // The caller gets back the same ModeSettings it sent, with one setting appended, together
        // with the mode string.
        Intent data = new Intent();
        data.putExtra(KEY_MODE_SETTINGS, modeSettings);
        data.putExtra(KEY_MODE_TYPE, mode);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
