/*
 * Drives the dashboard end to end under Robolectric. Two fake apps are installed, usage access is
 * granted, and usage events give each app a different foreground time today; then the dashboard
 * activity is built. The test reaches the dashboard fragment through the activity's pager adapter,
 * and the carousel through that fragment. It checks the three carousel pages in order: strict
 * mode, today's usage, then website blocking. It also checks that the today list ranks the two
 * apps and that a tapped row opens AppUsageDetails for that app.
 */
package m24apps.appblocker.fragment;

import static m24apps.appblocker.UiSteps.context;
import static m24apps.appblocker.UiSteps.idle;
import static m24apps.appblocker.UiSteps.setUsageAccess;
import static m24apps.appblocker.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import m24apps.appblocker.activity.AppUsageDetails;
import m24apps.appblocker.activity.DashboardActivity;
import m24apps.appblocker.adapter.CarouselAdapter;
import m24apps.appblocker.adapter.DashboardAdapter;
import m24apps.appblocker.model.DataHolder;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * Registers pkg with the shadow package manager so package manager queries find it, with label
     * as its nonLocalizedLabel, which is what loadLabel returns.
     */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    @Test
    public void carouselHoldsThreePagesAndTodayListOpensDetails() throws Exception {
        setUsageAccess(true);
        install("com.example.chat", "Chat");
        install("com.example.video", "Video");
        long now = System.currentTimeMillis();
        // Midnight of today, used only to size the step so every seeded event falls within today.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // step is a fifth of the time since midnight, capped at 60000 ms and kept at least 1 ms so
        // the four timestamps stay distinct. At noon the cap gives 60000. At 00:02:30 the 150000
        // ms elapsed give 30000, which puts the earliest event, now minus 4 steps, at 00:00:30.
        long step = Math.max(1, Math.min(60_000, (now - day.getTimeInMillis()) / 5));
        UsageStatsManager usm = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        // Chat is in front from 4 to 3 steps ago (1 step) and video from 3 to 1 step ago (2
        // steps); at step 60000 that is 1 minute against 2.
        shadowOf(usm).addEvent("com.example.chat", now - 4 * step, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent("com.example.chat", now - 3 * step, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usm).addEvent("com.example.video", now - 3 * step, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent("com.example.video", now - step, UsageEvents.Event.MOVE_TO_BACKGROUND);

        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its fragments exist on return.
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DashboardFragment dashboard = (DashboardFragment) ((DashboardAdapter) dash.viewPager.getAdapter()).getCurrentFragment(0);
        CarouselAdapter carousel = dashboard.mCarouselAdapter;
        assertEquals(3, carousel.getCount());
        assertTrue(carousel.getCurrentFragment(0) instanceof StrictModeFragment);
        TodayUsageFragment today = (TodayUsageFragment) carousel.getCurrentFragment(1);

        // Checked through waitUntil rather than read at once, so the two apps may be listed after
        // setup returns.
        assertTrue(waitUntil(() -> today.mApps.size() == 2));
        // Video comes first, with 2 steps of foreground time against chat's 1.
        assertEquals("com.example.video", today.mApps.get(0).mPackageName);
        // A RecyclerView that was never measured and laid out has no view holders, so the list
        // gets a 1080 by 1200 frame before a row is looked up.
        RecyclerView list = today.getView().findViewById(R.id.rv_today_usage);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        // Position 1 is chat, the app with less time, so the details screen must be for chat.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(dash).getNextStartedActivity();
        assertEquals(AppUsageDetails.class.getName(), details.getComponent().getClassName());
        DataHolder holder = details.getParcelableExtra("dataholder");
        assertEquals("com.example.chat", holder.getmPackageName());
        // The test expects offset 0 for a row opened from the today list.
        assertEquals(0, holder.getOffset());

        ((ViewPager) dashboard.getView().findViewById(R.id.carousel_pager)).setCurrentItem(2);
        // ViewPager keeps one page on each side by default, so page 2 is only expected once the
        // carousel has moved to it and the looper has run the change.
        idle();
        assertTrue(carousel.getCurrentFragment(2) instanceof BlockWebsitesFragment);
    }
}
