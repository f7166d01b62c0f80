/*
 * Loads the app usage list for a dashboard on a FetchAppUsageTempTask and passes it, with the
 * total seconds, start time and the caller's duration, to the view's appUsageList.
 * fetchAppUsageList cancels any task it started earlier so the field holds only the newest one,
 * and onDestroy cancels that task when the screen goes away.
 */
package m24apps.appblocker.presenter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import m24apps.appblocker.contract.DashboardContract;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.delegates.FetchAppUsageTempTask;

public class DashboardPresenter implements DashboardContract.Presenter{

    public final DashboardContract.View mView;
    public FetchAppUsageTempTask fetchAppUsageTempTask;

    public DashboardPresenter(DashboardContract.View view){
        mView = view;
    }

    @Override
    public void fetchAppUsageList(Context context, int duration) {
        if(fetchAppUsageTempTask != null){
            fetchAppUsageTempTask.cancel(true);
        }
        fetchAppUsageTempTask = new FetchAppUsageTempTask(context,
                new FetchAppUsageTempTask.FetchAppUsageTempDelegate() {
                    @Override
                    public void getAppUsageTempList(List<AppData> appUsageTempList,
                                                    int totalDurationInSeconds,
                                                    long startTimeInMillis, long endTimeInMillis,
                                                    int from) {
                        mView.appUsageList(appUsageTempList, totalDurationInSeconds, startTimeInMillis, duration);
                    }
                });
        // Params 0 and duration, on the thread pool so the task does not wait behind other
        // AsyncTasks.
        fetchAppUsageTempTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, duration);
    }

    @Override
    public void onDestroy() {
        if(fetchAppUsageTempTask != null){
            fetchAppUsageTempTask.cancel(true);
        }
    }

}
