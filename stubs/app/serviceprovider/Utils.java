/*
 * Stand-in for the ads engine's helpers, outside code that cannot be had. Feedback, share and
 * more apps send plain intents (mail, share text, the store's list of the maker's apps); nothing
 * happens when no app takes them.
 */
package app.serviceprovider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.m24apps.appblocker.R;

public class Utils {

    public void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        start(activity, intent);
    }

    public void shareUrl(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        start(activity, intent);
    }

    // The maker's apps: a store search for the package prefix the app is published under.
    public void moreApps(Activity activity) {
        String pkg = activity.getPackageName();
        String maker = pkg.contains(".") ? pkg.substring(0, pkg.lastIndexOf('.')) : pkg;
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + maker)));
    }

    private void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
