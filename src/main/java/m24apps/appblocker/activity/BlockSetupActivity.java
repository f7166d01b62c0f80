/*
 * Lets the user configure how a single app or a profile of apps is blocked, by editing one
 * BlockSettings object taken from the launching intent under KEY_PROFILE. Mode buttons, limit rows
 * and the notification switch change that object's modeSettings, blockNotification and isEnabled
 * fields. Each change goes through updateBlock, which redraws the pause and delete actions and
 * sets the refresh flag. Limit values are edited in BlockModeActivity and the profile's apps in
 * BlockProfileActivity; their results come back through onActivityResult, which rebuilds the
 * matching rows. Nothing is written to AppBlockerDB until the user leaves with unsaved changes and
 * confirms, after which the object is handed back to the caller as the result.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import m24apps.appblocker.MonitorApplication;
import m24apps.appblocker.appblock.ApkInfoExtractor;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.customview.LoadingDialog;
import m24apps.appblocker.fragment.AppStatsFragment;
import m24apps.appblocker.model.App;
import m24apps.appblocker.model.BlockSettings;
import m24apps.appblocker.model.LaunchLimitSetting;
import m24apps.appblocker.model.ModeSettings;
import m24apps.appblocker.model.Profile;
import m24apps.appblocker.model.ProfileStatus;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.model.TimeLimitSetting;
import m24apps.appblocker.model.UsageLimitSetting;
import m24apps.appblocker.util.AppUtils;
import m24apps.notisaver.service.NotificationWatcher;

/**
 * Quick Block excludes the three limit modes: each limit button checks btn_quick_block's selected
 * state first, and enabling Quick Block clears every limit list.
 */
public class BlockSetupActivity extends BaseActivity {

    /**
     * Extra holding the BlockSettings being edited; it is read in onCreate, passed on to
     * BlockProfileActivity, and put back in the result when changes are saved.
     */
    public static final String KEY_PROFILE = "key_current_profile";
    /**
     * Set to true in the result intent, together with RESULT_CANCELED, when the user declines to
     * save changes.
     */
    public static final String KEY_PROFILE_CANCELLED = "key_profile_cancelled";
    /**
     * Only the presence of this extra is checked; its value is ignored.
     */
    public static final String KEY_FROM_LOCK_PAGE = "key_from_lock_page";
    public static final int PROFILE_UPDATE = 101;
    public static final int APP_UPDATE = 102;
    /**
     * Request code for BlockProfileActivity; its result replaces blockSettings with the returned
     * Profile.
     */
    public static final int KEY_APPS_UPDATE = 104;
    /**
     * Request code for the system notification listener settings screen.
     */
    public static final int REQUEST_NOTIFICATION_ACCESS = 1011;

    @BindView(R.id.appCompatCheckBox)
    public Switch block_notification;

    @BindView(R.id.btn_quick_block)
    public TextView btn_quick_block;
    @BindView(R.id.btn_usage_limit)
    public TextView btn_usage_limit;
    @BindView(R.id.btn_launch_limit)
    public TextView btn_launch_limit;
    @BindView(R.id.btn_time_limit)
    public TextView btn_time_limit;
    /**
     * Each of these value containers holds one LinearLayout at child 0, and the rows for that mode
     * are added to it; the code reads getChildAt(0) and casts it, so the layout must keep that
     * structure.
     */
    @BindView(R.id.ll_time_limit_values)
    public LinearLayout ll_time_limit_values;
    @BindView(R.id.ll_usage_limit_values)
    public LinearLayout ll_usage_limit_values;
    @BindView(R.id.ll_launch_limit_values)
    public LinearLayout ll_launch_limit_values;
    @BindView(R.id.adsbanner)
    public LinearLayout adsbanner;
    @BindView(R.id.ll_profile_details)
    public LinearLayout ll_profile_details;

    public ApkInfoExtractor apkInfoExtractor;
    public AlertDialog quick_block_info, modeInfoAlert, blockModeOnAlert, modeAppliedAlert;
    /**
     * Unsaved-change flag, set by updateDB and by a profile apps update and cleared after saving;
     * while it is true, onBackPressed asks for confirmation instead of leaving.
     */
    public boolean refresh;
    public AppBlockerDB appBlockerDB;
    /**
     * The SingleApp or Profile being edited; every handler reads and mutates this one object, and
     * it is replaced outright when BlockProfileActivity returns a profile.
     */
    public BlockSettings blockSettings;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("BlockSetupActivity.onActivityResult " + requestCode + " " + resultCode);
        // Cleared on every result, which undoes the flag set just before the notification settings
        // screen is opened.
        Prefs.setBooleanPref(this, "PREF_STRICT_MODE_TEMP", false);
        // This branch tests access directly and ignores resultCode and data, so any return from
        // the settings screen can turn notification blocking on once access exists.
        if (requestCode == REQUEST_NOTIFICATION_ACCESS && isNotificationAccessGranted()) {
            block_notification.setChecked(true);
            blockSettings.blockNotification = true;
            enableBlock();
            startService(new Intent(this, NotificationWatcher.class));
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            // The returned ModeSettings replaces the whole object, and then only the rows of the
            // mode named in key_mode_type are rebuilt; the case labels must match the strings
            // passed to openModeSettings.
            if (requestCode == AppStatsFragment.MODE_UPDATE) {//from ModeSettings
                ModeSettings modeSettings = (ModeSettings) data.getSerializableExtra("key_mode_settings");
                blockSettings.modeSettings = modeSettings;
                System.out.println("BlockSetupActivity.onActivityResult " + modeSettings);
                String mode = data.getStringExtra("key_mode_type");
                // With no mode type, the new settings are kept, but no rows are redrawn and
                // nothing is marked unsaved.
                if (mode != null) {
                    switch (mode) {
                        case "Launch Limit":
                            addLaunchDetails();
                            break;
                        case "Usage Limit":
                            addUsageDetails();
                            break;
                        case "Specific Time Limit":
                            addTimeDetails();
                            break;
                    }
                    // enableBlock sets isEnabled and, through updateBlock, marks the change
                    // unsaved.
                    enableBlock();
                    showModeAppliedAlert(mode);
                }

            } else if (requestCode == KEY_APPS_UPDATE) {//from ProfileBlock
                Profile profile = (Profile) data.getSerializableExtra("key_current_profile");
                if (profile != null) {
                    System.out.println("BlockSetupActivity.onActivityResult apps update " + profile.apps.size());
                    // The returned Profile replaces blockSettings as a whole, so every later edit
                    // here acts on this new object.
                    blockSettings = profile;
                    refresh = true;

                    ((TextView) findViewById(R.id.txt_block_count)).setText(getString(R.string.apps_blocked_count, profile.apps.size()));
                    // Icons are looked up by package name, and any app whose icon view comes back
                    // null is left out, so the strip can show fewer icons than the count above it.
                    LinearLayout ll_profile_apps = findViewById(R.id.ll_profile_apps);
                    ll_profile_apps.removeAllViews();
                    for (App app : profile.apps) {
                        ImageView img_app_icon = apkInfoExtractor.getAppIconImageView(app.package_name);
                        if (img_app_icon != null) {
                            ll_profile_apps.addView(img_app_icon);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_mode);
        // Binding must follow setContentView so the @BindView fields resolve against this layout.
        ButterKnife.bind(this);

        appBlockerDB = new AppBlockerDB(this);
        adsbanner.addView(getBannerAds());
        if (getIntent().hasExtra(KEY_FROM_LOCK_PAGE)) {
            showSplashPassword();
        }
        // The extra must be present and must hold a SingleApp when isSingleAppBlock is true or a
        // Profile otherwise, since it is cast that way below.
        blockSettings = (BlockSettings) getIntent().getSerializableExtra(KEY_PROFILE);
        apkInfoExtractor = new ApkInfoExtractor(this);
        setupToolbar("Select Mode", true);

        // These edit links reopen BlockModeActivity for a mode that already has rows; the result
        // arrives under AppStatsFragment.MODE_UPDATE.
        findViewById(R.id.txt_usage_limit_edit).setOnClickListener(v -> openModeSettings("Usage Limit"));
        findViewById(R.id.txt_time_limit_edit).setOnClickListener(v -> openModeSettings("Specific Time Limit"));
        findViewById(R.id.txt_launch_limit_edit).setOnClickListener(v -> openModeSettings("Launch Limit"));

        if (blockSettings.isSingleAppBlock) {
            SingleApp singleApp = (SingleApp) blockSettings;
            ll_profile_details.addView(addSingleApp(singleApp));
        } else {
            Profile profile = (Profile) blockSettings;
            ll_profile_details.addView(addProfile(profile));
        }

        // The switch is set before its listener is attached, so this initial state applies
        // nothing.
        block_notification.setChecked(blockSettings.blockNotification);
        // Rows are built only when mode settings exist; each add*Details call also selects its
        // button when its list is non-empty.
        if (blockSettings.modeSettings != null) {
            if (blockSettings.modeSettings.isQuickBlock) {
                updateButton(btn_quick_block, true);
            }
            addUsageDetails();
            addTimeDetails();
            addLaunchDetails();
        }
        block_notification.setOnCheckedChangeListener((compoundButton, b) -> {
            System.out.println("BlockSetupActivity.setOnCheckedChangeListener");
            // A switch that already matches the stored flag, as when it is reset below or on
            // delete, has nothing to apply.
            if (b == blockSettings.blockNotification) {
                return;
            }
            // Non-premium users get the switch reset and an upgrade prompt, and blockSettings is
            // left unchanged.
            if (MonitorApplication.IS_PREMIUM) {
                if (isNotificationAccessGranted()) {
                    blockSettings.blockNotification = b;
                    if (b) {
                        enableBlock();
                        startService(new Intent(this, NotificationWatcher.class));
                    } else {
                        disableBlock();
                    }
                } else {
                    // Without access, the switch is put back, two flags are set and the system
                    // listener settings screen is opened; onActivityResult finishes turning
                    // blocking on if access was granted there.
                    block_notification.setChecked(false);
                    dontAskPassword = true;
                    Prefs.setBooleanPref(this, "PREF_STRICT_MODE_TEMP", true);
                    askNotificationPermission();
                }
            } else {
                block_notification.setChecked(false);
                showGoProAlert(R.string.block_notification);
            }
        });

        findViewById(R.id.ic_info_quick).setOnClickListener(v -> showModeDetails("Quick Block"));
        findViewById(R.id.ic_info_notification).setOnClickListener(v -> showModeDetails("Notification Block"));
    }

    /**
     * Builds one row for a limit value; its delete button removes both that row and the matching
     * setting through removeDetailRow.
     */
    private View addDetails(String mode, String message) {
        View rootView = View.inflate(this, R.layout.row_block_mode_value, null);
        ((TextView) rootView.findViewById(R.id.txt_value)).setText(message);

        ImageButton img_delete = rootView.findViewById(R.id.img_delete);
        img_delete.setTag(mode);
        img_delete.setOnClickListener(v -> removeDetailRow(mode, rootView));
        return rootView;
    }

    /**
     * The row's position in its container is used as the index into the settings list, which works
     * because add*Details adds rows in list order. The list entry must be removed before the view,
     * because indexOfChild returns -1 once the view is gone. Example: with three usage rows,
     * deleting the second removes index 1 and two rows remain, so the change is only marked
     * unsaved; deleting the last row disables the whole mode.
     */
    private void removeDetailRow(String mode, View rootView) {
        Gson gson = new Gson();
        LinearLayout ll;
        switch (mode) {
            case "Usage Limit":
                ll = ((LinearLayout) ll_usage_limit_values.getChildAt(0));
                blockSettings.modeSettings.usageLimitSettings.remove(ll.indexOfChild(rootView));
                System.out.println("BlockSetupActivity.removeDetailRow index:" + gson.toJson(blockSettings.modeSettings.usageLimitSettings));
                ll.removeView(rootView);
                if (ll.getChildCount() == 0) {
                    disableMode("Usage Limit");
                } else {
                    updateDB();
                }
                break;
            case "Specific Time Limit":
                ll = ((LinearLayout) ll_time_limit_values.getChildAt(0));
                blockSettings.modeSettings.timeLimitSettings.remove(ll.indexOfChild(rootView));
                System.out.println("BlockSetupActivity.removeDetailRow index:" + gson.toJson(blockSettings.modeSettings.timeLimitSettings));
                ll.removeView(rootView);
                if (ll.getChildCount() == 0) {
                    disableMode("Specific Time Limit");
                } else {
                    updateDB();
                }
                break;
            case "Launch Limit":
                ll = ((LinearLayout) ll_launch_limit_values.getChildAt(0));
                blockSettings.modeSettings.launchLimitSettings.remove(ll.indexOfChild(rootView));
                System.out.println("BlockSetupActivity.removeDetailRow index:" + gson.toJson(blockSettings.modeSettings.launchLimitSettings));
                ll.removeView(rootView);
                if (ll.getChildCount() == 0) {
                    disableMode("Launch Limit");
                } else {
                    updateDB();
                }
                break;
        }
    }

    /**
     * Rebuilds the usage rows from the list. An empty list leaves the container cleared but does
     * not hide it or deselect the button; disableMode does that. Requires modeSettings to be
     * non-null.
     */
    private void addUsageDetails() {
        LinearLayout ll_usage_limit = (LinearLayout) ll_usage_limit_values.getChildAt(0);
        ll_usage_limit.removeAllViews();
        if (blockSettings.modeSettings.usageLimitSettings.size() > 0) {
            for (UsageLimitSetting setting : blockSettings.modeSettings.usageLimitSettings) {
                ll_usage_limit.addView(addDetails("Usage Limit", setting.message));
            }
            updateButton(btn_usage_limit, true);
            ll_usage_limit_values.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like addUsageDetails, for the time-limit list.
     */
    private void addTimeDetails() {
        LinearLayout ll_time_limit = (LinearLayout) ll_time_limit_values.getChildAt(0);
        ll_time_limit.removeAllViews();
        if (blockSettings.modeSettings.timeLimitSettings.size() > 0) {
            for (TimeLimitSetting setting : blockSettings.modeSettings.timeLimitSettings) {
                ll_time_limit.addView(addDetails("Specific Time Limit", setting.message));
            }
            updateButton(btn_time_limit, true);
            ll_time_limit_values.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like addUsageDetails, for the launch-limit list.
     */
    private void addLaunchDetails() {
        LinearLayout ll_launch_limit = (LinearLayout) ll_launch_limit_values.getChildAt(0);
        ll_launch_limit.removeAllViews();
        if (blockSettings.modeSettings.launchLimitSettings.size() > 0) {
            for (LaunchLimitSetting setting : blockSettings.modeSettings.launchLimitSettings) {
                ll_launch_limit.addView(addDetails("Launch Limit", setting.message));
            }
            updateButton(btn_launch_limit, true);
            ll_launch_limit_values.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the header row for a single app: its name, its icon, an enable label chosen by
     * isEnabled, and the pause and delete actions.
     */
    private View addSingleApp(SingleApp singleApp) {
        System.out.println("BlockSetupActivity.addSingleApp " + singleApp.app_name + " " + singleApp.package_name);

        View rootView = View.inflate(this, R.layout.layout_single_app_row, null);

        ((TextView) rootView.findViewById(R.id.txt_block_name)).setText(getString(R.string.block_app, singleApp.app_name));
        ((ImageView) rootView.findViewById(R.id.app_icon)).setImageDrawable(apkInfoExtractor.getAppIconDrawable(singleApp.package_name));
        TextView txt_enabled_status = rootView.findViewById(R.id.txt_enabled_status);
        if (singleApp.isEnabled) {
            txt_enabled_status.setText(getString(R.string.profile_pause));
        } else {
            txt_enabled_status.setText(getString(R.string.profile_activate));
        }
        // The actions are set up here on the freshly inflated row; later refreshes in updateBlock
        // find them again by id through the activity.
        activateActionPause(rootView.findViewById(R.id.ll_pause));
        activateActionDelete(rootView.findViewById(R.id.ll_delete));
        return rootView;
    }

    /**
     * Builds the profile header: name, app count, icon strip, status text, and the pause, delete
     * and edit actions. The view is tagged with profileCode.
     */
    private View addProfile(Profile profile) {
        System.out.println("BlockSetupActivity.addProfile " + profile.isEnabled + " " + profile.profileName + " " + profile.apps.size());
        View rootView = View.inflate(this, R.layout.layout_profile_row, null);

        rootView.setTag(profile.profileCode);

        ((TextView) rootView.findViewById(R.id.txt_profile_name)).setText(profile.profileName);
        ((TextView) rootView.findViewById(R.id.txt_block_count)).setText(getString(R.string.apps_blocked_count, profile.apps.size()));

        rootView.findViewById(R.id.ll_profile_apps_na).setVisibility(profile.apps.size() == 0 ? View.VISIBLE : View.GONE);

        TextView txt_profile_status_msg = rootView.findViewById(R.id.txt_profile_active_msg);
        TextView txt_profile_status = rootView.findViewById(R.id.txt_profile_status);
        LinearLayout ll_profile_apps = rootView.findViewById(R.id.ll_profile_apps);
        for (App app : profile.apps) {
            ImageView img_app_icon = apkInfoExtractor.getAppIconImageView(app.package_name);
            if (img_app_icon != null) {
                ll_profile_apps.addView(img_app_icon);
            }
        }

        TextView txt_enabled_status = rootView.findViewById(R.id.txt_enabled_status);
        txt_enabled_status.setSelected(profile.isEnabled);
        System.out.println("BlockSetupActivity.addProfile " + profile.isEnabled);
        if (profile.isEnabled) {
            // profileStatus is read only for enabled profiles, so it must be non-null whenever
            // isEnabled is true.
            ProfileStatus profileStatus = profile.profileStatus;
            txt_profile_status.setText(profileStatus.active ? getString(R.string.profile_on) : getString(R.string.profile_off));
            txt_profile_status.setVisibility(View.VISIBLE);
            txt_profile_status.setEnabled(profileStatus.active);

            txt_profile_status_msg.setText(profileStatus.message);
            txt_enabled_status.setText(getString(R.string.profile_pause));
        } else {
            txt_enabled_status.setText(getString(R.string.profile_activate));
        }
        activateActionPause(rootView.findViewById(R.id.ll_pause));
        activateActionDelete(rootView.findViewById(R.id.ll_delete));
        // Editing apps passes the current blockSettings, including unsaved mode changes, to
        // BlockProfileActivity; its result comes back under KEY_APPS_UPDATE.
        rootView.findViewById(R.id.txt_profile_edit).setOnClickListener(v -> {
            Intent intent = new Intent(this, BlockProfileActivity.class);
            intent.putExtra(BlockSetupActivity.KEY_PROFILE, blockSettings);
            intent.putExtra("key_apps_update", true);
            startActivityForResult(intent, KEY_APPS_UPDATE);
        });
        txt_profile_status.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * The pause action is usable only while some blocking is configured, as reported by isBlocked.
     * When nothing is configured, it is disabled and greyed out with the pause label; otherwise
     * its label and selected state follow isEnabled. Disabled views deliver no clicks, so the
     * toggle runs only in the usable state. Example: with isEnabled true, the label reads pause
     * and is selected; a click flips isEnabled to false, and updateBlock redraws the label as
     * activate.
     */
    private void activateActionPause(LinearLayout ll_pause) {
        TextView txt_pause = (TextView) ll_pause.getChildAt(0);
        if (!isBlocked()) {
            ll_pause.setEnabled(false);
            txt_pause.setEnabled(false);
            txt_pause.setSelected(false);
            txt_pause.setText(getString(R.string.profile_pause));
            txt_pause.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause_disabled, 0, 0, 0);
        } else {
            ll_pause.setEnabled(true);
            txt_pause.setEnabled(true);
            txt_pause.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_status, 0, 0, 0);
            txt_pause.setText(blockSettings.isEnabled ? getString(R.string.profile_pause) : getString(R.string.profile_activate));
            txt_pause.setSelected(blockSettings.isEnabled);
        }
        ll_pause.setOnClickListener(v -> {
            System.out.println("BlockSetupActivity.activateActionPause2 " + blockSettings.isEnabled);
            blockSettings.isEnabled = !blockSettings.isEnabled;
            updateBlock();
        });
    }

    /**
     * Delete is enabled only while isBlocked() is true. Its click turns off notification blocking
     * and disables all four modes; each disableMode call ends in disableBlock, so after the last
     * call isEnabled becomes false because nothing is left blocked.
     */
    private void activateActionDelete(LinearLayout ll_delete) {
        ll_delete.setEnabled(isBlocked());
        ((TextView) ll_delete.getChildAt(0)).setEnabled(isBlocked());
        ll_delete.setOnClickListener(v -> {
            System.out.println("BlockSetupActivity.activateActionDelete");
            blockSettings.blockNotification = false;
            // The flag is cleared first, so the switch listener sees a matching value and returns
            // without acting.
            block_notification.setChecked(false);
            // disableMode writes into modeSettings, so it is created here when missing.
            if (blockSettings.modeSettings == null) {
                blockSettings.modeSettings = new ModeSettings();
            }
            disableMode("Quick Block");
            disableMode("Usage Limit");
            disableMode("Launch Limit");
            disableMode("Specific Time Limit");
        });
    }

    /**
     * Public handlers that take a View parameter fit Android's layout onClick signature. Selecting
     * Quick Block goes through a confirmation dialog, while deselecting it turns it off at once.
     */
    public void btnQuickBlock(View view) {
        if (!btn_quick_block.isSelected()) {
            showQuickBlockAlert();
        } else {
            disableMode("Quick Block");
        }
    }

    /**
     * A limit button either opens BlockModeActivity to add the mode or, if the mode is already
     * selected, clears it; while Quick Block is on, it first asks to turn Quick Block off.
     */
    public void btnTimeLimit(View view) {
        if (!btn_quick_block.isSelected()) {
            if (!btn_time_limit.isSelected()) {
                openModeSettings("Specific Time Limit");
            } else {
                disableMode("Specific Time Limit");
            }
        } else {
            quickBlockActiveAlert("Specific Time Limit");
        }
    }

    public void btnUsageLimit(View view) {
        if (!btn_quick_block.isSelected()) {
            if (!btn_usage_limit.isSelected()) {
                openModeSettings("Usage Limit");
            } else {
                disableMode("Usage Limit");
            }
        } else {
            quickBlockActiveAlert("Usage Limit");
        }
    }

    public void btnLaunchLimit(View view) {
        if (!btn_quick_block.isSelected()) {
            if (!btn_launch_limit.isSelected()) {
                openModeSettings("Launch Limit");
            } else {
                disableMode("Launch Limit");
            }
        } else {
            quickBlockActiveAlert("Launch Limit");
        }
    }

    /**
     * True when notifications are blocked, or when mode settings exist and have Quick Block on or
     * at least one limit entry; a null modeSettings counts as no modes.
     */
    private boolean isBlocked() {
        if (!blockSettings.blockNotification && (blockSettings.modeSettings == null || (!blockSettings.modeSettings.isQuickBlock && blockSettings.modeSettings.timeLimitSettings.size() <= 0 && blockSettings.modeSettings.usageLimitSettings.size() <= 0 && blockSettings.modeSettings.launchLimitSettings.size() <= 0))) {
            return false;
        }
        return true;
    }

    /**
     * Deselects the mode's button, hides and empties its rows and clears its settings, then
     * recomputes isEnabled from what is still blocked. Requires modeSettings to be non-null. An
     * unknown mode name skips straight to disableBlock.
     */
    private void disableMode(String mode) {
        switch (mode) {
            case "Quick Block":
                updateButton(btn_quick_block, false);
                blockSettings.modeSettings.isQuickBlock = false;
                break;
            case "Specific Time Limit":
                updateButton(btn_time_limit, false);
                ll_time_limit_values.setVisibility(View.GONE);
                ((LinearLayout) ll_time_limit_values.getChildAt(0)).removeAllViews();
                blockSettings.modeSettings.timeLimitSettings.clear();
                break;
            case "Usage Limit":
                updateButton(btn_usage_limit, false);
                ll_usage_limit_values.setVisibility(View.GONE);
                ((LinearLayout) ll_usage_limit_values.getChildAt(0)).removeAllViews();
                blockSettings.modeSettings.usageLimitSettings.clear();
                break;
            case "Launch Limit":
                updateButton(btn_launch_limit, false);
                ll_launch_limit_values.setVisibility(View.GONE);
                ((LinearLayout) ll_launch_limit_values.getChildAt(0)).removeAllViews();
                blockSettings.modeSettings.launchLimitSettings.clear();
                break;
        }
        disableBlock();
    }

    /**
     * Despite its name, it sets isEnabled to whatever isBlocked() reports, so the block stays
     * enabled while any mode or notification blocking remains.
     */
    private void disableBlock() {

        System.out.println("BlockSetupActivity.disableBlock");
        blockSettings.isEnabled = isBlocked();
        updateBlock();
    }

    /**
     * Passes the mode name and the current ModeSettings, which may be null, to BlockModeActivity;
     * the edited settings return in onActivityResult.
     */
    private void openModeSettings(String mode) {
        Intent modeIntent = new Intent(this, BlockModeActivity.class);
        modeIntent.putExtra("key_mode_type", mode);
        modeIntent.putExtra("key_mode_settings", blockSettings.modeSettings);
        startActivityForResult(modeIntent, AppStatsFragment.MODE_UPDATE);
    }

    /**
     * Forces isEnabled to true without consulting isBlocked, then redraws the actions and marks
     * the settings unsaved.
     */
    private void enableBlock() {
        System.out.println("BlockSetupActivity.enableBlock");
        blockSettings.isEnabled = true;

        updateBlock();
    }

    /**
     * Called only from the Quick Block dialog. It sets isQuickBlock before the other modes are
     * disabled, so their disableBlock calls keep isEnabled true.
     */
    private void enableQuickBlock() {
        updateButton(btn_quick_block, true);
        if (blockSettings.modeSettings == null) {
            blockSettings.modeSettings = new ModeSettings();
        }
        blockSettings.modeSettings.isQuickBlock = true;
        enableBlock();
    }

    /**
     * The selected state drives the button's look, and the label switches between the enabled and
     * disabled strings.
     */
    private void updateButton(TextView tv, boolean selected) {
        tv.setSelected(selected);
        tv.setText(getString(selected ? R.string.button_enabled : R.string.button_disabled));
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so the unsaved-changes prompt also applies
     * there.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    /**
     * The dialog is stored in quick_block_info before it is shown, so its button handlers can
     * close it. Confirming turns Quick Block on and clears the three limit modes.
     */
    private void showQuickBlockAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_quick_mode);
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
        builder.setView(alertLayout);

        ((TextView) alertLayout.findViewById(R.id.txt_positive)).setText(getString(R.string.btn_text_ok_block));

        ((TextView) alertLayout.findViewById(R.id.txt_message)).setText(getString(R.string.quick_block_info));
        alertLayout.findViewById(R.id.ll_negative).setOnClickListener(v -> {
            quick_block_info.cancel();
        });
        alertLayout.findViewById(R.id.ll_positive).setOnClickListener(v -> {
            quick_block_info.dismiss();
            enableQuickBlock();
            disableMode("Usage Limit");
            disableMode("Launch Limit");
            disableMode("Specific Time Limit");
            if (blockSettings.modeSettings != null) {
                if (blockSettings.modeSettings.launchLimitSettings != null) {
                    blockSettings.modeSettings.launchLimitSettings.clear();
                }
                if (blockSettings.modeSettings.timeLimitSettings != null) {
                    blockSettings.modeSettings.timeLimitSettings.clear();
                }
                if (blockSettings.modeSettings.usageLimitSettings != null) {
                    blockSettings.modeSettings.usageLimitSettings.clear();
                }
            }
        });

        builder.setCancelable(true);
        quick_block_info = builder.create();
        quick_block_info.show();
    }

    /**
     * Confirming turns Quick Block off and then opens the requested mode's settings; if that
     * screen returns without an OK result, Quick Block stays off.
     */
    private void quickBlockActiveAlert(String mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.switch_other_modes_title);
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
        builder.setView(alertLayout);

        ((TextView) alertLayout.findViewById(R.id.txt_positive)).setText(getString(R.string.btn_text_proceed));
        ((TextView) alertLayout.findViewById(R.id.txt_message)).setText(getString(R.string.disable_quick_mode));
        alertLayout.findViewById(R.id.ll_negative).setOnClickListener(v -> {
            blockModeOnAlert.cancel();
        });
        alertLayout.findViewById(R.id.ll_positive).setOnClickListener(v -> {
            blockModeOnAlert.dismiss();
            disableMode("Quick Block");
            openModeSettings(mode);
        });
        builder.setCancelable(true);
        blockModeOnAlert = builder.create();
        blockModeOnAlert.show();
    }

    /**
     * Central refresh after any change: it re-finds the pause and delete actions by id in the
     * activity's view tree, reapplies their state and marks the settings unsaved.
     */
    private void updateBlock() {
        activateActionPause(findViewById(R.id.ll_pause));
        activateActionDelete(findViewById(R.id.ll_delete));
        updateDB();
    }

    /**
     * Declining returns RESULT_CANCELED with KEY_PROFILE_CANCELLED and finishes. Accepting saves
     * blockSettings through AppBlockerDB on this thread, sets the OK result, clears refresh and
     * calls onBackPressed again, which now finishes through the superclass.
     */
    private void confirmChanges() {
        AppUtils.showADialog(this, getString(R.string.save_confirmation), getString(R.string.pindi_Yes), getString(R.string.pindi_NO), new DialogActionListner() {
            @Override
            public void onCancel() {
                Intent intent = new Intent();
                intent.putExtra(KEY_PROFILE_CANCELLED, true);
                setResult(Activity.RESULT_CANCELED, intent);
                BlockSetupActivity.this.finish();
            }

            @Override
            public void onPositiveButton() {
                final LoadingDialog dialog = new LoadingDialog(BlockSetupActivity.this);
                dialog.startLoadingDialog(R.string.saving);
                appBlockerDB.addToBlock(blockSettings);
                sendProfileUpdateIntent();
                refresh = false;
                dialog.dismissDialog();
                BlockSetupActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Only marks changes as unsaved; the database write happens in confirmChanges.
     */
    private void updateDB() {
        refresh = true;
    }

    @Override
    public void onBackPressed() {
        if (refresh) {
            confirmChanges();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the edited object back under KEY_PROFILE; the caller receives it when the activity
     * finishes.
     */
    private void sendProfileUpdateIntent() {
        Intent intent = new Intent();
        intent.putExtra(KEY_PROFILE, blockSettings);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The settings screen's own result code is not used; onActivityResult checks access afresh.
     */
    private void askNotificationPermission() {
        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQUEST_NOTIFICATION_ACCESS);
    }

    /**
     * Only Quick Block and Notification Block have messages; any other key shows its title with
     * the layout's default message.
     */
    private void showModeDetails(String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_info_dialog, null);
        builder.setView(alertLayout);
        ((TextView) alertLayout.findViewById(R.id.txt_title)).setText(key);

        TextView txt_message = alertLayout.findViewById(R.id.txt_message);
        switch (key) {
            case "Quick Block":
                txt_message.setText(getString(R.string.info_mode_quick));
                break;
            case "Notification Block":
                txt_message.setText(getString(R.string.info_mode_notification));
                break;
        }

        alertLayout.findViewById(R.id.ll_positive).setOnClickListener(v -> {
            modeInfoAlert.dismiss();
        });
        builder.setCancelable(true);
        modeInfoAlert = builder.create();
        modeInfoAlert.show();
    }

    /**
     * Confirms the mode just applied from BlockModeActivity; the dialog is stored before it is
     * shown so its button can dismiss it.
     */
    private void showModeAppliedAlert(String mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_save_dialog, null);
        builder.setView(alertLayout);

        ((TextView) alertLayout.findViewById(R.id.txt_title)).setText(getString(R.string.save_mode_title, mode));

        alertLayout.findViewById(R.id.ll_positive).setOnClickListener(v -> {
            modeAppliedAlert.dismiss();
        });

        builder.setCancelable(true);
        modeAppliedAlert = builder.create();
        modeAppliedAlert.show();
    }
}
