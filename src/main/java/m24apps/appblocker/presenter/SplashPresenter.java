/*
 * Runs one usage fetch at launch, caches the result for later screens, then picks the first
 * screen. initialize cancels any earlier task and starts FetchAppUsageTask with params 0 and 0;
 * the callback stores the list, total seconds, time range and from value in AppUsageHolder before
 * navigating, so the next screen can read today's data. onDestroy cancels the task if the splash
 * closes first.
 */
package m24apps.appblocker.presenter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import m24apps.appblocker.activity.Prefs;
import m24apps.appblocker.contract.SplashContract;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.delegates.FetchAppUsageTask;
import m24apps.appblocker.util.AppUsageHolder;

public class SplashPresenter implements SplashContract.Presenter{
    public SplashContract.View mView;
    public FetchAppUsageTask fetchAppUsageTask;
    
    public SplashPresenter(SplashContract.View mView){
        this.mView = mView;
    }

    @Override
    public void initialize(final Context context) {
        if(fetchAppUsageTask != null){
            fetchAppUsageTask.cancel(true);
        }
        fetchAppUsageTask = new FetchAppUsageTask(context,
                new FetchAppUsageTask.FetchAppListDelegate() {
                    @Override
                    public void getAppUsageList(List<AppData> appUsageList, int totalDurationInSeconds,
                                                long startTimeInMillis, long endTimeInMillis, int from) {
                        AppUsageHolder.setTodayAppUsageList(context, appUsageList, totalDurationInSeconds,
                                startTimeInMillis, endTimeInMillis, from);
                        // The intro flag defaults to false, so the profile screen opens whenever
                        // KEY_INTRO_COMPLETE was never set, and the dashboard opens only once it
                        // is true.
                        if (Prefs.getBooleanPref(context, "KEY_INTRO_COMPLETE", false)){
                            mView.goToDashBoard();
                        }
                        else {
                            mView.openProfileScreen();
                        }
                    }
                }, true);
        fetchAppUsageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, 0);
    }

    @Override
    public void onDestroy() {
        if (fetchAppUsageTask != null)
            fetchAppUsageTask.cancel(true);
    }

    public interface IServiceListener {
        void onResponse();
    }

}
