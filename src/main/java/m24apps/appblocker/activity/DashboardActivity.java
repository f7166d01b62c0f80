/*
 * Hosts the main screen: a ViewPager of pages linked to a TabLayout, a navigation drawer, and an
 * options menu whose items depend on premium status. onCreate binds the views and builds the
 * pager. It then picks a starting page from the launching intent's extras and a stored preference,
 * and reads AHandler's dashboard response to store premium and banner settings. Page changes and
 * menu or drawer taps open other activities, show full-screen ads or move the pager. Sticky
 * EventMessage events and the notification screen's result both rebuild the options menu, and the
 * update check started in onCreate is followed up in onResume and onActivityResult.
 */
package m24apps.appblocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.adshandler.AHandler;
import app.adshandler.PromptHander;
import app.inapp.InAppUpdateManager;
import app.listener.InAppUpdateListener;
import app.serviceprovider.Utils;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import engine.TransLaunchFullAdsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import m24apps.appblocker.MonitorApplication;
import m24apps.appblocker.adapter.DashboardAdapter;
import m24apps.appblocker.applock.AppBlockerResponse;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.fragment.IFragmentVisible;
import m24apps.appblocker.util.AppPreference;
import m24apps.notisaver.data.eventbus.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

// Main screen with the tabbed pager, navigation drawer and options menu
public class DashboardActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, InAppUpdateListener {
    /**
     * Request code used by callNotification; when BlockNotificationActivity returns with it,
     * onActivityResult rebuilds the options menu so the notification icon matches
     * PREF_NEW_NOTIFICATION.
     */
    public static final int REQUEST_NOTIFICATION_REFRESH = 1021;
    /**
     * Holds the launching intent's "click_value" extra; onCreate compares it, ignoring case, with
     * mapper names to choose the first page or screen.
     */
    public String MAPPER_TYPE_PAGE_LAUNCHER;
    public List<AppData> appStatsList;
    /**
     * The view fields are filled by DashboardActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are null before that.
     */
    public ViewPager viewPager;
    public DrawerLayout drawer;

    public TabLayout tabLayout;

    public LinearLayout bannerads;

    public NavigationView navigationView;

    public AppPreference mPreference;
    public int appStatsOffset = 0;
    public long appStatsTotalUsage = 0;
    public int appStatsTotalLaunches = 0;
    /**
     * Created in onCreate and used again by onResume and onActivityResult to follow up the update
     * flow.
     */
    public InAppUpdateManager updateManager;

    /**
     * Page 0 of the pager is the dashboard page.
     */
    private boolean isDashBoardFragment() {
        return viewPager.getCurrentItem() == 0;
    }

    private boolean isDrawerOpen() {
        return drawer != null && drawer.isDrawerOpen(Gravity.START);
    }

    public void showDashBoardFragment() {
        viewPager.setCurrentItem(0);
    }

    public void navigateTo(int index) {
        viewPager.setCurrentItem(index);
    }

    public void showProfileFragment() {
        // Guards against being called before the pager has been bound.
        if (null != viewPager) {
            viewPager.setCurrentItem(1);
        }
    }

    private void closeMenuDrawer() {
        // Closes the drawer only if it is open on the start edge.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_blocker);
        // Binding must happen before initializeUI, which dereferences viewPager, drawer,
        // tabLayout, bannerads and navigationView.
        ButterKnife.bind(this);
        initializeUI();
        // Only the presence of "launchBlock" matters, not its value; a matching mapper value below
        // can still move the pager again, because the last setCurrentItem call wins.
        if (getIntent().hasExtra("launchBlock")) {
            viewPager.setCurrentItem(2);
        }
        final Intent i = getIntent();
        if (i != null) {
            MAPPER_TYPE_PAGE_LAUNCHER = i.getStringExtra("click_value");
        }
        // App Update
        updateManager = new InAppUpdateManager(this);
        updateManager.checkForAppUpdate(this);
        // Open the page requested by the launching mapper value
        if (null != MAPPER_TYPE_PAGE_LAUNCHER) {
            // The checks are independent, so a later match overrides an earlier one. For example,
            // "mapper_apps_stats" matches the first test and shows page 3. The notification and
            // setting mappers start other activities instead of moving the pager.
            if (MAPPER_TYPE_PAGE_LAUNCHER.equalsIgnoreCase("MAPPER_APPS_STATS")) {
                viewPager.setCurrentItem(3);
            }
            if (MAPPER_TYPE_PAGE_LAUNCHER.equalsIgnoreCase("MAPPER_BLOCKED_SITE")) {
                viewPager.setCurrentItem(2);
            }
            if (MAPPER_TYPE_PAGE_LAUNCHER.equalsIgnoreCase("MAPPER_NOTIFICATION_BLOCKER")) {
                callNotification();
            }
            if (MAPPER_TYPE_PAGE_LAUNCHER.equalsIgnoreCase("MAPPER_PROFILE")) {
                viewPager.setCurrentItem(1);
            }
            if (MAPPER_TYPE_PAGE_LAUNCHER.equalsIgnoreCase("MAPPER_SETTING")) {
                SettingsActivity.start(this);
            }
        }
        getDashboardData();
        showSplashPassword();

        // One-shot flag: when set, the notification screen opens once and the flag is cleared so
        // later launches do not repeat it.
        boolean shouldOpen = Prefs.getBooleanPref(this, "PREF_OPEN_NOTIFICATION", false);
        if (shouldOpen) {
            callNotification();
            Prefs.setBooleanPref(this, "PREF_OPEN_NOTIFICATION", false);
        }
    }

    /**
     * Parses AHandler's JSON dashboard response into AppBlockerResponse. A premium response sets
     * PREF_IS_PURCHASED and the static IS_PREMIUM, but a non-premium response never clears them.
     * The banner details are serialised back to JSON and stored under PREF_BANNER_DETAILS on every
     * call.
     */
    private void getDashboardData() {
        String resp = AHandler.getInstance().getDashboardResponse(this);
        System.out.println("DashboardActivity.getDashboardData " + resp);
        AppBlockerResponse response = new Gson().fromJson(resp, AppBlockerResponse.class);
        System.out.println("DashboardActivity.getDashboardData " + response.premium + " " + response.banner_details);
        if (!Prefs.getBooleanPref(this, "PREF_IS_PURCHASED", false) && response.premium) {
            Prefs.setBooleanPref(this, "PREF_IS_PURCHASED", true);
            MonitorApplication.IS_PREMIUM = true;
        }
        Prefs.setStringPref(this, "PREF_BANNER_DETAILS", new Gson().toJson(response.banner_details));
    }

    /**
     * The order of steps is preferences, toolbar, banner view, adapter and tabs, page listener,
     * then the drawer toggle and navigation listener; syncState runs last so the toolbar icon
     * matches the drawer's current state.
     */
    private void initializeUI() {
        mPreference = new AppPreference(this);
        setUpToolBar(getString(R.string.app_name));
        bannerads.addView(getBannerAds());
        final DashboardAdapter adapter = new DashboardAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // when tab is changed then check the fragment
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch requests a full-screen ad before the page is notified. The
                // cast requires each fragment from the adapter to implement IFragmentVisible; a
                // null fragment is skipped.
                showFullAds(DashboardActivity.this, false);
                IFragmentVisible fragment = (IFragmentVisible) adapter.getCurrentFragment(position);
                if (fragment != null)
                    fragment.onFragmentVisible();
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // A null tint list keeps the drawer icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        final LinearLayout navlayout = navigationView.getHeaderView(0).findViewById(R.id.drawer);
        navlayout.setOnClickListener(v -> {
        });
        toggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notifications:
                callNotification();
                showFullAds(this, false);
                break;
            case R.id.menu_settings:
                SettingsActivity.start(this);
                showFullAds(this, false);
                break;
            case R.id.menu_go_pro:
                startActivity(new Intent(this, GoProActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (MonitorApplication.IS_PREMIUM) {
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
            menu.findItem(R.id.menu_go_pro).setVisible(false);
            menu.findItem(R.id.menu_notifications).setVisible(true);
            if (Prefs.getBooleanPref(this, "PREF_NEW_NOTIFICATION", false)) {
                menu.findItem(R.id.menu_notifications).setIcon(R.drawable.ic_dashboard_notification);
            } else {
                menu.findItem(R.id.menu_notifications).setIcon(R.drawable.ic_dashboard_notification_default);
            }
        } else {
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(true);
            menu.findItem(R.id.menu_go_pro).setVisible(true);
            menu.findItem(R.id.menu_notifications).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the visible
        // period; because the subscriber is sticky, the last posted EventMessage arrives right
        // after registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Only event type 0 rebuilds the menu; other types are ignored.
        if (message.getEventType() == 0) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        closeMenuDrawer();

        switch (item.getItemId()) {

            case R.id.nav_remove_ads:
                startActivity(new Intent(this, GoProActivity.class));
                break;

            case R.id.nav_settings:
                SettingsActivity.start(this);
                showFullAds(this, false);
                break;

            case R.id.nav_rate_us:
                PromptHander dialog = new PromptHander();
                dialog.rateUsDialog(this);
                break;

            case R.id.nav_feedback:
                Utils utils = new Utils();
                utils.sendFeedback(this);
                break;

            case R.id.nav_share:
                Utils utilsShare = new Utils();
                utilsShare.shareUrl(this);
                break;

            case R.id.nav_about:
                // Sets dontAskPassword before handing off to AHandler's about screen, the same way
                // the exit path in onKeyDown does.
                dontAskPassword = true;
                AHandler.getInstance().showAboutUs(this);
                break;

            case R.id.nav_free_apps:
                Utils mUtils = new Utils();
                mUtils.moreApps(this);
                break;

            case R.id.nav_web_blocker:
                // The web blocker is page 2, the same page that the launchBlock extra and
                // MAPPER_BLOCKED_SITE open.
                navigateTo(2);
                break;
            case R.id.nav_intruder:
                startActivity(new Intent(this, IntruderActivity.class));
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isDrawerOpen()) {
                    closeMenuDrawer();
                } else if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dontAskPassword = true;
                    AHandler.getInstance().v2ManageAppExit(this);
                    AHandler.getInstance().v2CallOnExitPrompt(this, TransLaunchFullAdsActivity.class, "full_ads_type", "Exit");
                } else if (!isDashBoardFragment()) {
                    showDashBoardFragment();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the AppPreference store when the activity is destroyed.
        mPreference.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_NOTIFICATION_REFRESH) {
            invalidateOptionsMenu();
        }

        // Result of the in-app update flow
        if (requestCode == 530) {
            // A non-OK result from the update flow stops listening for install state and continues
            // as if no update exists, which runs AHandler's app-launch handling.
            if (resultCode != RESULT_OK) {
                updateManager.unregisterInstallStateUpdListener();
                onUpdateNotAvailable();
                System.out.println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_CANCELED " + resultCode);
            } else {
                System.out.println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_OK " + resultCode);
            }
        }
    }

    /**
     * Started for a result so that returning from BlockNotificationActivity triggers the menu
     * refresh in onActivityResult.
     */
    private void callNotification() {
        Intent intent = new Intent(this, BlockNotificationActivity.class);
        startActivityForResult(intent, REQUEST_NOTIFICATION_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the update state every time the activity returns to the foreground.
        if (updateManager != null) {
            updateManager.checkNewAppVersionState();
        }
    }

    @Override
    public void onUpdateAvailable() {

    }

    @Override
    public void onUpdateNotAvailable() {
        // Reached from the update listener or from a declined update in onActivityResult.
        AHandler.getInstance().v2CallonAppLaunch(this);
    }

}
