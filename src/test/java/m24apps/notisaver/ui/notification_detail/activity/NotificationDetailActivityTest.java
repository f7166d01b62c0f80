/*
 * Seeds two notifications for one package and one for another, then opens
 * NotificationDetailActivity for the first package. It checks that only that package's two are
 * listed, with the newest on top. It then uses the clean menu item and confirms the dialog.
 * Finally it checks that the activity finishes with RESULT_OK and that only the chosen package's
 * notifications left the store.
 */
package m24apps.notisaver.ui.notification_detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import m24apps.notisaver.NotificationStoreRule;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityTest {
    @Rule
    public final NotificationStoreRule notifications = new NotificationStoreRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsOneAppsNotifications_cleanDeletesThemWithResultOk() {
        // Post times are 1000 and 3000 for alpha and 2000 for beta, so beta's falls between
        // alpha's yet must not be listed.
        notifications.store("com.example.alpha", "Older", 1000);
        notifications.store("com.example.alpha", "Newer", 3000);
        notifications.store("com.example.beta", "Other app", 2000);

        // KEY_FETCH_FOR_PACKAGE picks whose notifications are shown.
        Intent intent = new Intent(context, NotificationDetailActivity.class)
                .putExtra(NotificationDetailActivity.KEY_FETCH_FOR_PACKAGE, "com.example.alpha");
        NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        // Lets posted main-looper work run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        // The item at 3000, Newer, is expected above Older at 1000.
        assertEquals("Newer", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_title)).getText().toString());

        // The clean item opens a confirmation dialog whose positive button is clicked next; the
        // looper is idled afterwards so the deletion and finish can run.
        shadowOf(activity).clickMenuItem(R.id.action_clean);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Repository repository = new Repository(AppDatabase.get(context));
        assertTrue(repository.fetchallNotificationByPackageName("com.example.alpha").blockingGet().isEmpty());
        // Beta's notification must survive the clean.
        assertEquals(1, repository.fetchallNotificationByPackageName("com.example.beta").blockingGet().size());
    }
}
