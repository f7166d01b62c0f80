/*
 * Lets a list hand a delete request to whatever owns the data, keyed only by package name.
 */
package m24apps.notisaver.utils;

/**
 * Asks the host to delete the saved notifications of one package.
 */
public interface IDeleteCallback {
    void onNotificationDelete(String packageName);
}
