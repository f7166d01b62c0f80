/*
 * Stand-in for the ads engine's in-app update check, outside code that cannot be had. It never
 * finds an update: the check reports "no update" at once, the other calls do nothing.
 */
package app.inapp;

import android.app.Activity;

import app.listener.InAppUpdateListener;

public class InAppUpdateManager {
    public Activity activity;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkForAppUpdate(InAppUpdateListener listener) {
        listener.onUpdateNotAvailable();
    }

    public void checkNewAppVersionState() {
    }

    public void unregisterInstallStateUpdListener() {
    }
}
