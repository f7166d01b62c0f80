/*
 * Its parameters mirror Activity.onRequestPermissionsResult, so a host can forward that call
 * unchanged.
 */
package m24apps.notisaver.utils;

/**
 * Receives the outcome of a runtime permission request.
 */
public interface IRuntimeCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
