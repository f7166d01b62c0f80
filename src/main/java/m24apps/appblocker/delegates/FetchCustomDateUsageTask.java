/*
 * Finds one day's start and end off the main thread and reads the apps used between them, then
 * hands the list and the day's start back on the main thread. DataManager.getDayRange turns the
 * date text into the range, and getAppUsageList then queries usage for it.
 */
package m24apps.appblocker.delegates;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;

/**
 * Loads the apps used on one day, given as ddMMyyyy, most foreground time first.
 */
public class FetchCustomDateUsageTask extends AsyncTask<String, Void, List<AppData>> {

    /**
     * Holds the application context weakly; once it is cleared, doInBackground returns null and
     * the delegate is never called.
     */
    public WeakReference<Context> mContext;
    public FetchAppListDelegate mDelegate;
    public long mStartTime;

    public FetchCustomDateUsageTask(Context context, FetchAppListDelegate delegate) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mDelegate = delegate;
    }

    public void executeTask(String ddMMyyyy) {
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ddMMyyyy);
    }

    @Override
    public List<AppData> doInBackground(String... params) {
        long[] range = DataManager.getInstance().getDayRange(params[0]);
        Context context = mContext.get();
        if (context == null || isCancelled()) {
            // Null means no callback at all, while a null range below still yields an empty list
            // that reaches the delegate with mStartTime left at 0.
            return null;
        }
        if (range == null) {
            return new ArrayList<>();
        }
        mStartTime = range[0];
        return DataManager.getInstance().getAppUsageList(context, range[0], range[1]);
    }

    @Override
    public void onPostExecute(List<AppData> appData) {
        if (appData != null && mDelegate != null) {
            mDelegate.getAppUsageList(appData, mStartTime);
        }
    }

    public interface FetchAppListDelegate {
        void getAppUsageList(List<AppData> appUsageList, long startTimeInMillis);
    }
}
