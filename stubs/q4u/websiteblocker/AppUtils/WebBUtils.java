/*
 * Stand-in for the website-blocker library's helpers, outside code that cannot be had. It only
 * reads whether an accessibility service of this app is turned on in the secure settings.
 */
package q4u.websiteblocker.AppUtils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

public class WebBUtils {

    public static boolean isAccessibilitySettingsOn(Context context) {
        if (Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        for (String service : services.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(service);
            if (name != null && context.getPackageName().equals(name.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
