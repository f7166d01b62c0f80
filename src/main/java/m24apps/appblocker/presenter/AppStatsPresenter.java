/*
 * Loads app usage statistics for a stats screen on background tasks and hands each result to the
 * view through appUsageList. Each fetch method cancels the task it last started before creating a
 * replacement, so each field holds only the newest task of its kind, and onDestroy cancels
 * whichever of the two exist. A usage range runs FetchAppUsageTask on the thread-pool executor,
 * while a custom date goes through FetchCustomDateUsageTask.executeTask. Both callbacks pass the
 * caller's duration to the view unchanged with each result.
 */
package m24apps.appblocker.presenter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import m24apps.appblocker.contract.AppStatsContract;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.delegates.FetchAppUsageTask;
import m24apps.appblocker.delegates.FetchCustomDateUsageTask;

public class AppStatsPresenter implements AppStatsContract.Presenter{

    public final AppStatsContract.View mView;
    public FetchAppUsageTask fetchAppUsageTask;
    public FetchCustomDateUsageTask fetchCustomDateUsageTask;


    public AppStatsPresenter(AppStatsContract.View view){
        mView = view;
    }

    @Override
    public void fetchAppUsageList(final Context context, final int duration) {
        if(fetchAppUsageTask != null){
            fetchAppUsageTask.cancel(true);
        }
        fetchAppUsageTask = new FetchAppUsageTask(context, new FetchAppUsageTask.FetchAppListDelegate() {
            @Override
            public void getAppUsageList(List<AppData> appUsageList, int totalDurationInSeconds,
                                        long startTimeInMillis, long endTimeInMillis, int from) {
                mView.appUsageList(appUsageList, totalDurationInSeconds, startTimeInMillis, duration);
            }
        },false);
        // The two arguments become the task's params, 0 then duration; the thread-pool executor
        // lets this task run alongside other AsyncTasks instead of waiting behind them on the
        // default serial executor.
        fetchAppUsageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, duration);
    }

    @Override
    public void fetchCustomDateData(final Context context, String formattedDate, int duration) {
        if(fetchCustomDateUsageTask != null){
            fetchCustomDateUsageTask.cancel(true);
        }
        fetchCustomDateUsageTask = new FetchCustomDateUsageTask(context, new FetchCustomDateUsageTask.FetchAppListDelegate() {
            @Override
            public void getAppUsageList(List<AppData> appUsageList, long startTimeInMillis) {
                // The custom-date callback reports no total, end time or from value, so 0 is
                // passed as totalDurationInSeconds.
                mView.appUsageList(appUsageList, 0, startTimeInMillis, duration);
            }
        });
        fetchCustomDateUsageTask.executeTask(formattedDate);
    }

    @Override
    public void onDestroy() {
        if (fetchCustomDateUsageTask != null) {
            fetchCustomDateUsageTask.cancel(true);
        }
        if (fetchAppUsageTask != null) {
            fetchAppUsageTask.cancel(true);
        }
    }
}
