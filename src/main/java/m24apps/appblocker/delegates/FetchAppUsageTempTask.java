package m24apps.appblocker.delegates;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;

/**
 * The dashboard's load of the apps used over a range; parameters as in FetchAppUsageTask.
 */
public class FetchAppUsageTempTask extends AsyncTask<Integer, Void, List<AppData>> {

    public WeakReference<Context> mContext;
    public FetchAppUsageTempDelegate mDelegate;
    public int mFrom;
    public long mStartTime;
    public long mEndTime;

    public FetchAppUsageTempTask(Context context, FetchAppUsageTempDelegate delegate) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mDelegate = delegate;
    }

    @Override
    public List<AppData> doInBackground(Integer... params) {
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
            mDelegate.getAppUsageTempList(appData, FetchAppUsageTask.totalSeconds(appData), mStartTime, mEndTime, mFrom);
        }
    }

    public interface FetchAppUsageTempDelegate {
        void getAppUsageTempList(List<AppData> AppUsageTempList, int totalDurationInSeconds,
                                 long startTimeInMillis, long endTimeInMillis, int from);
    }
}
