/*
 * Base activity for the app's screens, giving them a Calligraphy-wrapped context, window-wide
 * autofill exclusion, toolbar setup helpers, ad views from AHandler, dialogs and date formatters.
 * It also runs a PIN re-entry check through the static isMainMenuPassword flag: onStop sets it,
 * onCreate, finish and onBackPressed clear it, and onRestart opens PinActivity when it is still
 * set and the stored PREF_SHOW_PASSWORD preference is true. The flag is static, so every subclass
 * instance reads and writes the same value, and the order in which activities stop, finish and
 * restart decides whether the prompt appears.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.m24apps.appblocker.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import m24apps.notisaver.service.NotificationWatcher;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by all subclasses; set by onStop and cleared by onCreate, finish, onBackPressed and
     * onRestart.
     */
    public static boolean isMainMenuPassword;
    public static boolean isSplashLauncher;
    public Toolbar toolbar;
    public AlertDialog getProDialog;
    /**
     * Per-instance switch a subclass can set to skip the PIN check on its next onRestart;
     * onRestart resets it to false each time.
     */
    public boolean dontAskPassword;
    public Utils mUtils;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseActivity.isMainMenuPassword = false;
        mUtils = new Utils();
        //hides autofill for the whole window
        disableAutofill();
    }

    private void disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //only api >= 26
            // From API 26 the decor view and all its descendants are excluded from autofill; on
            // older versions nothing is done.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    public void setUpToolBar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws NullPointerException when no support action bar results from the
        // call above.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
    }

    public void setUpToolBar(String title, boolean showBackButton) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null && showBackButton) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up arrow calls finish(), which also clears isMainMenuPassword, so the screen it
            // returns to sees the flag cleared when it restarts.
            toolbar.setNavigationOnClickListener(view -> finish());
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitleMarginStart(0);
    }


    public void setupToolbar(String title, boolean isBackLight) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (title != null) {
            toolbar.setTitle(title);
        }if (isBackLight) {
            toolbar.setNavigationIcon(R.drawable.back_light);
        } else {
            toolbar.setNavigationIcon(R.drawable.back_dark);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// A null title hides the title text instead of showing the activity's default label.
			if (title == null) {
				actionBar.setDisplayShowTitleEnabled(false);
			}
		}
	}

	public void showToast(String msg) {
		Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

    /**
     * Each formatter getter builds a new SimpleDateFormat in the default locale on every call, so
     * no instance is shared between callers or threads.
     */
    public SimpleDateFormat getSimpleDateFormatterInDays() {
        return new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
    }

    public SimpleDateFormat getDateFormatterInDays() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

    public SimpleDateFormat getSimpleDateFormatterInHours() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }

    public View getBannerAds() {
        // Slave.ETC_1 equal to "1", ignoring case, picks the footer banner; any other value picks
        // the header banner.
        if (!Slave.ETC_1.equalsIgnoreCase("1"))
            return AHandler.getInstance().getBannerHeader(this);
        else
            return AHandler.getInstance().getBannerFooter(this);
    }

	public void showFullAds(Context context, boolean isCrimson) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException.
		AHandler.getInstance().showFullAds((Activity) context, isCrimson);
	}

	public void showGoProAlert(int title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		View fView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
		builder.setView(fView);
		((TextView) fView.findViewById(R.id.txt_positive)).setText(getString(R.string.get_pro));
		((TextView) fView.findViewById(R.id.txt_message)).setText(getString(R.string.only_for_pro));
		// Both handlers read getProDialog when clicked; it is assigned below before show(), so by
		// then it holds this dialog. Negative cancels; positive dismisses and opens GoProActivity.
		fView.findViewById(R.id.ll_negative).setOnClickListener(view -> getProDialog.cancel());
		fView.findViewById(R.id.ll_positive).setOnClickListener(view -> {
			getProDialog.dismiss();
			Intent intent = new Intent(this, GoProActivity.class);
			startActivity(intent);
		});
		builder.setCancelable(true);
		getProDialog = builder.create();
		getProDialog.show();
	}


	@Override
	public void onRestart() {
		super.onRestart();
		System.out.println("BaseActivity.onRestart1 " + isMainMenuPassword);
		// Prompts only when some activity's onStop set the shared flag and nothing cleared it
		// since; a finishing screen clears it before the one below restarts, so in-app returns
		// skip the check, while coming back after the visible activity was stopped, for example
		// from the home screen, opens PinActivity if the preference is on.
		if (isMainMenuPassword && !dontAskPassword) {
			boolean isPassword = Prefs.getBooleanPref(this, "PREF_SHOW_PASSWORD", false);
			System.out.println("BaseActivity.onRestart2 " + isPassword);
			if (isPassword) {
				Intent intent = new Intent();
				// Started by class name, so the string must match the PIN activity's fully
				// qualified name.
				intent.setClassName(this, "m24apps.appblocker.activity.PinActivity");
				startActivity(intent);
			}
		}
		// Both flags are cleared whatever the outcome, so one stop allows at most one prompt and
		// dontAskPassword skips only a single restart.
		BaseActivity.isMainMenuPassword = false;
		dontAskPassword = false;
		System.out.println("BaseActivity.onRestart3 " + isMainMenuPassword);
	}

	public void showSplashPassword() {
		// Unlike onRestart, this checks only the stored preference, read with a false default.
		boolean isPassword = Prefs.getBooleanPref(this, "PREF_SHOW_PASSWORD", false);
		if (isPassword) {
			Intent intent = new Intent();
			intent.setClassName(this, "m24apps.appblocker.activity.PinActivity");
			startActivity(intent);
		}
	}

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, including when another screen of the app covers this one; that
        // screen's later finish or back press clears it again.
        BaseActivity.isMainMenuPassword = true;
        System.out.println("BaseActivity.onStop " + isMainMenuPassword);
    }

	@Override
    public void finish() {
        super.finish();
        // Cleared after super.finish() so the activity being returned to restarts with the flag
        // off.
        BaseActivity.isMainMenuPassword = false;
        System.out.println("BaseActivity.onFinish " + isMainMenuPassword);
    }

    @Override
	public void onBackPressed() {
        super.onBackPressed();
        BaseActivity.isMainMenuPassword = false;
        System.out.println("BaseActivity.onBackPressed " + isMainMenuPassword);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up item finishes this activity and is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForegroundService() {
    }

    private void startServices() {
    }

    public void services() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService();
        } else {
            this.startServices();
        }

        // finish() runs after either branch and also clears isMainMenuPassword.
        finish();
    }

    public void removeLayout(LinearLayout linearLayout) {
        // A null layout or one without children is left untouched.
        if (linearLayout != null) {
            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }
        }
    }

    private void activateLightStatusBar() {
        int version = Build.VERSION.SDK_INT;
        // only for marshmallow and newer versions
        if (version >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (version >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        }
    }


    public void requestReadPhoneState() {
        final String[] PERMISSIONS_REQUEST_READ_PHONE_STATE = {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.ACCESS_NETWORK_STATE
        };

        // All four permissions are requested together under request code 171; the result arrives
        // in onRequestPermissionsResult, which forwards to super.
        ActivityCompat.requestPermissions(this, PERMISSIONS_REQUEST_READ_PHONE_STATE, 171);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void showADialog(int messageRes, int okRes, int cancelRes, final DialogActionListner iListener) {
        String message = getResources().getString(messageRes);
        String ok = getResources().getString(okRes);
        // A cancelRes of 0 yields a null cancel title, which the overload below treats as no
        // negative button.
        String cancel = cancelRes == 0 ? null : getResources().getString(cancelRes);

        showADialog(message, ok, cancel, iListener);
    }

    public void showADialog(String msg, String okTitle, String cancelTitle, final DialogActionListner iListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Appending an empty string turns a null msg into the text "null" rather than failing.
        builder.setMessage(msg + "");
        builder.setCancelable(true);

        builder.setPositiveButton(okTitle, (dialog, which) -> {
            if (dialog != null) dialog.dismiss();
            if (iListener != null) iListener.onPositiveButton();
        });

        // Without a cancel title only the positive button shows; a back-key cancel still reaches
        // onCancel through the cancel listener below.
        if (cancelTitle != null)
            builder.setNegativeButton(cancelTitle, (dialog, which) -> {
                if (dialog != null) dialog.dismiss();
                if (iListener != null) iListener.onCancel();
            });

        // Fires when the dialog is cancelled, as by the back key; dismiss() from the buttons does
        // not trigger it, so each button reports one callback.
        builder.setOnCancelListener(dialog -> {
            if (iListener != null) iListener.onCancel();
        });
        AlertDialog dialog = builder.create();

        try {
            // Outside touches don't close the dialog; showing is skipped once the activity is
            // finishing, and any exception from show() is printed instead of thrown.
            dialog.setCanceledOnTouchOutside(false);
            if (!isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for showADialog: onPositiveButton for the OK button, onCancel for the negative
     * button or a cancel.
     */
    public interface DialogActionListner {
        void onPositiveButton();

        void onCancel();
    }

	public boolean isNotificationAccessGranted() {
		ComponentName cn = new ComponentName(this, NotificationWatcher.class);
		// The secure setting holds the enabled notification listener components as flattened
		// names; null means none is enabled, and a substring match on this app's
		// NotificationWatcher name counts as granted.
		String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
		return flat != null && flat.contains(cn.flattenToString());
	}
}
