/*
 * Computes time ranges and usage figures through one shared instance. getRange and getDayRange
 * turn a range code or a ddMMyyyy date into start and end millis. getAppUsageList, getAppTimeline
 * and getCurrentAppDetails each pass a range to collect, which walks the event log once and builds
 * one AppData per package. getAppUsageList then drops packages no longer installed, adds network
 * bytes per uid from getNetworkBytes and sorts, while getCurrentAppDetails runs collect twice, for
 * today and for the current hour. Nothing is cached: every call queries the system again.
 */
package m24apps.appblocker.datamanager;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The one place that turns UsageStatsManager events into launches and foreground time per app, and
 * NetworkStatsManager buckets into mobile and wifi bytes.
 * <p>
 * A launch is a move to the foreground of a package other than the one last in the foreground, so
 * switching between the activities of one app is not a new launch. Foreground time runs from a
 * move to the foreground until the package's move to the background, the next package's move to
 * the foreground, or the end of the range (now for a range that is still running). Events from a
 * day before the range are read too, so that an app already in the foreground when the range
 * starts is counted from the range start; only the part inside the range counts.
 */
public class DataManager {

    /** Ranges: today, yesterday, this week, this month (the codes of the days array). */
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;

    /**
     * One extra day is read before the range start. A session open since before that day is
     * counted from queryStart once its background event is seen; see collect.
     */
    private static final long LOOK_BACK = 24L * 60 * 60 * 1000;

    /**
     * Created lazily; getInstance is synchronized so two threads cannot create two instances.
     */
    private static DataManager sInstance;

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * Start and end of a range code; the end of a running range is now. Other codes give today.
     */
    public long[] getRange(int duration) {
        // Midnight of today in the default time zone; the switch moves it to the range start.
        Calendar calendar = startOfDay(System.currentTimeMillis());
        long now = System.currentTimeMillis();
        switch (duration) {
            case YESTERDAY:
                // At 15:00 on the 10th this gives the 9th 00:00 to the 10th 00:00.
                long end = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                return new long[]{calendar.getTimeInMillis(), end};
            case WEEK:
                // With Monday as the first day, Wednesday the 10th gives Monday the 8th; if the
                // set ever lands after now, one week is taken off.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                if (calendar.getTimeInMillis() > now) {
                    calendar.add(Calendar.WEEK_OF_YEAR, -1);
                }
                return new long[]{calendar.getTimeInMillis(), now};
            case MONTH:
                // First of the month at midnight, because startOfDay already zeroed the time.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                return new long[]{calendar.getTimeInMillis(), now};
            default:
                // Unknown codes fall back to today.
                return new long[]{calendar.getTimeInMillis(), now};
        }
    }

    /**
     * The whole day of a ddMMyyyy date, ending at now when that day is today; null when the text is
     * no such date.
     */
    public long[] getDayRange(String ddMMyyyy) {
        try {
            // Non-lenient parsing rejects a day such as 32 instead of rolling it into the next
            // month; a new format is made per call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
            format.setLenient(false);
            // A null string makes parse throw NullPointerException, which is caught below along
            // with bad text.
            Calendar calendar = startOfDay(format.parse(ddMMyyyy).getTime());
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // The end is clipped to now: today asked at 15:00 gives midnight to 15:00. A future
            // day gets an end before its start, which collect treats as empty.
            return new long[]{start, Math.min(calendar.getTimeInMillis(), System.currentTimeMillis())};
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Installed apps with launches or foreground time in [start, end), with their mobile and wifi
     * bytes, most foreground time first.
     */
    public List<AppData> getAppUsageList(Context context, long start, long end) {
        // Usage comes first; the bytes of both network types for the same range are then looked up
        // by uid below.
        Map<String, AppData> usage = collect(context, start, end, null, null);
        PackageManager pm = context.getPackageManager();
        Map<Integer, Long> mobile = getNetworkBytes(context, ConnectivityManager.TYPE_MOBILE, start, end);
        Map<Integer, Long> wifi = getNetworkBytes(context, ConnectivityManager.TYPE_WIFI, start, end);
        List<AppData> list = new ArrayList<>();
        for (AppData appData : usage.values()) {
            try {
                // Throws for packages not installed now, which leaves them out of the list.
                ApplicationInfo info = pm.getApplicationInfo(appData.mPackageName, 0);
                CharSequence label = pm.getApplicationLabel(info);
                appData.mName = label != null ? label.toString() : appData.mPackageName;
                // Statistics are per uid, so apps that share a uid get the same byte totals.
                Long bytes = mobile.get(info.uid);
                appData.mMobile = bytes != null ? bytes : 0;
                bytes = wifi.get(info.uid);
                appData.mWifi = bytes != null ? bytes : 0;
                list.add(appData);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since: nothing to show or block
            }
        }
        // Sorted by descending foreground time; ties keep no set order because the values come
        // from a HashMap.
        Collections.sort(list, (a, b) -> Long.compare(b.mUsageTime, a.mUsageTime));
        return list;
    }

    /**
     * The launches of one package in [start, end), oldest first: each is the package's events from
     * its move to the foreground until another package comes to the foreground.
     */
    public List<List<UsageEvents.Event>> getAppTimeline(Context context, String packageName, long start, long end) {
        List<List<UsageEvents.Event>> launches = new ArrayList<>();
        // collect builds the whole usage map as well; only the timeline it fills is used here.
        collect(context, start, end, packageName, launches);
        return launches;
    }

    /**
     * Today's launches and foreground time of a package, and those of the current hour. Never null.
     */
    public AppData getCurrentAppDetails(Context context, String packageName) {
        long now = System.currentTimeMillis();
        // Today runs from midnight to now; a package with no events today gets an empty record
        // with zero figures.
        AppData today = collect(context, startOfDay(now).getTimeInMillis(), now, null, null).get(packageName);
        if (today == null) {
            today = new AppData();
            today.mPackageName = packageName;
        }
        // Start of the current hour, so 14:37 gives 14:00; only launches and time from this second
        // pass are copied in.
        Calendar hour = Calendar.getInstance();
        hour.setTimeInMillis(now);
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        AppData currentHour = collect(context, hour.getTimeInMillis(), now, null, null).get(packageName);
        if (currentHour != null) {
            today.mCurrentHourCount = currentHour.mCount;
            today.mCurrentHourUsage = currentHour.mUsageTime;
        }
        return today;
    }

    /**
     * Launches and foreground time per package in [start, end). When timelinePackage is given, its
     * launches inside the range are added to timeline.
     */
    private Map<String, AppData> collect(Context context, long start, long end, String timelinePackage,
                                         List<List<UsageEvents.Event>> timeline) {
        // Always returns a map, which is empty when there is no usage service, no range or no
        // events.
        Map<String, AppData> apps = new HashMap<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null || end <= start) {
            return apps;
        }
        // Reading from a day before start lets a session that began earlier be seen; addTime clips
        // it to start.
        long queryStart = start - LOOK_BACK;
        // Open sessions close at now, not at a future end: a range ending tomorrow midnight, read
        // at 15:00, closes them at 15:00.
        long rangeEnd = Math.min(end, System.currentTimeMillis());
        UsageEvents events = usageStatsManager.queryEvents(queryStart, end);
        if (events == null) {
            return apps;
        }
        String openPackage = null;
        long openTime = 0;
        String lastPackage = null;
        List<UsageEvents.Event> launch = null;
        while (events.hasNextEvent()) {
            // A new Event is made per read because events are kept in the timeline lists; reusing
            // one object would make every stored entry the same.
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            String pkg = event.getPackageName();
            long time = event.getTimeStamp();
            int type = event.getEventType();
            // Events without a package, or at or past end, are ignored.
            if (pkg == null || time >= end) {
                continue;
            }
            if (type == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // A move of another package to the front closes the open session at this event's
                // time: A in front at 10:00 and B at 10:05 gives A five minutes.
                if (openPackage != null && !openPackage.equals(pkg)) {
                    addTime(apps, openPackage, openTime, time, start, rangeEnd);
                    openPackage = null;
                }
                // Only a change of package counts as a launch, so another activity of the same app
                // coming to the front does not.
                if (!pkg.equals(lastPackage)) {
                    launch = null;
                    // Launches before start are read only to track which package is in front; they
                    // are not counted.
                    if (time >= start) {
                        AppData appData = get(apps, pkg);
                        appData.mCount++;
                        // Events arrive in time order, so mEventTime ends as the time of the last
                        // launch.
                        appData.mEventTime = time;
                        if (pkg.equals(timelinePackage)) {
                            // A launch list begins only for the timeline package inside the range;
                            // launch stays null for launches outside it, so their events are not
                            // recorded.
                            launch = new ArrayList<>();
                            timeline.add(launch);
                        }
                    }
                }
                // An open session of the same package is kept, so its time still runs from its
                // first move to the front.
                if (openPackage == null) {
                    openPackage = pkg;
                    openTime = time;
                }
                lastPackage = pkg;
            } else if (type == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                // A background event of the open package closes its session.
                if (pkg.equals(openPackage)) {
                    addTime(apps, pkg, openTime, time, start, rangeEnd);
                    openPackage = null;
                } else if (lastPackage == null) {
                    // in the foreground since before the events read
                    addTime(apps, pkg, queryStart, time, start, rangeEnd);
                    // Setting lastPackage makes this branch run at most once per pass.
                    lastPackage = pkg;
                }
            } else {
                // Other event types neither change state nor join the timeline.
                continue;
            }
            // Foreground and background events of the timeline package join its current launch
            // until a launch of another package resets launch to null.
            if (launch != null && pkg.equals(timelinePackage)) {
                launch.add(event);
            }
        }
        if (openPackage != null) {
            // A session still open when the events end runs to rangeEnd: an app opened at 14:50
            // and still in front at 15:00 gets ten minutes.
            addTime(apps, openPackage, openTime, rangeEnd, start, rangeEnd);
        }
        return apps;
    }

    /**
     * Adds the part of [from, to) that lies inside [start, end). A session from 23:30 to 00:20
     * with start at 00:00 adds twenty minutes; one wholly outside adds nothing.
     */
    private static void addTime(Map<String, AppData> apps, String pkg, long from, long to, long start, long end) {
        long time = Math.min(to, end) - Math.max(from, start);
        if (time > 0) {
            AppData appData = get(apps, pkg);
            appData.mUsageTime += time;
            // Apps with time but no launch in the range get the clipped start of their first
            // counted session as their event time.
            if (appData.mEventTime == 0) {
                appData.mEventTime = Math.max(from, start);
            }
        }
    }

    /**
     * Returns the record for pkg, creating one named after the package on first use.
     */
    private static AppData get(Map<String, AppData> apps, String pkg) {
        AppData appData = apps.get(pkg);
        if (appData == null) {
            appData = new AppData();
            appData.mPackageName = pkg;
            appData.mName = pkg;
            apps.put(pkg, appData);
        }
        return appData;
    }

    /**
     * Bytes received plus sent per uid over a network type; empty when the statistics cannot be read.
     */
    private Map<Integer, Long> getNetworkBytes(Context context, int networkType, long start, long end) {
        Map<Integer, Long> bytes = new HashMap<>();
        // NetworkStatsManager exists only from Android M; older versions get no bytes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return bytes;
        }
        try {
            NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            if (manager == null) {
                return bytes;
            }
            // The summary can hold several buckets for one uid, so the loop below adds them up per
            // uid.
            NetworkStats stats = manager.querySummary(networkType, null, start, end);
            if (stats == null) {
                return bytes;
            }
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                Long sum = bytes.get(bucket.getUid());
                bytes.put(bucket.getUid(), (sum != null ? sum : 0) + bucket.getRxBytes() + bucket.getTxBytes());
            }
            stats.close();
        } catch (Exception e) {
            // no access to the statistics: no bytes
        }
        return bytes;
    }

    /**
     * Midnight of the given time's day in the default time zone.
     */
    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
