/*
 * Hosts the blocked notifications fragment and asks it to reload in two cases: when a notification
 * detail page it started answers RESULT_OK, and whenever the activity is restarted after being
 * stopped. The new notification flag is cleared as soon as the page opens.
 */
package m24apps.appblocker.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.block_notification.fragment.BlockNotificationFragment;
import m24apps.notisaver.ui.notification_detail.activity.NotificationDetailActivity;

/**
 * The blocked notifications page: hosts BlockNotificationFragment. Opening it counts as seeing the
 * new notifications, so the dashboard's notification icon goes back to its default.
 */
public class BlockNotificationActivity extends BaseActivity {

    /**
     * Kept so onActivityResult and onRestart call notifyFragment on the same instance that the
     * transaction attached.
     */
    public BlockNotificationFragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_notifications);
        setUpToolBar("Blocked Notifications", true);
        Prefs.setBooleanPref(this, "PREF_NEW_NOTIFICATION", false);

        mFragment = BlockNotificationFragment.instantiateFragment();
        // replace swaps out any fragment already in the container, so mFragment is always the
        // fragment on screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail page that deleted its app's notifications answers RESULT_OK.
        if (requestCode == NotificationDetailActivity.RQ_NOTIFICATION_DETAIL && resultCode == RESULT_OK) {
            mFragment.notifyFragment();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Chats deleted on the chat pages change the list too.
        mFragment.notifyFragment();
    }
}
