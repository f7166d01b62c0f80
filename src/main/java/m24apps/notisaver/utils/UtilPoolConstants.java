/*
 * Unlike AppUtils.getPackageIcon, which falls back to the system's default icon, an unknown
 * package here gets this app's own launcher icon, so removed apps still show an image.
 */
package m24apps.notisaver.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.m24apps.appblocker.R;

public class UtilPoolConstants {

    /**
     * The installed app's icon, or this app's launcher icon when the package is not installed.
     */
    public static Drawable getAppIcon(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }
    }
}
