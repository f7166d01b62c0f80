/*
 * Static helpers for the notification screens: package names to labels, picking the latest saved
 * notification, parsing a room's message JSON with a Gson the caller supplies, and formatting a
 * timestamp relative to today. Item times are stored as strings and parsed to long wherever they
 * are compared.
 */
package m24apps.notisaver.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import m24apps.notisaver.data.room.entity.Conversation;
import m24apps.notisaver.data.room.entity.ItemEntity;

public class Constants {

    /**
     * The app's label, or the package name itself when the package is not installed.
     */
    public static String getAppNameFromPackageName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // Labels come from the apps themselves, so two packages can share one; only the
            // package name is a unique key.
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The entry with the greatest time; ties keep the earlier one.
     */
    public static ItemEntity getMostRecentItemEntity(List<ItemEntity> listOfItemEntities) {
        int index = 0;
        // Needs at least one entry, because index 0 is read first; an empty list throws
        // IndexOutOfBoundsException. Every time must parse as a long.
        long mostRecent = Long.parseLong(listOfItemEntities.get(index).time);
        for (int i = 1; i < listOfItemEntities.size(); i++) {
            // The comparison is strictly greater, so for times 5, 9, 9 the result is index 1, the
            // first 9.
            if (Long.parseLong(listOfItemEntities.get(i).time) > mostRecent) {
                mostRecent = Long.parseLong(listOfItemEntities.get(i).time);
                index = i;
            }
        }
        return listOfItemEntities.get(index);
    }

    /**
     * Reads a chat room's stored message list back from its JSON. Null gives an empty list.
     */
    public static List<Conversation> dSerializeJsonForConversation(String json, Gson gson) {
        // The anonymous TypeToken subclass keeps the generic List<Conversation> type, so Gson
        // builds Conversation objects rather than maps.
        Type type = new TypeToken<List<Conversation>>() {
        }.getType();
        List<Conversation> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * "hh:mm a" for a time of today, "dd MMM, hh:mm a" for any other day.
     */
    public static String getActualTimeFromTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        Calendar today = Calendar.getInstance();
        // Compares year and day of year together, in the default time zone; the same day one year
        // earlier differs in year, so it shows the date.
        boolean isToday = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        // hh is the 12-hour clock, so 21:05 today gives "09:05 PM", with the AM/PM text depending
        // on the locale.
        String pattern = isToday ? "hh:mm a" : "dd MMM, hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
