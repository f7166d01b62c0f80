/*
 * Works out, from an old-style profile's selected weekdays and time windows, whether the profile
 * is active now, plus a short status message such as "Active until ..." or "Start ...".
 * getProfileStatus walks the selected days against today's Calendar day of week and uses
 * getCalendar to check today's windows against the current time. For a later day it uses
 * getComingTime to name the day and its first start time. The constructor also opens the default
 * SharedPreferences for the context.
 */
package m24apps.appblocker.appblock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import m24apps.appblocker.model.ProfileOLD;
import m24apps.appblocker.model.ProfileStatus;
import m24apps.appblocker.model.TimeDuration;

public class AppBlockPreference implements Serializable {

    public final String BLANK = "";

    public Context context;
    public SharedPreferences preferences;

    public AppBlockPreference(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Builds a Calendar for the given day of week and time, with seconds and milliseconds zeroed.
     * A day earlier than today moves into the next week: on a Wednesday (4), day 2 (Monday) bumps
     * WEEK_OF_MONTH and yields next Monday. The default lenient Calendar carries the date over a
     * month end.
     */
    private Calendar getCalendar(int day, int startHour, int startMinute) {

        Calendar calendar = Calendar.getInstance();

        int today = calendar.get(Calendar.DAY_OF_WEEK);

        if (day < today) {
            int week = calendar.get(Calendar.WEEK_OF_MONTH);
            calendar.set(Calendar.WEEK_OF_MONTH, week + 1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * Indexes fullnamesOfDays with the Calendar day value and appends the start text of the first
     * time window only. When the profile has no windows, nothing follows the space.
     */
    private String getComingTime(int day, ProfileOLD profileOLD)
    {
        StringBuilder info = new StringBuilder();
        info.append(Constants.fullnamesOfDays[day]).append(" ");
        if (profileOLD.timeDurations.size() > 0)
            info.append(profileOLD.timeDurations.get(0).startDuration);

        return info.toString();
    }


    /**
     * selectedDays hold Calendar day-of-week values (Sunday 1 to Saturday 7) and are visited in
     * stored order. Days before today are skipped.
     */
    public ProfileStatus getProfileStatus(ProfileOLD profileOLD) {
        ProfileStatus info = new ProfileStatus();
        StringBuilder stringBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();

        int today = calendar.get(Calendar.DAY_OF_WEEK);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);


        List<Integer> selectdays = profileOLD.selectedDays;

        System.out.println("AppBlockerFragment.getProfileStatus "+selectdays.toString());

        for (int i=0; i < selectdays.size(); i++) {
            int day = selectdays.get(i);

            System.out.println("AppBlockerFragment.getProfileStatus1 "+day+" "+today);
            if (day < today)
                continue;


            if (day == today) {
                System.out.println("AppBlockerFragment.getProfileStatus2 "+profileOLD.timeDurations.size() );
                // Today being selected with no time windows means the profile is active all day,
                // and the method returns at once with that message.
                if (profileOLD.timeDurations.size() == 0) {
                    System.out.println("AppBlockerFragment.getProfileStatus3");
                    info.active = true;
                    info.message = "Active all day";
                    return info;
                }
                System.out.println("AppBlockerFragment.getProfileStatus4");
                List<TimeDuration> timeDurations = profileOLD.timeDurations;
                for (int j = 0; j < timeDurations.size(); j++) {
                    System.out.println("AppBlockerFragment.getProfileStatus5");

                    TimeDuration duration = timeDurations.get(j);

                    System.out.println("AppBlockerFragment.getProfileStatus6 "+duration.startDuration+" "+duration.endDuration);
                    // Each window becomes today's start and end instants, compared to now
                    // inclusively. For 09:00-17:00 at 12:30, start <= now <= end, so the status is
                    // "Active until" the window's end text, and the search stops at the first
                    // matching window.
                    long now = calendar.getTimeInMillis();

                    long start = getCalendar(today, duration.startHour, duration.startMinute).getTimeInMillis();
                    long end = getCalendar(today, duration.endHour, duration.endMinute).getTimeInMillis();

                    if (now < start || now > end)
                        continue;

                    System.out.println("AppBlockerFragment.getProfileStatus7");
                    info.active = true;

                    stringBuilder.append("Active until ").append(duration.endDuration);
                    break;
                }
                // When no window is running, the first window whose start hour is later than the
                // current hour gives the next start. Only hours are compared, so at 14:10 a window
                // starting at 14:30 is passed over.
                if (!info.active) {
                    for (int k=0; k < timeDurations.size(); k++) {

                        System.out.println("AppBlockerFragment.getProfileStatus8 "+profileOLD.profileStatus.active);
                        TimeDuration duration = timeDurations.get(k);
                        if (duration.startHour <= currentHour)
                            continue;

                        System.out.println("AppBlockerFragment.getProfileStatus9");
                        info.active = false;
                        stringBuilder.append("Start ").append(duration.startDuration);
                        break;
                    }
                }
            } else  {
                System.out.println("AppBlockerFragment.getProfileStatus10");
                info.active = false;
                stringBuilder.append("Start ");
                // A selected day later this week gives "Start" plus that day's name and first
                // start time, and the loop stops.
                if (day > today) {
                    System.out.println("AppBlockerFragment.getProfileStatus11");
                    stringBuilder.append(getComingTime(day, profileOLD));
                    break;
                }
                if (i == selectdays.size() - 1)
                {
                    System.out.println("AppBlockerFragment.getProfileStatus12");
                    stringBuilder.append(getComingTime(selectdays.get(0), profileOLD));
                }

            }

            // "Start " alone is six characters, so the loop ends once anything beyond it has been
            // written. If none of today's windows is running or starts in a later hour, nothing is
            // written and the next selected day is tried.
            if (stringBuilder.toString().length() > 6)
                break;
        }
        // The message stays empty when no selected day from today onward produced any text.
        info.message = stringBuilder.toString();
        return info;
    }


}
