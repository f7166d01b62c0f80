/*
 * Lays out a usage timeline for three installed apps, opens the stats tab of DashboardActivity and
 * checks how today's rows are ranked and labelled. It checks that the block badge and mode icons
 * appear after BlockSetupActivity returns OK, and that the second spinner choice lists only the
 * app used yesterday.
 */
package m24apps.appblocker.fragment;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static m24apps.appblocker.datamanager.UsageFixture.context;
import static m24apps.appblocker.datamanager.UsageFixture.event;
import static m24apps.appblocker.datamanager.UsageFixture.install;
import static m24apps.appblocker.datamanager.UsageFixture.midnight;
import static m24apps.appblocker.datamanager.UsageFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import m24apps.appblocker.activity.BlockSetupActivity;
import m24apps.appblocker.activity.DashboardActivity;
import m24apps.appblocker.adapter.DashboardAdapter;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.model.SingleApp;

@RunWith(RobolectricTestRunner.class)
public class AppStatsFragmentTest {

    /**
     * Measures and lays out the list at 1080 by 1800 so holders exist, then returns the item view
     * at position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksTodayByForegroundTimeAndYesterdayShowsOnlyYesterday() throws Exception {
        install("com.example.chat", "Chat", 10101);
        install("com.example.video", "Video", 10102);
        install("com.example.maps", "Maps", 10103);
        long now = System.currentTimeMillis();
        // step is a tenth of the time since midnight, at most one minute and at least 1 ms, so
        // every event stamped today falls after midnight. At 00:05:00 step is 30000 and the
        // earliest event is at 00:00:30. At noon step is 60000.
        long step = Math.max(1, Math.min(60_000, (now - midnight()) / 10));
        // Chat is in front for two separate one-step spells (2 launches, 2 steps). Video is in
        // front for one three-step spell (1 launch, 3 steps).
        event("com.example.chat", now - 9 * step, MOVE_TO_FOREGROUND);
        event("com.example.chat", now - 8 * step, MOVE_TO_BACKGROUND);
        event("com.example.video", now - 8 * step, MOVE_TO_FOREGROUND);
        event("com.example.video", now - 5 * step, MOVE_TO_BACKGROUND);
        event("com.example.chat", now - 5 * step, MOVE_TO_FOREGROUND);
        event("com.example.chat", now - 4 * step, MOVE_TO_BACKGROUND);
        // Maps runs from 12:00 to 13:00 yesterday, so it has no use today.
        event("com.example.maps", midnight() - 12 * 3600_000L, MOVE_TO_FOREGROUND);
        event("com.example.maps", midnight() - 11 * 3600_000L, MOVE_TO_BACKGROUND);

        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dash.tabLayout.getTabAt(3).select();
        AppStatsFragment stats = (AppStatsFragment) ((DashboardAdapter) dash.viewPager.getAdapter()).getCurrentFragment(3);
        // The list fills in the background, so the test waits for exactly the two apps used today.
        assertTrue(waitUntil(() -> stats.mAdapter.getItemCount() == 2));
        View first = row(stats.recyclerView, 0);
        // Video comes first on foreground time even though Chat has more launches; the row text
        // shows the launch count.
        assertEquals("Video", text(first, R.id.app_name));
        assertEquals("1 launches", text(first, R.id.app_time));
        assertEquals("Chat", text(row(stats.recyclerView, 1), R.id.app_name));
        assertEquals("2 launches", text(row(stats.recyclerView, 1), R.id.app_time));

        // a row opens the block settings of its app; a saved block shows once they return OK
        first.findViewById(R.id.parent).performClick();
        Intent setup = shadowOf(dash).getNextStartedActivity();
        assertEquals(BlockSetupActivity.class.getName(), setup.getComponent().getClassName());
        SingleApp video = (SingleApp) setup.getSerializableExtra("key_current_profile");
        assertEquals("com.example.video", video.package_name);
        // The test stores the block itself, standing in for a save in BlockSetupActivity, and then
        // returns RESULT_OK to the dashboard.
        video.isEnabled = true;
        video.modeSettings.isQuickBlock = true;
        new AppBlockerDB(context()).addToBlock(video);
        shadowOf(dash).receiveResult(setup, Activity.RESULT_OK, new Intent());
        // Once OK comes back, the same row shows the active-block badge.
        assertEquals(View.VISIBLE, row(stats.recyclerView, 0).findViewById(R.id.ll_block_active).getVisibility());
        // Switching to another tab and back rebuilds the rows. The row then lists one activated
        // mode, the quick block.
        dash.tabLayout.getTabAt(2).select();
        dash.tabLayout.getTabAt(3).select();
        first = row(stats.recyclerView, 0);
        assertEquals(1, ((LinearLayout) first.findViewById(R.id.ll_activated_modes)).getChildCount());

        // Spinner item 1 lists only Maps, the app used yesterday, with its one launch.
        stats.spinner.setSelection(1);
        assertTrue(waitUntil(() -> stats.mAdapter.getItemCount() == 1));
        assertEquals("Maps", text(row(stats.recyclerView, 0), R.id.app_name));
        assertEquals("1 launches", text(row(stats.recyclerView, 0), R.id.app_time));
    }
}
