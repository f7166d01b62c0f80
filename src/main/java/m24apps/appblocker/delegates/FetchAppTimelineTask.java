/*
 * Runs the timeline query off the main thread. doInBackground uses the day range when a date is
 * set and the range code otherwise, then asks DataManager for the package's launches.
 * onPostExecute hands them to the delegate on the main thread. Only the application context is
 * held, and weakly.
 */
package m24apps.appblocker.delegates;

import android.app.usage.UsageEvents;
import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.datamanager.DataManager;

/**
 * Loads the launches of one package (the task's parameter) over a range code, or over the day of a
 * ddMMyyyy date when one is given.
 */
public class FetchAppTimelineTask extends AsyncTask<String, Void, List<List<UsageEvents.Event>>> {

    public WeakReference<Context> mContext;
    public FetchAppTimelineDelegate mDelegate;
    public int mDuration;
    public String mDate;

    public FetchAppTimelineTask(Context context, FetchAppTimelineDelegate delegate, int duration) {
        // With no date given, the range code decides the range.
        this(context, delegate, duration, null);
    }

    public FetchAppTimelineTask(Context context, FetchAppTimelineDelegate delegate, int duration, String ddMMyyyy) {
        // The application context, not the caller's, so a finished activity is not kept alive.
        mContext = new WeakReference<>(context.getApplicationContext());
        mDelegate = delegate;
        mDuration = duration;
        mDate = ddMMyyyy;
    }

    @Override
    public List<List<UsageEvents.Event>> doInBackground(String... params) {
        Context context = mContext.get();
        // Returning null makes onPostExecute skip the delegate.
        if (context == null || isCancelled()) {
            return null;
        }
        long[] range = mDate != null ? DataManager.getInstance().getDayRange(mDate)
                : DataManager.getInstance().getRange(mDuration);
        // A date that does not parse gives an empty list, so the delegate still gets an answer.
        if (range == null) {
            return new ArrayList<>();
        }
        // execute must be given the package name as its first argument.
        return DataManager.getInstance().getAppTimeline(context, params[0], range[0], range[1]);
    }

    @Override
    public void onPostExecute(List<List<UsageEvents.Event>> launches) {
        // Null only when the context was gone or the task was cancelled.
        if (launches != null && mDelegate != null) {
            mDelegate.getAppTimeline(launches);
        }
    }

    public interface FetchAppTimelineDelegate {
        void getAppTimeline(List<List<UsageEvents.Event>> launches);
    }
}
