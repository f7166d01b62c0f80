/*
 * Mutable record filled in by DataManager: counts and times are added up while events are read,
 * then the name and bytes are set once the package is found installed.
 */
package m24apps.appblocker.datamanager;

/**
 * One app's usage over a range: launches and foreground time, the last launch, mobile and wifi
 * bytes, and the launches and foreground time of the current hour.
 */
public class AppData {
    /**
     * Starts as the package name and is replaced by the app label when one is found.
     */
    public String mName;
    public String mPackageName;
    /** Foreground time in milliseconds. */
    public long mUsageTime;
    /** Launches. */
    public int mCount;
    /** Time of the last launch, or of the first event in the range when none was seen. */
    public long mEventTime;
    /** Mobile bytes, received plus sent. */
    public long mMobile;
    /** Wifi bytes, received plus sent. */
    public long mWifi;
    /**
     * Launches in the current hour; zero unless getCurrentAppDetails fills it.
     */
    public int mCurrentHourCount;
    /** Foreground time of the current hour in milliseconds. */
    public long mCurrentHourUsage;
}
