/*
 * Declares the Stats screen's view and presenter pair.
 */
package m24apps.appblocker.contract;

import android.content.Context;

import java.util.List;

import m24apps.appblocker.datamanager.AppData;

/**
 * The Stats tab and its presenter: apps ranked by foreground time over a range or a picked day.
 */
public interface AppStatsContract {

    interface View {
        /**
         * Receives the ranked list, its total in seconds, the range start and the range code.
         */
        void appUsageList(List<AppData> appUsageList, int totalDurationInSeconds, long startTimeInMillis, int duration);
    }

    interface Presenter {
        void fetchAppUsageList(Context context, int duration);

        /**
         * Loads one day given as ddMMyyyy text instead of a range code.
         */
        void fetchCustomDateData(Context context, String formattedDate, int duration);

        /**
         * Called when the view goes away.
         */
        void onDestroy();
    }
}
