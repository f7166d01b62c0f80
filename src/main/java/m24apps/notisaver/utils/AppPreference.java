/*
 * Extends the app blocker's AppPreference so the notification screens share its settings, and adds
 * one check backed by the intro flag. get builds a new instance on every call, so nothing is
 * cached between calls.
 */
package m24apps.notisaver.utils;

import android.content.Context;

import m24apps.appblocker.activity.IntroSliderActivity;

/**
 * The app's AppPreference under the name the notification screens use.
 */
public class AppPreference extends m24apps.appblocker.util.AppPreference {

    public Context mContext;

    public AppPreference(Context context) {
        super(context);
        mContext = context;
    }

    public static AppPreference get(Context context) {
        return new AppPreference(context);
    }

    /**
     * Setup counts as complete once the intro has been finished.
     */
    public boolean isUserSetupCompleted() {
        // Prefs here is this package's subclass of the app blocker Prefs; a flag that was never
        // set reads as false.
        return Prefs.getBooleanPref(mContext, IntroSliderActivity.KEY_INTRO_COMPLETE, false);
    }
}
