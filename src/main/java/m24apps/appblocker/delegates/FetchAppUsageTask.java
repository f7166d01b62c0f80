/*
 * Loads the usage list off the main thread. doInBackground turns the range code into start and
 * end, keeps them in fields and asks DataManager for the list. onPostExecute sums the foreground
 * time and hands the list, total, range and the caller's code to the delegate. The range is stored
 * before the context check, so it is set even when the load is skipped.
 */
package m24apps.appblocker.delegates;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;

/**
 * Loads the apps used over a range, most foreground time first. Parameters: the caller's "from"
 * code, handed back unchanged, and the range code (DataManager.TODAY ... MONTH).
 */
public class FetchAppUsageTask extends AsyncTask<Integer, Void, List<AppData>> {

    public WeakReference<Context> mContext;
    public FetchAppListDelegate mDelegate;
    /** True when the launch screen asks, whose result AppUsageHolder keeps for the dashboard. */
    public boolean mFromSplash;
    /**
     * Echoed back to the delegate so one delegate can tell several requests apart.
     */
    public int mFrom;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes the background writes
     * visible on the main thread.
     */
    public long mStartTime;
    public long mEndTime;

    public FetchAppUsageTask(Context context, FetchAppListDelegate delegate) {
        this(context, delegate, false);
    }

    public FetchAppUsageTask(Context context, FetchAppListDelegate delegate, boolean fromSplash) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mDelegate = delegate;
        mFromSplash = fromSplash;
    }

    @Override
    public List<AppData> doInBackground(Integer... params) {
        // Missing parameters default to 0 and DataManager.TODAY, so execute(5) loads today and
        // reports 5.
        mFrom = params.length > 0 ? params[0] : 0;
        long[] range = DataManager.getInstance().getRange(params.length > 1 ? params[1] : DataManager.TODAY);
        mStartTime = range[0];
        mEndTime = range[1];
        Context context = mContext.get();
        if (context == null || isCancelled()) {
            return null;
        }
        return DataManager.getInstance().getAppUsageList(context, mStartTime, mEndTime);
    }

    @Override
    public void onPostExecute(List<AppData> appData) {
        if (appData != null && mDelegate != null) {
            mDelegate.getAppUsageList(appData, totalSeconds(appData), mStartTime, mEndTime, mFrom);
        }
    }

    /**
     * Milliseconds are summed as a long before dividing, so the fractions of many apps are not
     * each dropped: 90500 ms in all gives 90 seconds.
     */
    private static int totalSeconds(List<AppData> appData) {
        long total = 0;
        for (AppData data : appData) {
            total += data.mUsageTime;
        }
        return (int) (total / 1000);
    }

    /**
     * Receives the list with the total seconds, the range bounds and the caller's from code.
     */
    public interface FetchAppListDelegate {
        void getAppUsageList(List<AppData> appUsageList, int totalDurationInSeconds,
                             long startTimeInMillis, long endTimeInMillis, int from);
    }
}
