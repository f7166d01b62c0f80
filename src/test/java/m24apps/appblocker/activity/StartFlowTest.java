/*
 * Walks the first-run flow: splash, intro slider, the launch ads page, then splash again, ending
 * on a dashboard with four tabs. With the intro marked complete and usage access off, splash goes
 * to LauncherActivity instead. Splash's next activity is read with nextStarted, which polls,
 * rather than in a single read.
 */
package m24apps.appblocker.activity;

import static m24apps.appblocker.UiSteps.context;
import static m24apps.appblocker.UiSteps.idle;
import static m24apps.appblocker.UiSteps.nextStarted;
import static m24apps.appblocker.UiSteps.setUsageAccess;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.TransLaunchFullAdsActivity;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void firstStartShowsIntroThenDashboardWithFourTabs() throws Exception {
        setUsageAccess(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intro = nextStarted(splash);
        assertEquals(IntroSliderActivity.class.getName(), intro.getComponent().getClassName());

        IntroSliderActivity slider = Robolectric.buildActivity(IntroSliderActivity.class, intro).setup().get();
        // The first action button moves the pager to page 1, and page 1's button starts the ads
        // page with full_ads_type "Launch".
        slider.findViewById(R.id.btn_action).performClick();
        idle();
        assertEquals(1, slider.viewPager.getCurrentItem());
        // Child index 1 is taken to be page 1 of the pager after the move.
        slider.viewPager.getChildAt(1).findViewById(R.id.btn_action).performClick();
        Intent launch = shadowOf(slider).getNextStartedActivity();
        assertEquals("Launch", launch.getStringExtra("full_ads_type"));

        TransLaunchFullAdsActivity ads = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, launch).setup().get();
        // The ads page must send the user straight back to splash.
        Intent again = shadowOf(ads).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());

        // On the second pass the intro is done, so splash must go to the dashboard.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        Intent dashboard = nextStarted(second);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
        assertEquals(4, dash.tabLayout.getTabCount());
    }

    @Test
    public void withoutUsageAccessThePermissionsPageComesFirst() throws Exception {
        // Marking the intro complete lets splash skip it, so only missing usage access decides the
        // next page.
        Prefs.setBooleanPref(context(), IntroSliderActivity.KEY_INTRO_COMPLETE, true);
        setUsageAccess(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LauncherActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
