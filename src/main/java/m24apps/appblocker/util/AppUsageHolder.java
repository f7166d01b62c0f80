/*
 * Keeps today's usage in static fields, so it lasts as long as the process and is shared by every
 * screen; a new process starts with an empty list and zero times. setTodayAppUsageList is the only
 * writer and replaces all four values together, and it stores the list it is given rather than a
 * copy.
 */
package m24apps.appblocker.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.datamanager.AppData;

/**
 * Today's usage as the launch screen loaded it, for the dashboard to show.
 */
public class AppUsageHolder {

    private static List<AppData> sTodayAppUsageList = new ArrayList<>();
    private static int sTotalDurationInSeconds;
    private static long sStartTimeInMillis;
    private static long sEndTimeInMillis;

    public static void setTodayAppUsageList(Context context, List<AppData> appUsageList, int totalDurationInSeconds,
                                            long startTimeInMillis, long endTimeInMillis, int from) {
        // A null list becomes an empty one; together with the initial empty list, this means
        // getTodayAppUsageList never returns null.
        sTodayAppUsageList = appUsageList != null ? appUsageList : new ArrayList<>();
        sTotalDurationInSeconds = totalDurationInSeconds;
        sStartTimeInMillis = startTimeInMillis;
        sEndTimeInMillis = endTimeInMillis;
    }

    /** Apps used today, most foreground time first; empty before the launch screen loaded them. */
    public static List<AppData> getTodayAppUsageList() {
        // Returns the stored list itself, so callers that change it change the cached data.
        return sTodayAppUsageList;
    }

    public static int getTotalDurationInSeconds() {
        // In seconds; DashboardFragment multiplies by 1000 before formatting it.
        return sTotalDurationInSeconds;
    }

    public static long getStartTimeInMillis() {
        return sStartTimeInMillis;
    }

    public static long getEndTimeInMillis() {
        return sEndTimeInMillis;
    }
}
