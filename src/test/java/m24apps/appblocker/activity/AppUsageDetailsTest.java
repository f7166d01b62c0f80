/*
 * Drives AppUsageDetails against fixture data: installed packages, network byte counts for a uid,
 * and foreground/background usage events placed today. The first test checks one app's header
 * figures and timeline rows. It then checks that an empty range shows an alert whose button
 * returns the spinner to today, and that a day picked in the date dialog replaces the figures. The
 * second test checks that an app label given as styled text is shown as plain text.
 */
package m24apps.appblocker.activity;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static m24apps.appblocker.datamanager.UsageFixture.context;
import static m24apps.appblocker.datamanager.UsageFixture.event;
import static m24apps.appblocker.datamanager.UsageFixture.install;
import static m24apps.appblocker.datamanager.UsageFixture.midnight;
import static m24apps.appblocker.datamanager.UsageFixture.network;
import static m24apps.appblocker.datamanager.UsageFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.m24apps.appblocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import m24apps.appblocker.appblock.ApkInfoExtractor;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;
import m24apps.appblocker.model.DataHolder;
import m24apps.appblocker.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AppUsageDetailsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndTimelineOfTheAppAndTheMessageOfAnEmptyRange() throws Exception {
        install("com.example.chat", "Chat", 10101);
        install("com.example.video", "Video", 10102);
        network(10101, 1_500_000, 500_000);
        // Within 20 seconds after midnight, today's window would be too short for the events
        // below, so the test waits until it is wide enough.
        if (System.currentTimeMillis() - midnight() < 20_000) Thread.sleep(20_000);
        long now = System.currentTimeMillis();
        // The step is a tenth of the time since midnight, clamped to 1–60 seconds and rounded down
        // to whole seconds, so even now-9*step stays today. At 00:05:00 the tenth is 30 s, giving
        // 30000; later in the day it caps at 60000.
        long step = Math.max(1000, Math.min(60_000, (now - midnight()) / 10)) / 1000 * 1000;
        // Chat is in the foreground from 9 to 8 steps ago and from 4 to 2 steps ago: two launches
        // and 3*step in total. Video holds the foreground for the four steps in between.
        event("com.example.chat", now - 9 * step, MOVE_TO_FOREGROUND);
        event("com.example.chat", now - 8 * step, MOVE_TO_BACKGROUND);
        event("com.example.video", now - 8 * step, MOVE_TO_FOREGROUND);
        event("com.example.video", now - 4 * step, MOVE_TO_BACKGROUND);
        event("com.example.chat", now - 4 * step, MOVE_TO_FOREGROUND);
        event("com.example.chat", now - 2 * step, MOVE_TO_BACKGROUND);

        long[] today = DataManager.getInstance().getRange(DataManager.TODAY);
        // The test expects Chat at index 1 of today's list, which is why the page is expected to
        // show rank "2" below.
        AppData chat = DataManager.getInstance().getAppUsageList(context(), today[0], today[1]).get(1);
        Intent intent = new Intent(context(), AppUsageDetails.class)
                .putExtra("dataholder", new DataHolder(chat, 0, 1));
        AppUsageDetails details = Robolectric.buildActivity(AppUsageDetails.class, intent).setup().get();
        assertEquals("Chat", details.app_name.getText().toString());
        assertEquals("2", details.usage_rank.getText().toString());
        assertEquals("2", details.launchTime.getText().toString());
        assertEquals(AppUtils.formatMilliSeconds(3 * step), details.total_time.getText().toString());
        // The expected data total is the sum of the two figures given to uid 10101: 1_500_000 +
        // 500_000.
        assertEquals(AppUtils.humanReadableByteCount(2_000_000), details.mTotalUsageData.getText().toString());

        // The timeline adapter is filled in the background, so the test polls until both Chat
        // sessions are present.
        assertTrue(waitUntil(() -> details.mAdapter.getItemCount() == 2));
        // The list is measured and laid out by hand at a fixed 1080x1200. Without a layout pass,
        // no view holders exist for positions 0 and 1.
        details.recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        details.recycler.layout(0, 0, 1080, 1200);
        View first = details.recycler.findViewHolderForAdapterPosition(0).itemView;
        View second = details.recycler.findViewHolderForAdapterPosition(1).itemView;
        // Rows follow session order: the earlier session lasted one step and the later one two.
        assertEquals(AppUtils.formatMilliSeconds(step), text(first, R.id.txt_timeline_used));
        assertEquals(AppUtils.formatMilliSeconds(2 * step), text(second, R.id.txt_timeline_used));

        // nothing yesterday: the message of that range, and OK returns the spinner to today
        details.spinner.setSelection(1);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.yesterday_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The spinner reset may be delivered after the click, so the test polls for it.
        assertTrue(waitUntil(() -> details.spinner.getSelectedItemPosition() == 0));

        // a picked day shows that day's launches and time, not those of the range before
        event("com.example.chat", midnight() - 3 * 3_600_000, MOVE_TO_FOREGROUND);
        event("com.example.chat", midnight() - 2 * 3_600_000, MOVE_TO_BACKGROUND);
        // Position 4 of the spinner is expected to open a DatePickerDialog.
        details.spinner.setSelection(4);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        // One millisecond before midnight falls on yesterday's date; its year, month and day fill
        // the picker.
        yesterday.setTimeInMillis(midnight() - 1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked day's figures load in the background, so the test waits for the launch count
        // to change to "1".
        assertTrue(waitUntil(() -> details.launchTime.getText().toString().equals("1")));
        assertEquals(AppUtils.formatMilliSeconds(3_600_000), details.total_time.getText().toString());
    }

    @Test
    public void aStyledLabelIsReadAsTheAppName() {
        // The label is installed as a SpannableString. Both ApkInfoExtractor and the details page
        // must yield the plain "Notes".
        install("com.example.notes", new SpannableString("Notes"), 10103);
        assertEquals("Notes", new ApkInfoExtractor(context()).getAppName("com.example.notes"));
        // An AppData with only a package name set is enough for the page to look up and show the
        // label.
        AppData notes = new AppData();
        notes.mPackageName = "com.example.notes";
        Intent intent = new Intent(context(), AppUsageDetails.class).putExtra("dataholder", new DataHolder(notes, 0, 0));
        AppUsageDetails details = Robolectric.buildActivity(AppUsageDetails.class, intent).setup().get();
        assertEquals("Notes", details.app_name.getText().toString());
    }
}
