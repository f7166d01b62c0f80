/*
 * Dashboard view and presenter pair: the presenter loads usage for a range code and answers
 * through appUsageList.
 */
package m24apps.appblocker.contract;

import android.content.Context;

import java.util.List;

import m24apps.appblocker.datamanager.AppData;

/**
 * The dashboard's usage figures and the presenter that loads them.
 */
public interface DashboardContract {

    interface View {
        void appUsageList(List<AppData> appUsageList, int totalDurationInSeconds, long startTimeInMillis, int duration);
    }

    interface Presenter {
        void fetchAppUsageList(Context context, int duration);

        void onDestroy();
    }
}
