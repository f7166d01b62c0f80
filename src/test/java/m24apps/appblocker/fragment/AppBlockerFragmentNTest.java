/*
 * Drives AppBlockerFragmentN, hosted in a plain AppCompatActivity, through a profile's life:
 * create, list, set quick block, pause and delete. When the fragment starts an activity for
 * result, the test builds that activity from the recorded intent and works it. It then passes the
 * activity's result back through returnResult. A second test fills AppBlockerDB to its profile
 * limit and checks that adding is refused.
 */
package m24apps.appblocker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import m24apps.appblocker.activity.BlockProfileActivity;
import m24apps.appblocker.activity.BlockSetupActivity;
import m24apps.appblocker.activity.BlockSetupActivityTest;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.model.App;
import m24apps.appblocker.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class AppBlockerFragmentNTest {

    /**
     * Registered below with a launcher activity so it appears among the apps BlockProfileActivity
     * offers.
     */
    private static final String PKG = "com.example.chat";

    /**
     * host and fragment are set by showFragment, which every test calls before touching either.
     */
    private AppCompatActivity host;
    private AppBlockerFragmentN fragment;

    /**
     * commitNow attaches the fragment at once. The idle afterwards lets its posted loading finish
     * before views are checked.
     */
    private void showFragment() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = AppBlockerFragmentN.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BlockSetupActivityTest.idle();
    }

    /**
     * Holders exist only after the list is measured and laid out, here at 1080 by 1920. Callers
     * use row again after each data change so they get the current views.
     */
    private View row(int position) {
        RecyclerView recyclerView = fragment.recyclerView;
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the result of the activity the fragment started back to it. */
    private void returnResult(ShadowActivity.IntentForResult started, Activity finished) {
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(finished).getResultIntent());
        BlockSetupActivityTest.idle();
    }

    @Test
    public void profileIsMadeListedPausedAndDeleted() {
        ComponentName launcher = new ComponentName(PKG, PKG + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // A component plus a MAIN/LAUNCHER filter makes PKG show up as a launchable app.
        shadowOf(pm).addActivityIfNotPresent(launcher);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
        showFragment();
        // With nothing stored, the empty-state view shows.
        assertEquals(View.VISIBLE, fragment.ll_no_profiles.getVisibility());

        // add button -> BlockProfileActivity: name it, tick the app, save
        fragment.getView().findViewById(R.id.add_profile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        BlockProfileActivity edit = Robolectric.buildActivity(BlockProfileActivity.class, started.intent).setup().get();
        edit.et_profile_name.setText("Work");
        // Each checkbox is tagged with its App; only PKG's box is ticked.
        for (int i = 0; i < edit.ll_apps.getChildCount(); i++) {
            CheckBox box = (CheckBox) edit.ll_apps.getChildAt(i);
            if (PKG.equals(((App) box.getTag()).package_name)) {
                box.performClick();
            }
        }
        edit.findViewById(R.id.btn_save_profile).performClick();
        returnResult(started, edit);

        assertEquals(1, fragment.mAdapter.getItemCount());
        assertEquals(View.GONE, fragment.ll_no_profiles.getVisibility());
        View row = row(0);
        assertEquals("Work", ((TextView) row.findViewById(R.id.txt_profile_name)).getText().toString());

        // the row opens BlockSetupActivity, where quick block is given and saved
        row.performClick();
        started = shadowOf(host).getNextStartedActivityForResult();
        BlockSetupActivity setup = Robolectric.buildActivity(BlockSetupActivity.class, started.intent).setup().get();
        // Quick block is chosen and its info dialog is confirmed. The back press then raises a
        // dialog, which confirmLatestDialog accepts before the result goes back.
        setup.btn_quick_block.performClick();
        BlockSetupActivityTest.idle();
        setup.quick_block_info.findViewById(R.id.ll_positive).performClick();
        setup.onBackPressed();
        BlockSetupActivityTest.idle();
        BlockSetupActivityTest.confirmLatestDialog();
        returnResult(started, setup);

        AppBlockerDB db = new AppBlockerDB(host);
        // The profile read from storage must hold PKG, be enabled and carry quick block.
        Profile stored = db.getAllProfiles().get(0);
        assertEquals(PKG, stored.apps.get(0).package_name);
        assertTrue(stored.isEnabled);
        assertTrue(stored.modeSettings.isQuickBlock);

        // Pause must write isEnabled false to storage, read back here through a fresh query.
        row(0).findViewById(R.id.ll_pause).performClick();
        assertFalse(db.getAllProfiles().get(0).isEnabled);

        // Delete asks for confirmation first. Once it is accepted, storage and adapter are both
        // empty and the empty-state view returns.
        row(0).findViewById(R.id.ll_delete).performClick();
        BlockSetupActivityTest.idle();
        BlockSetupActivityTest.confirmLatestDialog();
        assertTrue(db.getAllProfiles().isEmpty());
        assertEquals(0, fragment.mAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.ll_no_profiles.getVisibility());
    }

    @Test
    public void noNewProfilePastTheLimit() {
        AppBlockerDB db = new AppBlockerDB(RuntimeEnvironment.getApplication());
        Profile profile;
        // Stores new profiles until getNewProfile returns one whose profileCode is 0. The test
        // takes that as the point past which no profile may be added.
        while ((profile = db.getNewProfile()).profileCode != 0) {
            db.addToBlock(profile);
        }
        showFragment();
        List<Profile> all = db.getAllProfiles();
        assertEquals(all.size(), fragment.mAdapter.getItemCount());

        fragment.getView().findViewById(R.id.add_profile).performClick();
        // No activity is started: the limit toast shows instead.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertEquals("Profile limit reached", ShadowToast.getTextOfLatestToast());
    }
}
