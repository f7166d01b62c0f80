/*
 * Hands start-up loading to SplashPresenter and waits for one of its two callbacks. goToDashBoard
 * opens the dashboard or the permissions page and passes on click_value; openProfileScreen opens
 * the intro. A launch marked with KEY_OPEN_NOTIFICATION_PAGE leaves a preference flag behind for
 * later screens.
 */
package m24apps.appblocker.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import m24apps.appblocker.contract.SplashContract;
import m24apps.appblocker.presenter.SplashPresenter;

/**
 * Launcher screen. Loads today's usage through SplashPresenter, then opens the intro on a first
 * run, else the dashboard, or the permissions page while usage access is missing.
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {
    public static final String KEY_OPEN_NOTIFICATION_PAGE = "key_open_noti_page";
    public SplashContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getIntent().getBooleanExtra(KEY_OPEN_NOTIFICATION_PAGE, false)) {
            // Stored as a preference rather than passed in the next intent, so it reaches later
            // screens along either route.
            Prefs.setBooleanPref(this, "PREF_OPEN_NOTIFICATION", true);
        }
        mPresenter = new SplashPresenter(this);
        mPresenter.initialize(this);
    }

    @Override
    public void goToDashBoard() {
        Intent intent;
        if (LauncherActivity.hasUsageAccess(this)) {
            intent = new Intent(this, DashboardActivity.class);
        } else {
            intent = new Intent(this, LauncherActivity.class);
        }
        // Passed on only when present; the permissions page forwards it again once usage access is
        // granted.
        String clickValue = getIntent().getStringExtra("click_value");
        if (clickValue != null) {
            intent.putExtra("click_value", clickValue);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void openProfileScreen() {
        startActivity(new Intent(this, IntroSliderActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super so the presenter is let go last; it must not call back into this
        // activity afterwards.
        mPresenter.onDestroy();
    }
}
