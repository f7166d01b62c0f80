/*
 * Stand-in for the ads engine's update listener, outside code that cannot be had.
 */
package app.listener;

public interface InAppUpdateListener {
    void onUpdateAvailable();

    void onUpdateNotAvailable();
}
