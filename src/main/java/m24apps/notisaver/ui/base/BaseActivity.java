/*
 * Shared base for the app's screens. It wraps the context for Calligraphy fonts, takes the
 * AHandler ad singleton in onCreate and releases it in onDestroy, and offers toolbar, fragment,
 * dialog, toast and ad helpers that subclasses and BaseFragment call. Two static flags are shared
 * by all activities: isMainMenuPassword is cleared on create, finish and back press and set on
 * stop, and isSplashLauncher lets showSplashPassword act only once. Runtime permission results go
 * to whichever IRuntimeCallback requestStoragePermission stored last.
 */
package m24apps.notisaver.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.adshandler.AHandler;
import app.server.v2.Slave;

import com.m24apps.appblocker.R;

import java.util.Objects;

import m24apps.appblocker.MonitorApplication;
import m24apps.notisaver.di.component.ApplicationComponent;
import m24apps.notisaver.service.NotificationWatcher;
import m24apps.notisaver.utils.AppPreference;
import m24apps.notisaver.utils.IRuntimeCallback;
import m24apps.notisaver.utils.Prefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends m24apps.appblocker.activity.BaseActivity {

    public static final String TAG = BaseActivity.class.getName();
    /**
     * Static, so there is one value for all activities. onStop sets it, and onCreate, finish and
     * onBackPressed of any subclass clear it.
     */
    public static boolean isMainMenuPassword = false;
    /**
     * Static guard set by showSplashPassword, so the PIN check runs only once while the class
     * stays loaded.
     */
    public static boolean isSplashLauncher = false;
    public Toolbar toolbar;
    public AHandler aHandler;
    /**
     * Holds the last listener passed to requestStoragePermission. onRequestPermissionsResult
     * forwards every result to it, whatever the request code.
     */
    public IRuntimeCallback mListener;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Casts the application context, so this throws ClassCastException when the application is not
     * a MonitorApplication.
     */
    public ApplicationComponent di() {
        return ((MonitorApplication)
                getApplicationContext()).getApplicationComponent();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context before any view is inflated lets Calligraphy inject its fonts into
        // the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ads_ helpers call aHandler directly rather than through engineHandler, so this
        // assignment must happen before any of them run.
        aHandler = AHandler.getInstance();
        // Empty in this class; a subclass can override it to colour the status bar.
        setThemeColorStatusBar();
        isMainMenuPassword = false;
    }

    @Override
    public void onDestroy() {
        // Releases the ad handler before teardown. This relies on onCreate having assigned
        // aHandler.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

    public AHandler engineHandler(){
        // Falls back to the singleton when this is called before onCreate has set aHandler.
        return aHandler == null? AHandler.getInstance() : aHandler;
    }

    public void setThemeColorStatusBar() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen. The event is still passed to super, and
            // super's return value is what gets reported.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void addFragment(Fragment mainFragment) {
        // replace removes whatever fragment is in contentView and adds no back stack entry, so
        // Back does not return to the replaced fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentView, mainFragment, null)
                .commit();
    }

    /**
     * Callback for showADialog. The positive button calls onPositiveButton with no arguments. The
     * negative button, Back or any other cancel calls onCancel.
     */
    public interface DialogActionListner {
        void onPositiveButton(String... vars);

        void onCancel();
    }

    public void showADialog(String message, String positiveButtonText, String
            negativeButtonText, DialogActionListner listner) {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Prefixing an empty string turns a null message into the text "null" instead of passing
        // null on.
        builder.setMessage("" + message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveButtonText,
                (dialog, which) -> {
                    if (dialog != null) dialog.dismiss();
                    if (listner != null) listner.onPositiveButton();
                });
        builder.setNegativeButton(negativeButtonText, (dialog, which
                ) -> {
                    if (dialog != null) dialog.dismiss();
                    if (listner != null) listner.onCancel();
                });
        // A cancel, for example by Back, reaches onCancel here. The negative button only
        // dismisses, so it reports onCancel through its own handler just once.
        builder.setOnCancelListener(dialog -> {
            if (listner != null) listner.onCancel();
        });
        final AlertDialog dialog =
                builder.create();
        try {
            // Touches outside the dialog are ignored, while setCancelable(true) still lets Back
            // cancel it.
            dialog.setCanceledOnTouchOutside(false);
            // Nothing is shown while the activity is finishing. Any exception from show is printed
            // and swallowed.
            if (!isFinishing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUpToolBar(String toolbarTitle) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws NullPointerException if no support action bar exists after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(toolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
    }

    public void updateNotification(){
        // Broadcasts this action with the extra command "update_notification".
        // BaseFragment.updateNotification sends an identical intent.
        Intent intent = new Intent("com.m24apps.notificationsaver.NOTIFICATION_ACTION_NEW");
        // insert parameters for notification here
        intent.putExtra("command", "update_notification");
        sendBroadcast(intent);
    }

    public void setActionbarVisible(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        // Does nothing when there is no support action bar.
        if (actionBar == null)return;
        // Showing the bar restores an opaque status bar, and hiding it makes the status bar
        // translucent.
        if (show) {
            actionBar.show();
            setSystemBarTranslucency(false);
        } else {
            actionBar.hide();
            setSystemBarTranslucency(true);
        }
    }

    @Override
    public void setUpToolBar(String heading, boolean back) {
        toolbar = findViewById(R.id.toolbar);
        // The title is set on the toolbar before setSupportActionBar. The back icon is set even
        // when back is false, but only a true flag makes a tap on it close the screen.
        toolbar.setTitle(heading);
        toolbar.setNavigationIcon(R.drawable.back_light);
        setSupportActionBar(toolbar);
        if (back) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setSystemBarTranslucency(boolean translucent){
        // The translucent status flag exists from API 19 (KitKat), so older devices keep their
        // window as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        if (translucent){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Clears the translucent bit through the window attributes and also clears the
            // no-limits layout flag.
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(winParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void showToast(String message) {
        // As in showADialog, a null message shows as "null".
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses aHandler directly, as do the other ads_ methods, so onCreate must already have run.
     */
    public void ads_showFullAds(boolean forcefully) {
        aHandler.showFullAds(this, forcefully);
    }

    public void ads_showFullAds() {
        aHandler.showFullAds(this, false);
    }

    public void ads_showRemoveAdsPrompt() {
        aHandler.showRemoveAdsPrompt(this);
    }

    public void ads_bannerHeader(ViewGroup adsContainer) {
        // Existing children are removed first, so binding the container again does not stack
        // banners.
        if (adsContainer != null && adsContainer.getChildCount() > 0)
            adsContainer.removeAllViews();
        // When ETC_1 equals "1", ignoring case, the footer banner goes into this container. Any
        // other value uses the header banner.
        boolean useFooterBanner = Slave.ETC_1.equalsIgnoreCase("1");
        View adsView = !useFooterBanner ? AHandler.getInstance().getBannerHeader(this) :
                AHandler.getInstance().getBannerFooter(this);
        adsContainer.addView(adsView);
    }

    public void ads_banner_rect(ViewGroup adsContainer) {
        if (adsContainer != null && adsContainer.getChildCount() > 0)
            adsContainer.removeAllViews();
        View adsView = aHandler.getBannerRectangle(this);
        adsContainer.addView(adsView);
    }

    public void addFragmentWithStack(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack("tutorial_with_stack")
                .replace(R.id.contentView, fragment, null)
                .commit();
    }

    public void ads_callOnAppLaunch() {
        aHandler.v2CallonAppLaunch(this);
    }

    public void ads_callOnAppExit() {
        aHandler.v2ManageAppExit(this);
    }

    public void showExitAppDialog() {
        aHandler.showExitPrompt(this);
    }

    @Override
    public boolean isNotificationAccessGranted() {
        // Reads the secure setting that lists enabled notification listeners and checks whether it
        // contains NotificationWatcher's flattened package/class name as a substring. A null
        // setting means access is not granted.
        ComponentName cn = new ComponentName(this,
                NotificationWatcher.class);
        String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        return (flat != null && flat.contains(cn.flattenToString()));
    }

    @Override
    public void showSplashPassword(){
        // On the first call only, reads PREF_SHOW_PASSWORD (default false) and, if it is true,
        // opens PinActivity by class name in a new task. It then sets the static flag, so later
        // calls do nothing.
        if (!isSplashLauncher) {
            boolean showPassword = Prefs.getBooleanPref(this,"PREF_SHOW_PASSWORD", false);
            System.out.println("here is the password boolean " + showPassword);

            if(showPassword) {
                Intent intent = new Intent();
                intent.setClassName(this, "m24apps.appblocker.activity.PinActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            isSplashLauncher = true;
        }
    }

    public boolean isUserSetupCompleted(){
        AppPreference prefs = AppPreference.get(this);
        return prefs.isUserSetupCompleted();
    }

    public void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    @CallSuper
    public void finish() {
        super.finish();
        // Cleared here, in onBackPressed and in onCreate. onStop sets it again, and onStop runs
        // after finish.
        isMainMenuPassword = false;
    }

    public void askNotificationPermission(){
        Intent intent = new Intent(
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Opens the system notification listener settings with request code 100, so the result
        // comes back under that code.
        startActivityForResult(intent, 100);
    }

    @Override
    @CallSuper
    public void onBackPressed() {
        super.onBackPressed();
        isMainMenuPassword = false;
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        // Set whenever any subclass stops.
        isMainMenuPassword = true;
    }

    @Override
    @CallSuper
    public void onRestart() {
        super.onRestart();
    }

    public void requestStoragePermission(IRuntimeCallback listener, int request_code) {
        // Stored before the request so onRequestPermissionsResult can forward the result. A later
        // call replaces the earlier listener.
        mListener = listener;
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request_code);
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result, including those for requests that requestStoragePermission did
        // not start.
        if (mListener != null)
            mListener.onPermissionResult(requestCode, permissions, grantResults);
    }

}
