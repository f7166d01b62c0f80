/*
 * Fetches usage data for one package and its launch timeline on background tasks and forwards them
 * to the view, calling noDataFetch when nothing is found. Both list fetches receive usage for all
 * apps and filter it here by package name, counting misses in the shared fields missCount and
 * listSize, which each request resets at start and each callback resets again before counting.
 * Each of the three task fields holds only the latest task of its kind: a new request cancels the
 * previous one first, and onDestroy cancels all three. The two timeline overloads share
 * fetchAppTimelineTask, so a call to either cancels a timeline task started by the other.
 */
package m24apps.appblocker.presenter;

import android.app.usage.UsageEvents;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import m24apps.appblocker.contract.AppUsageContract;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.delegates.FetchAppTimelineTask;
import m24apps.appblocker.delegates.FetchAppUsageTask;
import m24apps.appblocker.delegates.FetchCustomDateUsageTask;

public class AppUsagePresenter implements AppUsageContract.Presenter{

    public AppUsageContract.View mView;
    public FetchAppUsageTask fetchAppUsageTask;
    public FetchAppTimelineTask fetchAppTimelineTask;
    public FetchCustomDateUsageTask fetchCustomDateUsageTask;
    public int listSize;
    public int missCount;

    public AppUsagePresenter(AppUsageContract.View mView){
        this.mView = mView;
    }

    @Override
    public void fetchAppSpecificData(final Context context, final String packageName, final int duration) {
        // Cleared before the task starts so the counters hold no earlier result while this request
        // is pending.
        missCount = 0;
        listSize = 0;
        if(fetchAppUsageTask != null){
            fetchAppUsageTask.cancel(true);
        }
        fetchAppUsageTask = new FetchAppUsageTask(context, new FetchAppUsageTask.FetchAppListDelegate() {
            @Override
            public void getAppUsageList(List<AppData> appUsageList, int totalDurationInSeconds,
                                        long startTimeInMillis, long endTimeInMillis, int from) {
                // Each entry that is not packageName increments missCount. If every entry misses,
                // missCount equals the list size and the view gets noDataFetch. For example, with
                // 5 apps and none matching, 5 == 5. An empty list also ends in noDataFetch, since
                // 0 == 0. missCount starts again here, as another request's callback may have run
                // since this request reset it.
                missCount = 0;
                listSize = appUsageList.size();
                for (int i = 0; i < appUsageList.size(); i++)
                {
                    // A package that appears more than once calls getAppSpecificData once per
                    // entry, each with its own index i; any match keeps missCount below listSize,
                    // so noDataFetch is skipped.
                    if(appUsageList.get(i).mPackageName.equals(packageName))
                    {
                        // i is the entry's position in the full list for all apps, not among
                        // matches only.
                        mView.getAppSpecificData(appUsageList.get(i),i, duration);
                    }
                    else{
                        missCount++;
                    }
                }
                if (missCount == listSize)
                {
                    mView.noDataFetch();
                }
            }
        });
        // Params 0 and duration, on the thread pool so the task does not queue behind other
        // AsyncTasks.
        fetchAppUsageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, duration);
    }

    @Override
    public void fetchAppTimeline(Context context, String packageName, int duration) {
        if(fetchAppTimelineTask != null){
            fetchAppTimelineTask.cancel(true);
        }
        fetchAppTimelineTask = new FetchAppTimelineTask(context,
                new FetchAppTimelineTask.FetchAppTimelineDelegate() {
                    @Override
                    public void getAppTimeline(List<List<UsageEvents.Event>> launches) {
                        // This overload forwards launches even when the list is empty; the dated
                        // overload below turns an empty list into noDataFetch instead.
                        mView.getAppTimeline(launches);
                    }
                }, duration);
        // The package name is the task's only param; the duration goes to the constructor.
        fetchAppTimelineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageName);
    }

    @Override
    public void fetchCustomDateData(final Context context, String formattedDate,
                                    final String packageName, int duration) {
        missCount = 0;
        listSize = 0;
        if(fetchCustomDateUsageTask != null){
            fetchCustomDateUsageTask.cancel(true);
        }
        fetchCustomDateUsageTask = new FetchCustomDateUsageTask(context,
                new FetchCustomDateUsageTask.FetchAppListDelegate() {
                    @Override
                    public void getAppUsageList(List<AppData> appUsageList, long startTimeInMillis) {
                        // Same filtering as in fetchAppSpecificData: with 3 apps and one match,
                        // missCount ends at 2, below listSize 3, so only getAppSpecificData runs.
                        missCount = 0;
                        listSize = appUsageList.size();
                        for (int i = 0; i < appUsageList.size(); i++)
                        {
                            if(appUsageList.get(i).mPackageName.equals(packageName))
                            {
                                mView.getAppSpecificData(appUsageList.get(i),i, duration);
                            }
                            else{
                                missCount++;
                            }
                        }
                        if (missCount == listSize)
                        {
                            mView.noDataFetch();
                        }
                    }
                });
        fetchCustomDateUsageTask.executeTask(formattedDate);
    }

    @Override
    public void onDestroy() {
        if (fetchAppTimelineTask != null)
        {
            fetchAppTimelineTask.cancel(true);
        }
        if (fetchAppUsageTask != null) {
            fetchAppUsageTask.cancel(true);
        }
        if(fetchCustomDateUsageTask != null)
        {
            fetchCustomDateUsageTask.cancel(true);
        }
    }

    @Override
    public void fetchAppTimeline(Context context, final String formattedDate, String packageName, int duration) {
        if(fetchAppTimelineTask != null)
        {
            fetchAppTimelineTask.cancel(true);
        }
        fetchAppTimelineTask = new FetchAppTimelineTask(context,
                new FetchAppTimelineTask.FetchAppTimelineDelegate() {
                    @Override
                    public void getAppTimeline(List<List<UsageEvents.Event>> launches) {
                        // An empty list of launch groups becomes noDataFetch, so the view never
                        // gets an empty timeline from this overload.
                        if (launches.size() == 0)
                        {
                            mView.noDataFetch();
                        }
                        else {
                            mView.getAppTimeline(launches);
                        }
                    }
                }, 7, formattedDate);
        fetchAppTimelineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageName);
    }
}
