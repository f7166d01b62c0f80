/*
 * Tests BlockSetupActivity, which edits one SingleApp's block rules passed under KEY_PROFILE. Each
 * scenario changes a rule, presses back, confirms the save prompt and reads the app back from
 * AppBlockerDB. A quick block enables the app and starts LockService with start_service. A usage
 * limit made in BlockModeActivity comes back as a row and is saved, and deleting that row disables
 * the app. A null modeSettings must still allow the notification switch, delete and quick block.
 */
package m24apps.appblocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.appblock.LockService;
import m24apps.appblocker.model.SingleApp;

@RunWith(RobolectricTestRunner.class)
public class BlockSetupActivityTest {

    private static final String PKG = "com.example.game";

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog on top (the save or delete prompt). */
    public static void confirmLatestDialog() {
        // The cast expects the appcompat AlertDialog; any other dialog on top would throw
        // ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs the activity through create, start and resume with the app as its only extra.
     */
    static BlockSetupActivity open(SingleApp app) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockSetupActivity.class);
        intent.putExtra(BlockSetupActivity.KEY_PROFILE, app);
        return Robolectric.buildActivity(BlockSetupActivity.class, intent).setup().get();
    }

    static SingleApp newApp() {
        SingleApp app = new SingleApp();
        app.package_name = PKG;
        app.app_name = "Game";
        return app;
    }

    /**
     * Pressing back must raise the save prompt. Idling shows it, and after confirming, the
     * activity must finish with RESULT_OK.
     */
    static void saveOnLeaving(Activity activity) {
        activity.onBackPressed();
        idle();
        confirmLatestDialog();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void quickBlockIsSavedOnLeaving() {
        BlockSetupActivity activity = open(newApp());
        // Quick block first opens an info panel, and its ll_positive view accepts the block.
        activity.btn_quick_block.performClick();
        idle();
        activity.quick_block_info.findViewById(R.id.ll_positive).performClick();
        idle();

        saveOnLeaving(activity);
        SingleApp saved = new AppBlockerDB(activity).getApplication(PKG);
        assertTrue(saved.modeSettings.isQuickBlock);
        assertTrue(saved.isEnabled);
        // The saved block starts the lock service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());
        assertEquals("start_service", service.getAction());
    }

    @Test
    public void usageLimitComesBackIsSavedAndDeletingItUnblocks() {
        BlockSetupActivity activity = open(newApp());
        activity.btn_usage_limit.performClick();
        // The usage-limit button starts BlockModeActivity for a result, and the test runs that
        // activity itself from the same intent.
        Intent modeIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockModeActivity.class.getName(), modeIntent.getComponent().getClassName());

        BlockModeActivity mode = Robolectric.buildActivity(BlockModeActivity.class, modeIntent).setup().get();
        // 30 with per-day chosen must come back as the row text below and be stored as usageCount
        // 30 with usageOutType 1.
        mode.et_count.setText("30");
        mode.findViewById(R.id.rb_per_day).performClick();
        mode.findViewById(R.id.btn_save_mode).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mode).getResultCode());
        // Handing the mode page's result intent to the setup page stands for returning from it.
        shadowOf(activity).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        idle();

        // The values layout wraps the rows in one LinearLayout, so the rows are read from its
        // first child.
        LinearLayout rows = (LinearLayout) activity.ll_usage_limit_values.getChildAt(0);
        assertEquals(1, rows.getChildCount());
        assertEquals("30 minutes per day on every day",
                ((TextView) rows.getChildAt(0).findViewById(R.id.txt_value)).getText().toString());
        saveOnLeaving(activity);

        AppBlockerDB db = new AppBlockerDB(activity);
        SingleApp saved = db.getApplication(PKG);
        assertTrue(saved.isEnabled);
        assertEquals(1, saved.modeSettings.usageLimitSettings.get(0).usageOutType);
        assertEquals(30, saved.modeSettings.usageLimitSettings.get(0).usageCount);

        // Reopened from the store, its row is deleted and the change saved.
        activity = open(saved);
        rows = (LinearLayout) activity.ll_usage_limit_values.getChildAt(0);
        rows.getChildAt(0).findViewById(R.id.img_delete).performClick();
        saveOnLeaving(activity);
        saved = db.getApplication(PKG);
        // With no rule left, the app is stored disabled and its usage-limit list is empty.
        assertFalse(saved.isEnabled);
        assertTrue(saved.modeSettings.usageLimitSettings.isEmpty());
    }

    @Test
    public void missingModeSettingsKeepTheNotificationSwitchAndAllowDeleteAndQuickBlock() {
        SingleApp app = newApp();
        // A null modeSettings with blockNotification true must still show the switch on.
        app.modeSettings = null;
        app.blockNotification = true;
        BlockSetupActivity activity = open(app);
        assertTrue(activity.block_notification.isChecked());
        // The delete row clears both the switch and blockSettings.blockNotification.
        activity.findViewById(R.id.ll_delete).performClick();
        assertFalse(activity.block_notification.isChecked());
        assertFalse(activity.blockSettings.blockNotification);
        // Without premium, turning it on shows the go-pro alert once.
        activity.block_notification.performClick();
        idle();
        assertFalse(activity.block_notification.isChecked());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A second fresh app with null modeSettings: accepting quick block must leave modeSettings
        // set on blockSettings, with isQuickBlock true.
        app = newApp();
        app.modeSettings = null;
        activity = open(app);
        activity.btn_quick_block.performClick();
        idle();
        activity.quick_block_info.findViewById(R.id.ll_positive).performClick();
        assertTrue(activity.blockSettings.modeSettings.isQuickBlock);
    }
}
