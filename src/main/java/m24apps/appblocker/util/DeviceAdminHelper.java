/*
 * Static wrappers around DevicePolicyManager, all keyed on the one ComponentName that
 * getAdminComponent builds. enableDeviceAdmin only opens the system prompt. Whether the user
 * agreed shows up later, either in the caller's onActivityResult under REQUEST_CODE_DEVICE_ADMIN
 * or by calling isDeviceAdminEnabled again. disableDeviceAdmin gives up the admin role straight
 * away, with no prompt.
 */
package m24apps.appblocker.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.m24apps.appblocker.R;

import m24apps.appblocker.receiver.AdminReceiver;

/**
 * Uninstall protection: the app is a device admin through AdminReceiver, which Android must let go
 * before the app can be uninstalled.
 */
public class DeviceAdminHelper {

    /**
     * The calling activity compares this code in onActivityResult to tell the admin prompt's
     * result apart from its other requests.
     */
    public static final int REQUEST_CODE_DEVICE_ADMIN = 1201;

    public static ComponentName getAdminComponent(Context context) {
        return new ComponentName(context, AdminReceiver.class);
    }

    public static boolean isDeviceAdminEnabled(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A null service counts as not enabled rather than throwing.
        return devicePolicyManager != null && devicePolicyManager.isAdminActive(getAdminComponent(context));
    }

    /**
     * Asks the system to make AdminReceiver a device admin; the user confirms on the system page.
     */
    public static void enableDeviceAdmin(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(activity));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_explanation));
        // Takes an Activity rather than a plain Context because the prompt's result is delivered
        // back to that activity.
        activity.startActivityForResult(intent, REQUEST_CODE_DEVICE_ADMIN);
    }

    public static void disableDeviceAdmin(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager != null) {
            devicePolicyManager.removeActiveAdmin(getAdminComponent(context));
        }
    }
}
