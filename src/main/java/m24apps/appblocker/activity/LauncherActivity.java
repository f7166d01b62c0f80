/*
 * Shows four permission rows and their status, and on tap hands the missing permission to
 * MonitorService through an action extra. Each status is checked again on every tap and every
 * resume, so the page follows changes made on system pages. Usage access is the one that lets the
 * user pass: onResume forwards to the dashboard, carrying click_value, as soon as it is granted.
 */
package m24apps.appblocker.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import m24apps.appblocker.service.MonitorService;

import q4u.websiteblocker.AppUtils.WebBUtils;

/**
 * The permissions page. A tap on a row that is not yet granted starts MonitorService with the
 * row's check, which opens the system page and brings the user back here. Once usage access is
 * granted the page goes on to the dashboard.
 */
public class LauncherActivity extends BaseActivity {
    public TextView txtUsageStatus;
    public TextView txtOverdrawStatus;
    public TextView txtPhoneStatus;
    public TextView txtAccessibilityStatus;

    /**
     * Usage access counts as granted only when the app op is MODE_ALLOWED. Any other mode,
     * including MODE_DEFAULT, and a missing AppOpsManager both give false. It is static so the
     * splash screen can use the same check.
     */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        setUpToolBar(getString(R.string.perm_title));
        txtUsageStatus = findViewById(R.id.txt_perm_usage_status);
        txtOverdrawStatus = findViewById(R.id.txt_perm_overdraw_status);
        txtPhoneStatus = findViewById(R.id.txt_perm_phone_status);
        txtAccessibilityStatus = findViewById(R.id.txt_perm_accessibility_status);
        // Each row checks its permission at tap time, not from the label, so a row granted since
        // the last resume does nothing.
        findViewById(R.id.ll_perm_usage).setOnClickListener(v ->
                checkPermission(hasUsageAccess(this), MonitorService.SERVICE_ACTION_CHECK_USAGE_ACCESS));
        findViewById(R.id.ll_perm_overdraw).setOnClickListener(v ->
                checkPermission(Settings.canDrawOverlays(this), MonitorService.SERVICE_ACTION_CHECK_OVERDRAW));
        findViewById(R.id.ll_perm_phone).setOnClickListener(v ->
                checkPermission(hasPhoneState(), MonitorService.SERVICE_ACTION_CHECK_PHONE_STATE));
        findViewById(R.id.ll_perm_accessibility).setOnClickListener(v ->
                checkPermission(WebBUtils.isAccessibilitySettingsOn(this), MonitorService.SERVICE_ACTION_CHECK_ACCESSIBILITY));
    }

    /**
     * Runs again on return from each system page. The first time usage access is granted, the page
     * finishes and the dashboard opens instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasUsageAccess(this)) {
            Intent intent = new Intent(this, DashboardActivity.class);
            String clickValue = getIntent().getStringExtra("click_value");
            if (clickValue != null) {
                intent.putExtra("click_value", clickValue);
            }
            startActivity(intent);
            finish();
            return;
        }
        // Usage is always shown as not granted here, because the granted case has already left the
        // page.
        showStatus(txtUsageStatus, false);
        showStatus(txtOverdrawStatus, Settings.canDrawOverlays(this));
        showStatus(txtPhoneStatus, hasPhoneState());
        showStatus(txtAccessibilityStatus, WebBUtils.isAccessibilitySettingsOn(this));
    }

    private boolean hasPhoneState() {
        return checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void showStatus(TextView status, boolean granted) {
        status.setText(granted ? R.string.perm_granted : R.string.perm_allow);
    }

    /**
     * A granted permission does nothing. A missing one starts MonitorService with the row's action
     * under SERVICE_ACTION.
     */
    private void checkPermission(boolean granted, String action) {
        if (!granted) {
            Intent intent = new Intent(this, MonitorService.class);
            intent.putExtra(MonitorService.SERVICE_ACTION, action);
            startService(intent);
        }
    }
}
