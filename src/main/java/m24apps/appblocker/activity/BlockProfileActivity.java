/*
 * Lets the user rename a profile and pick its apps from one list of checkboxes, each holding its
 * App object as tag. Save collects the checked Apps, writes the profile through AppBlockerDB and
 * returns it to the caller. The profile must come in the intent, because onCreate reads its name
 * and apps without a null check.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.appblock.ApkInfoExtractor;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.model.App;
import m24apps.appblocker.model.Profile;

/**
 * Edits the name and the apps of the profile passed under key_current_profile, stores it and
 * returns it under the same key with RESULT_OK. key_apps_update marks an existing profile.
 */
public class BlockProfileActivity extends BaseActivity {

    public Profile profile;
    public EditText et_profile_name;
    public LinearLayout ll_apps;
    public ApkInfoExtractor apkInfoExtractor;
    public AppBlockerDB appBlockerDB;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_profile);

        appBlockerDB = new AppBlockerDB(this);
        apkInfoExtractor = new ApkInfoExtractor(this);
        profile = (Profile) getIntent().getSerializableExtra(BlockSetupActivity.KEY_PROFILE);
        // Only picks the toolbar title; saving works the same either way.
        boolean appsUpdate = getIntent().getBooleanExtra("key_apps_update", false);
        setupToolbar(getString(appsUpdate ? R.string.block_title_edit_profile : R.string.block_title_create_profile), true);

        et_profile_name = findViewById(R.id.et_profile_name);
        ll_apps = findViewById(R.id.ll_apps);
        et_profile_name.setText(profile.profileName);

        // The profile's own apps come first, checked; the other installed apps follow.
        for (App app : profile.apps) {
            ll_apps.addView(addAppRow(app, true));
        }
        // The profile's apps are passed in so the installed list can be built around them.
        for (App app : apkInfoExtractor.getAllInstalledApk(profile.apps)) {
            ll_apps.addView(addAppRow(app, false));
        }

        findViewById(R.id.btn_save_profile).setOnClickListener(v -> saveProfile());
    }

    /**
     * The App travels as the checkbox tag, and saveProfile reads it back from there. The icon is
     * set at the end side with explicit bounds, because setCompoundDrawablesRelative uses the
     * drawable's own bounds; when no icon is found the row has text only.
     */
    private CheckBox addAppRow(App app, boolean checked) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(app.name);
        checkBox.setTextColor(0xFF212121);
        checkBox.setTag(app);
        checkBox.setChecked(checked);
        Drawable icon = apkInfoExtractor.getAppIconDrawable(app.package_name);
        if (icon != null) {
            icon.setBounds(0, 0, apkInfoExtractor.apk_dimen, apkInfoExtractor.apk_dimen);
            checkBox.setCompoundDrawablesRelative(null, null, icon, null);
        }
        return checkBox;
    }

    /**
     * A blank or whitespace-only name stops the save with an error on the field. No app has to be
     * checked, so an empty app list is saved as it is.
     */
    private void saveProfile() {
        String name = et_profile_name.getText().toString().trim();
        if (name.isEmpty()) {
            et_profile_name.setError(getString(R.string.block_profile_name_empty));
            return;
        }
        List<App> apps = new ArrayList<>();
        // Every child of ll_apps is a CheckBox, because only addAppRow adds children. The cast
        // relies on that.
        for (int i = 0; i < ll_apps.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) ll_apps.getChildAt(i);
            if (checkBox.isChecked()) {
                apps.add((App) checkBox.getTag());
            }
        }
        profile.profileName = name;
        profile.apps = apps;
        // Replaces any stored profile with the same profileCode, and starts LockService when the
        // profile is enabled.
        appBlockerDB.addToBlock(profile);

        Intent data = new Intent();
        data.putExtra(BlockSetupActivity.KEY_PROFILE, profile);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
