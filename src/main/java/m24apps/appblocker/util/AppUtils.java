/*
 * Static helpers that need nothing but their arguments and a Context, keeping no state between
 * calls. Usage durations and byte counts become short labels formatted in the default locale, and
 * package names become icons. Two helpers act on the UI: one sends the user to the launcher, the
 * other shows a two-button alert that reports back through BaseActivity.DialogActionListner.
 */
package m24apps.appblocker.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import m24apps.appblocker.activity.BaseActivity;

/**
 * Formatting of usage figures, app icons, the home screen and the yes/no dialog.
 */
public class AppUtils {

    /**
     * Hours, minutes and seconds, e.g. 3,903,000 ms gives "1h 5m 3s" and 63,000 ms "1m 3s".
     */
    public static String formatMilliSeconds(long millis) {
        // Integer division drops the remainder at every step, so 59,999 ms shows as "59s" and
        // anything under 1,000 ms shows as "0s".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        // The largest non-zero unit picks the format, and zero smaller units are still printed:
        // 3,600,000 ms gives "1h 0m 0s".
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %dm %ds", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format(Locale.getDefault(), "%dm %ds", minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%ds", seconds);
    }

    /**
     * Hours and minutes, e.g. 3,903,000 ms gives "1h 5m" and 63,000 ms "1m".
     */
    public static String formatMinutes(long millis) {
        // Only whole minutes count: 119,999 ms gives 1 minute, so "1m", and anything under 60,000
        // ms gives "0m".
        long minutes = millis / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %dm", hours, minutes);
        }
        return String.format(Locale.getDefault(), "%dm", minutes);
    }

    /**
     * Bytes in units of 1024, e.g. 2,000,000 gives "1.9 MB".
     */
    public static String humanReadableByteCount(long bytes) {
        // Below 1024 the raw count is shown with no decimal, e.g. 1023 gives "1023 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        // exp is the power of 1024 that fits, taken from the logarithm and truncated: 1,536 gives
        // about 1.06, so exp 1 and 1536 / 1024 = "1.5 KB". The unit letter sits at index exp - 1,
        // and the cap at 6 keeps that index inside the six-letter string.
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        exp = Math.min(exp, 6);
        // String.format uses the default locale, so the decimal mark can be a comma, as in "1,5
        // KB".
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }

    /**
     * The app's icon, or the system's default app icon when the package is not installed.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        // The fallback means callers always get a drawable for removed or unknown packages, never
        // an exception.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * Brings up the launcher home screen and leaves the current app in the background.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, and starting an
     * activity from a non-activity context without it throws.
     */
    public static void goToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The dialog of BaseActivity.showADialog for any activity context: OK reports
     * onPositiveButton, the cancel button (none when cancelTitle is null) and back report onCancel.
     */
    public static void showADialog(Context context, String msg, String okTitle, String cancelTitle,
                                   final BaseActivity.DialogActionListner iListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null to the builder.
        builder.setMessage(msg + "");
        builder.setCancelable(true);
        // Dismissing a dialog does not fire its cancel listener, so one button press reports
        // exactly one callback.
        builder.setPositiveButton(okTitle, (dialog, which) -> {
            if (dialog != null) dialog.dismiss();
            if (iListener != null) iListener.onPositiveButton();
        });
        if (cancelTitle != null)
            builder.setNegativeButton(cancelTitle, (dialog, which) -> {
                if (dialog != null) dialog.dismiss();
                if (iListener != null) iListener.onCancel();
            });
        // Back cancels the dialog because setCancelable(true), and that path also reports
        // onCancel; touches outside are turned off below.
        builder.setOnCancelListener(dialog -> {
            if (iListener != null) iListener.onCancel();
        });
        AlertDialog dialog = builder.create();
        // Any exception from show() is only printed, so the dialog does not appear and neither
        // listener method is called.
        try {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
