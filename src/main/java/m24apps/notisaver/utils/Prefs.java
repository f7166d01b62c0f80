package m24apps.notisaver.utils;

/**
 * The app's preferences under the name the notification screens use.
 */
public class Prefs extends m24apps.appblocker.activity.Prefs {
}
