/*
 * Pairs a details view with a presenter whose fetch calls answer through the view callbacks. Each
 * fetch works either by range code or by one ddMMyyyy day.
 */
package m24apps.appblocker.contract;

import android.app.usage.UsageEvents;
import android.content.Context;

import java.util.List;

import m24apps.appblocker.datamanager.AppData;

/**
 * The details of one app and the presenter that loads its figures and launch timeline.
 */
public interface AppUsageContract {

    interface View {
        /**
         * Receives one app's figures with its rank and spinerlastposition.
         */
        void getAppSpecificData(AppData appData, int rank, int spinerlastposition);

        /**
         * One list of events per launch, oldest launch first.
         */
        void getAppTimeline(List<List<UsageEvents.Event>> launches);

        void showProgress();

        void noDataFetch();

        void hideProgress();
    }

    interface Presenter {
        /**
         * Loads the figures by range code; the overload below takes a ddMMyyyy day.
         */
        void fetchAppSpecificData(Context context, String packageName, int duration);

        /**
         * The two fetchAppTimeline overloads differ only in the added ddMMyyyy day, which picks
         * that whole day instead of the range code.
         */
        void fetchAppTimeline(Context context, String packageName, int duration);

        void fetchCustomDateData(Context context, String formattedDate, String packageName, int duration);

        void fetchAppTimeline(Context context, String formattedDate, String packageName, int duration);

        void onDestroy();
    }
}
