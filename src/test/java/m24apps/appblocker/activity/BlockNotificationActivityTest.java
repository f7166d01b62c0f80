/*
 * Exercises BlockNotificationActivity over notifications put in the store by
 * NotificationStoreRule. The list has one row per package, newest first. Opening a row launches
 * NotificationDetailActivity for that package, and returning hides the row's new mark. A row's
 * delete button and the clear-all button each act only after their confirmation dialog, and the
 * empty-state view shows when nothing is left. Opening the page is expected to reset
 * PREF_NEW_NOTIFICATION.
 */
package m24apps.appblocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import m24apps.notisaver.NotificationStoreRule;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.ui.notification_detail.activity.NotificationDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class BlockNotificationActivityTest {
    @Rule
    public final NotificationStoreRule notifications = new NotificationStoreRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the child index of the laid-out list, so position means the on-screen row counted from
     * the top.
     */
    private String appNameAt(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.appName)).getText().toString();
    }

    /**
     * Clicks the positive button of the latest dialog, then idles so the deletion's posted results
     * reach the list before the asserts.
     */
    private void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAppsNewestFirst_deleteOneApp_clearAll() {
        // A2 at 3000 is the newest notification overall, so alpha is expected first even though
        // beta's 2000 is newer than A1. Three notifications from two packages make two rows.
        notifications.store("com.example.alpha", "A1", 1000);
        notifications.store("com.example.beta", "B1", 2000);
        notifications.store("com.example.alpha", "A2", 3000);
        // The flag is set true first so that the assert below shows the activity cleared it.
        Prefs.setBooleanPref(context, "PREF_NEW_NOTIFICATION", true);

        ActivityController<BlockNotificationActivity> controller = Robolectric.buildActivity(BlockNotificationActivity.class).setup();
        BlockNotificationActivity activity = controller.get();
        // Idling lets the loaded notifications bind to the list before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Prefs.getBooleanPref(context, "PREF_NEW_NOTIFICATION", true));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("com.example.alpha", appNameAt(list, 0));
        assertEquals("com.example.beta", appNameAt(list, 1));

        // Opening an app's page clears its "new" mark once the list comes back.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ic_new).getVisibility());
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.beta", started.getStringExtra(NotificationDetailActivity.KEY_FETCH_FOR_PACKAGE));
        // A RESULT_OK fed back to the activity stands for returning from the detail page.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ic_new).getVisibility());

        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        confirmDialog();
        assertEquals(1, list.getChildCount());
        assertEquals("com.example.beta", appNameAt(list, 0));

        activity.findViewById(R.id.fab_clearAllNotification).performClick();
        confirmDialog();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_notification_found).getVisibility());
        // The repository itself must be empty, not just the visible list.
        assertEquals(0, new Repository(AppDatabase.get(context)).getAllNotifications().size());
        controller.pause().stop().destroy();
    }
}
