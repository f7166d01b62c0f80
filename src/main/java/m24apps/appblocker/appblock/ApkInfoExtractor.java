/*
 * Queries the package manager for apps that have a launcher activity and are not flagged as system
 * apps. It returns them either as App objects (name and package) filtered against an existing
 * list, or as a sorted list of package names. The remaining helpers resolve one package name to
 * its icon (as a Drawable, a Bitmap or a padded square ImageView), its label or its
 * ApplicationInfo. Lookups for a package that is not installed catch NameNotFoundException, print
 * it, and return null, or an empty string for the name.
 */
package m24apps.appblocker.appblock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m24apps.appblocker.model.App;

public class ApkInfoExtractor {

    public Context mContext;
    public int apk_dimen;

    public ApkInfoExtractor(Context context) {
        this.mContext = context;
        // getDimension returns pixels as a float, and the cast drops the fraction. The result sets
        // both sides of the icon image views.
        apk_dimen = (int) mContext.getResources().getDimension(R.dimen.icon_height);

    }

    @NonNull
    private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap. Setting the bounds
        // to the full canvas makes it fill the bitmap rather than keep any earlier bounds.
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    /**
     * Returns launchable apps whose package is not already in existingApps. Each launcher activity
     * adds its own entry, so a package with two launcher activities appears twice.
     */
    public List<App> getAllInstalledApk(List<App> existingApps) {

        // Existing package names are gathered first so each resolved activity can be checked with
        // a single contains call, which scans this list.
        List<String> existingPackageNames = new ArrayList<>();

        for (App item : existingApps) {
            existingPackageNames.add(item.package_name);
        }

        List<App> apps = new ArrayList<>();


        // A MAIN action with the LAUNCHER category matches the activities a home screen would
        // show, one ResolveInfo per activity.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        final PackageManager pm = mContext.getPackageManager();

        //get a list of installed apps.
        List<ResolveInfo> ril = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : ril) {
            ActivityInfo activityInfo = ri.activityInfo;

            // System-flagged apps and packages already in existingApps are skipped. With an empty
            // existingApps, only the system filter applies.
            if (isSystemPackage(ri) || existingPackageNames.contains(activityInfo.applicationInfo.packageName))
                continue;

            App apk = new App();

            // The label comes from the application, not the activity, so two launcher activities
            // of one package get the same name.
            apk.name = activityInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
            apk.package_name = activityInfo.applicationInfo.packageName;

            apps.add(apk);

        }
        return apps;
    }

    /**
     * Runs the same query without the existing-apps filter and sorts the package names in natural
     * String order. A package with several launcher activities is listed once per activity.
     */
    public List<String> getAllInstalledApkInfo() {

        List<String> packageNames = new ArrayList<>();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        final PackageManager pm = mContext.getPackageManager();

        //get a list of installed apps.
        List<ResolveInfo> ril = pm.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo ri : ril) {

            ActivityInfo activityInfo = ri.activityInfo;

            if (isSystemPackage(ri))
                continue;

            packageNames.add(activityInfo.applicationInfo.packageName);

        }
        Collections.sort(packageNames);
        return packageNames;
    }

    public boolean isSystemPackage(ResolveInfo ri) {
        // Tests the FLAG_SYSTEM bit of the owning application's flags.
        return (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Returns null when the package is not installed, and otherwise a bitmap at the icon's
     * intrinsic size.
     */
    public Bitmap getAppIconBitmap(final String instPkg) {
        Bitmap bitmap = null;
        try {
            final Drawable drawable = mContext.getPackageManager().getApplicationIcon(instPkg);
            bitmap = getBitmapFromDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Drawable getAppIconDrawable(final String instPkg) {
        try {
            return mContext.getPackageManager().getApplicationIcon(instPkg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an apk_dimen-square ImageView with 10 pixels of padding on each side, or returns null
     * when no icon drawable could be loaded.
     */
    public ImageView getAppIconImageView(final String instPkg) {

        Drawable drawable = getAppIconDrawable(instPkg);
        if (drawable != null) {
            ImageView image = new ImageView(mContext);
            image.setLayoutParams(new LinearLayout.LayoutParams(apk_dimen, apk_dimen));
            image.setImageDrawable(drawable);
            image.setPadding(10, 10, 10, 10);
            return image;
        }

        return null;
    }

    /**
     * Falls back to an empty string when the package cannot be found.
     */
    public String getAppName(final String instPkg) {
        final PackageManager pm = mContext.getPackageManager();
        ApplicationInfo ai;
        String applicationName = "";
        try {
            ai = pm.getApplicationInfo(instPkg, 0);
            if (ai != null)
                applicationName = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    /**
     * Returns the package's ApplicationInfo, or null when the package cannot be found.
     */
    public ApplicationInfo getAppInfo(final String instPkg) {
        final PackageManager pm = mContext.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(instPkg, 0);

            if (ai != null) {
                pm.getApplicationLabel(ai);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai;
    }
}
