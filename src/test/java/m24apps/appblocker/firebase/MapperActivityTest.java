/*
 * Follows a deep link through MapperActivity, SplashActivity and DashboardActivity, building each
 * activity from the intent the previous one started. The test ends by checking that the
 * dashboard's pager is on page 3, the stats tab.
 */
package m24apps.appblocker.firebase;

import static m24apps.appblocker.UiSteps.context;
import static m24apps.appblocker.UiSteps.nextStarted;
import static m24apps.appblocker.UiSteps.setUsageAccess;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import m24apps.appblocker.activity.DashboardActivity;
import m24apps.appblocker.activity.IntroSliderActivity;
import m24apps.appblocker.activity.Prefs;
import m24apps.appblocker.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MapperActivityTest {

    @Test
    public void appsStatsDeepLinkEndsOnTheStatsTab() throws Exception {
        // The intro is marked complete and usage access is granted before the flow starts. With
        // these preconditions the splash is expected to continue to the dashboard.
        Prefs.setBooleanPref(context(), IntroSliderActivity.KEY_INTRO_COMPLETE, true);
        setUsageAccess(true);
        // The deep link is carried in the click_type and click_value extras.
        Intent link = new Intent(context(), MapperActivity.class)
                .putExtra("click_type", "deeplink").putExtra("click_value", "MAPPER_APPS_STATS");
        MapperActivity mapper = Robolectric.buildActivity(MapperActivity.class, link).setup().get();
        Intent splashIntent = shadowOf(mapper).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Intent dashboard = nextStarted(splash);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
        // Page 3 is the index the stats tests also use for AppStatsFragment.
        assertEquals(3, dash.viewPager.getCurrentItem());
    }
}
