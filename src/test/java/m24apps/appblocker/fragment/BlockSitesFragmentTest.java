/*
 * Works the block-sites tab of DashboardActivity through its views. Entries are added as sites or
 * words, renamed through a dialog and deleted after a prompt. A blank entry is refused with a
 * toast. The last step opens a new dashboard and reads its list, to check that the changes outlast
 * the first activity.
 */
package m24apps.appblocker.fragment;

import static m24apps.appblocker.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m24apps.appblocker.activity.DashboardActivity;
import m24apps.appblocker.adapter.DashboardAdapter;

@RunWith(RobolectricTestRunner.class)
public class BlockSitesFragmentTest {

    /**
     * Moves the pager to page 2 and idles before taking the fragment, so its views exist.
     */
    private static BlockSitesFragment openTab() {
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dash.navigateTo(2);
        idle();
        return (BlockSitesFragment) ((DashboardAdapter) dash.viewPager.getAdapter()).getCurrentFragment(2);
    }

    /**
     * Types into the shared input field, then presses either the add-site or the add-word button.
     */
    private static void add(BlockSitesFragment tab, String text, int button) {
        ((EditText) tab.getView().findViewById(R.id.ed_block_site)).setText(text);
        tab.getView().findViewById(button).performClick();
        idle();
    }

    /**
     * Lays the list out at 1080 by 1500 and reads the names of its laid-out children in order.
     * Only rows that fit that height are counted.
     */
    private static List<String> shownNames(BlockSitesFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.rv_block_sites);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    /**
     * Does no measuring or layout of its own, so it returns holders from the list's last layout.
     */
    private static View row(BlockSitesFragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.rv_block_sites);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addRenameDeleteStickAndEmptyEntryIsRefused() {
        BlockSitesFragment tab = openTab();
        add(tab, "example.com", R.id.btn_add_site);
        add(tab, "example.org", R.id.btn_add_site);
        add(tab, "casino", R.id.btn_add_word);
        assertEquals(Arrays.asList("example.com", "example.org", "casino"), shownNames(tab));

        row(tab, 0).findViewById(R.id.img_edit).performClick();
        // The rename dialog is a platform AlertDialog, while the delete prompt below is an
        // androidx one, so each is cast to its own type.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.ed_url)).setText("example.net");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // After the rename, position 1 is example.org.
        row(tab, 1).findViewById(R.id.img_delete).performClick();
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Input of only spaces is treated as empty and answered with the sites_empty toast.
        add(tab, "   ", R.id.btn_add_word);
        assertEquals(tab.getString(R.string.sites_empty), ShadowToast.getTextOfLatestToast());

        // A fresh dashboard must show the renamed first entry, no example.org and the word entry,
        // in that order.
        assertEquals(Arrays.asList("example.net", "casino"), shownNames(openTab()));
    }
}
