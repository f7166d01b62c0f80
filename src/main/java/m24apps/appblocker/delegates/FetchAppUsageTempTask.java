/*
 * Adapts FetchAppUsageTask to a second callback type by passing a method reference to the
 * delegate's getAppUsageTempList as the parent's delegate, so the parent's result reaches it
 * unchanged.
 */
package m24apps.appblocker.delegates;

import android.content.Context;

import java.util.List;

import m24apps.appblocker.datamanager.AppData;

/**
 * The dashboard's load of the apps used over a range: FetchAppUsageTask, reporting to its own
 * delegate type.
 */
public class FetchAppUsageTempTask extends FetchAppUsageTask {

    public FetchAppUsageTempTask(Context context, FetchAppUsageTempDelegate delegate) {
        // This compiles only while the parent's delegate type has a single abstract method with
        // this same parameter list.
        super(context, delegate::getAppUsageTempList);
    }

    public interface FetchAppUsageTempDelegate {
        void getAppUsageTempList(List<AppData> appUsageTempList, int totalDurationInSeconds,
                                 long startTimeInMillis, long endTimeInMillis, int from);
    }
}
