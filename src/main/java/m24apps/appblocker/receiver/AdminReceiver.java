/*
 * Device admin receiver that keeps every DeviceAdminReceiver default.
 */
package m24apps.appblocker.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
