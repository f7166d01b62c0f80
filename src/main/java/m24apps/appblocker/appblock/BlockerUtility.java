/*
 * Decides whether a package should be blocked right now and, if so, records why: which mode fired,
 * which settings matched, the message to show and when the block lifts. The package-taking
 * constructor loads the app's usage counters, today's weekday and an unlock time seeded at the top
 * of the current hour. isAppBlocked looks for an enabled per-app entry first, then falls back to
 * enabled profiles that contain the package. It runs the matching ModeSettings through the quick,
 * usage, time and launch checks in that order, and the getters return only what that call wrote.
 * The one-argument constructor leaves currentAppDetails null, so isAppBlocked returns false there,
 * while getBlockedAppsList and isNotificationBlocked still work.
 */
package m24apps.appblocker.appblock;

import android.content.Context;

import com.m24apps.appblocker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;
import m24apps.appblocker.model.App;
import m24apps.appblocker.model.BlockSettings;
import m24apps.appblocker.model.LaunchLimitSetting;
import m24apps.appblocker.model.ModeSettings;
import m24apps.appblocker.model.Profile;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.model.TimeDuration;
import m24apps.appblocker.model.TimeLimitSetting;
import m24apps.appblocker.model.UsageLimitSetting;

public class BlockerUtility {

    public Context mContext;
    public AppData currentAppDetails;

    public AppBlockerDB appBlockerDB;
    /**
     * Calendar.DAY_OF_WEEK value (1 is Sunday, 7 is Saturday), compared directly with the entries
     * of each setting's selectedDays.
     */
    public int today;
    /**
     * Starts at the current hour with minutes and seconds zeroed. Milliseconds are not cleared.
     * The usage and launch checks shift it forward and the time check replaces it outright.
     */
    public Calendar unlockTime;
    public String mPackageName;
    public String blockedMessage;
    public BlockSettings blockSettings;
    /**
     * Set to one of four literal strings that LockActivity's switch matches exactly, so renaming
     * one here breaks the lock screen's display.
     */
    public String mode_type;

    public BlockerUtility(Context mContext, String mPackageName) {
        this.mContext = mContext;
        this.mPackageName = mPackageName;

        appBlockerDB = new AppBlockerDB(mContext);

        // May be null, and isAppBlocked then returns false before any lookup.
        currentAppDetails = DataManager.getInstance().getCurrentAppDetails(mContext, mPackageName);

        today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Example: at 14:37:12 this becomes 14:00:00, so an hourly limit adding one hour unlocks
        // at 15:00 rather than 15:37.
        unlockTime = Calendar.getInstance();
        unlockTime.set(Calendar.MINUTE, 0);
        unlockTime.set(Calendar.SECOND, 0);
    }

    public BlockerUtility(Context mContext) {
        this.mContext = mContext;
        appBlockerDB = new AppBlockerDB(mContext);
    }

    /**
     * Builds today's (or a later week's) date at hh:mm:00.000. Callers here pass today, so
     * dayOfWeek equals currentDay and the week never moves forward.
     */
    private Calendar getCalendar(int dayOfWeek, int hh, int mm) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek < currentDay) {
            calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) + 1);
        }

        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

        calendar.set(Calendar.HOUR_OF_DAY, hh);
        calendar.set(Calendar.MINUTE, mm);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * For each setting that lists today, launchCheck 0 compares launches in the current hour and 1
     * compares launches today, and a count reaching the limit (>=) blocks. Example: launchCount 5
     * with mCurrentHourCount 5 at 14:37 blocks until 15:00.
     */
    private boolean isLaunchBlock(List<LaunchLimitSetting> list) {
        for (LaunchLimitSetting launchLimitSetting : list) {
            for (int selecteddays = 0; selecteddays < launchLimitSetting.selectedDays.size(); selecteddays++) {
                int day = launchLimitSetting.selectedDays.get(selecteddays);
                if (day == today) {
                    int endCount = launchLimitSetting.launchCount;
                    System.out.println("BlockerUtility.isLaunchBlock " + currentAppDetails.mCurrentHourCount);

                    if (launchLimitSetting.launchCheck == 0) {
                        if (currentAppDetails.mCurrentHourCount >= endCount) {

                            blockedMessage = mContext.getString(R.string.launch_limit_hit, mContext.getString(R.string.mode_value_hour));

                            unlockTime.add(Calendar.HOUR, 1);
                            return true;
                        }
                    } else if (launchLimitSetting.launchCheck == 1) {
                        if (currentAppDetails.mCount >= endCount) {

                            blockedMessage = mContext.getString(R.string.launch_limit_hit, mContext.getString(R.string.mode_value_day));
                            // Moves to tomorrow and then zeroes the clock, giving the next
                            // midnight as the unlock time.
                            unlockTime.add(Calendar.DAY_OF_YEAR, 1);
                            unlockTime.set(Calendar.HOUR_OF_DAY, 0);
                            unlockTime.set(Calendar.MINUTE, 0);
                            unlockTime.set(Calendar.SECOND, 0);
                            return true;
                        }
                    }
                    // Stops scanning this setting's days once today is found, so later settings
                    // are still tried; launchCheck values other than 0 or 1 end up here without
                    // blocking.
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Both ends of the window are built on today's date and the test is inclusive. Example: a
     * 09:00–17:00 window at 10:15 blocks, shows "05:00 PM" in the message and sets unlockTime to
     * 17:00 today.
     */
    private boolean isTimeBlock(List<TimeLimitSetting> list) {

        for (TimeLimitSetting timeLimitSetting : list) {
            for (int selecteddays = 0; selecteddays < timeLimitSetting.selectedDays.size(); selecteddays++) {
                int day = timeLimitSetting.selectedDays.get(selecteddays);
                if (day == today) {

                    TimeDuration timeDuration = timeLimitSetting.timeDuration;

                    System.out.println("BlockerUtility.isTimeBlock " + timeDuration.startHour + ":" + timeDuration.startMinute + " " + timeDuration.endHour + ":" + timeDuration.endMinute);

                    long current = Calendar.getInstance().getTimeInMillis();
                    Calendar startTime = getCalendar(today, timeDuration.startHour, timeDuration.startMinute);
                    Calendar endTime = getCalendar(today, timeDuration.endHour, timeDuration.endMinute);

                    long startMillis = startTime.getTimeInMillis();
                    long endsMillis = endTime.getTimeInMillis();

                    if (current >= startMillis && current <= endsMillis) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

                        blockedMessage = mContext.getString(R.string.time_limit_hit, simpleDateFormat.format(endsMillis));
                        // Replaces the hour-based seed entirely, so the countdown ends exactly at
                        // the window's end.
                        unlockTime.setTimeInMillis(endsMillis);

                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Converts the limit to milliseconds and compares it with usage in the hour (usageOutType 0)
     * or in the day (1), blocking only when usage strictly exceeds the limit. Unlike the launch
     * check, which blocks at equality, this one needs usage above the limit.
     */
    private boolean isUsageBlock(List<UsageLimitSetting> list) {
        System.out.println("BlockerUtility.isUsageBlock " + list);

        for (UsageLimitSetting usageLimitSetting : list) {
            for (int selecteddays = 0; selecteddays < usageLimitSetting.selectedDays.size(); selecteddays++) {
                int day = usageLimitSetting.selectedDays.get(selecteddays);
                if (day == today) {
                    System.out.println("BlockerUtility.isUsageBlock1");
                    // Kept as long so the multiplication runs in long arithmetic. An unknown
                    // usageInType leaves it at 0, so any positive usage exceeds it.
                    long usageLimit = 0;

                    if (usageLimitSetting.usageInType == 0) {
                        usageLimit = usageLimitSetting.usageCount;
                        usageLimit = (usageLimit * 60 * 1000);

                    } else if (usageLimitSetting.usageInType == 1) {
                        usageLimit = usageLimitSetting.usageCount;
                        // Hours to milliseconds, for example usageCount 2 gives 2 * 60 * 60 * 1000
                        // = 7,200,000.
                        usageLimit = ((usageLimit * 60) * 60 * 1000);

                    }

                    System.out.println("BlockerUtility.isUsageBlock2 " + usageLimit + " " + currentAppDetails.mCurrentHourUsage);

                    if (usageLimitSetting.usageOutType == 0) {
                        if (currentAppDetails.mCurrentHourUsage > usageLimit) {

                            blockedMessage = mContext.getString(R.string.usage_limit_hit, mContext.getString(R.string.mode_value_hour));
                            // Hourly limit: unlock at the next hour boundary, derived from the
                            // seed set in the constructor.
                            unlockTime.add(Calendar.HOUR, 1);

                            System.out.println("BlockerUtility.isUsageBlock2 ");
                            return true;
                        }
                    } else if (usageLimitSetting.usageOutType == 1) {
                        if (currentAppDetails.mUsageTime > usageLimit) {

                            blockedMessage = mContext.getString(R.string.usage_limit_hit, mContext.getString(R.string.mode_value_day));
                            unlockTime.add(Calendar.DAY_OF_YEAR, 1);
                            unlockTime.set(Calendar.HOUR_OF_DAY, 0);
                            unlockTime.set(Calendar.MINUTE, 0);
                            unlockTime.set(Calendar.SECOND, 0);

                            return true;
                        }
                    }
                    // Leaves this setting's day loop after today's entry; the next setting is
                    // still checked.
                    break;
                }
            }
        }
        return false;
    }

    public String getBlockMode() {
        return mode_type;
    }

    public long getUnlockTime() {
        return unlockTime.getTimeInMillis();
    }

    public String getBlockedMessage() {
        return blockedMessage;
    }

    public BlockSettings getBlockSettings() {
        return blockSettings;
    }

    /**
     * Union of the packages from getBlockedApplications and the apps of every enabled profile.
     * Duplicates are filtered only when profile apps are added, using a linear contains on the
     * list.
     */
    public List<String> getBlockedAppsList() {
        List<String> blockedList = new ArrayList<>();

        blockedList.addAll(appBlockerDB.getBlockedApplications());

        System.out.println("BlockerUtility.getBlockedAppsList1 " +blockedList.size());

        List<Profile> profileList = appBlockerDB.getAllProfiles();
        for (Profile profile : profileList) {

            if (profile.isEnabled) {
                for (App app : profile.apps) {
                    if (!blockedList.contains(app.package_name)) {
                        blockedList.add(app.package_name);
                    }
                }
            }

        }

        System.out.println("BlockerUtility.getBlockedAppsList2 " +blockedList.size());

        return blockedList;
    }

    /**
     * Only the first source that names the package decides. An enabled per-app entry wins
     * outright; otherwise the first enabled profile in getAllProfiles order containing the package
     * is evaluated, and later profiles are not tried even if it returns false.
     */
    public boolean isAppBlocked() {
        if (currentAppDetails == null) {
            return false;
        }
        System.out.println("BlockerUtility.isAppBlocked " + mPackageName);

        SingleApp singleApp = appBlockerDB.getApplication(mPackageName);
        if (singleApp != null && singleApp.isEnabled) {
            System.out.println("BlockerUtility.isAppBlocked blocked " + singleApp.app_name);

            // Stored so the lock screen can pass the matched settings on to block setup.
            blockSettings = singleApp;
            return isAppBlocked(singleApp.modeSettings);
        } else {
            List<Profile> profileList = appBlockerDB.getAllProfiles();
            for (Profile profile : profileList) {
                if (profile.isEnabled) {
                    for (App app : profile.apps) {
                        if (app.package_name.equals(mPackageName)) {
                            System.out.println("BlockerUtility.isAppBlocked blocked " + app.name);

                            blockSettings = profile;
                            return isAppBlocked(profile.modeSettings);
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Overwrites the mPackageName and blockSettings fields as side effects. The profile pass runs
     * only when the per-app entry is absent, disabled or doesn't block notifications. That loop
     * has no break, so the last enabled profile containing the package decides both the result and
     * blockSettings.
     */
    public boolean isNotificationBlocked(String mPackageName) {
        this.mPackageName = mPackageName;
        System.out.println("BlockerUtility.isNotificationBlocked " + this.mPackageName);
        boolean blocked = false;

        SingleApp singleApp = appBlockerDB.getApplication(this.mPackageName);
        if (singleApp != null && singleApp.isEnabled) {
            System.out.println("BlockerUtility.isNotificationBlocked blocked " + singleApp.app_name);
            blockSettings = singleApp;
            blocked = blockSettings.blockNotification;
        }

        if (!blocked) {
            List<Profile> profileList = appBlockerDB.getAllProfiles();
            for (Profile profile : profileList) {
                if (profile.isEnabled) {
                    for (App app : profile.apps) {
                        if (app.package_name.equals(this.mPackageName)) {
                            System.out.println("BlockerUtility.isNotificationBlocked blocked " + app.name);

                            blockSettings = profile;
                            blocked = blockSettings.blockNotification;
                        }
                    }
                }
            }
        }


        return blocked;
    }

    /**
     * The first check that fires sets mode_type, leaving its message and unlockTime in place.
     * Quick Block sets no message and leaves unlockTime at the top of the current hour.
     */
    private boolean isAppBlocked(ModeSettings modeSettings) {
        if (modeSettings.isQuickBlock) {
            mode_type = "Quick Block";

            return true;
        } else if (isUsageBlock(modeSettings.usageLimitSettings)) {
            mode_type = "Usage Limit";
            return true;
        } else if (isTimeBlock(modeSettings.timeLimitSettings)) {
            mode_type = "Specific Time Limit";
            return true;
        } else if (isLaunchBlock(modeSettings.launchLimitSettings)) {
            mode_type = "Launch Limit";
            return true;
        }
        return false;
    }
}
