/*
 * Stand-in for the ads engine, outside code that cannot be had. It shows no ads: banners are empty
 * views, full ads and prompts show nothing, the exit calls close the app, "about" shows the app's
 * name and version, and the dashboard response is built from dashboard_settings.json with
 * "premium" always false.
 */
package app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import com.m24apps.appblocker.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AHandler {
    private static final String SETTINGS_FILE = "app/adshandler/dashboard_settings.json";
    private static AHandler instance;

    public static synchronized AHandler getInstance() {
        if (instance == null) {
            instance = new AHandler();
        }
        return instance;
    }

    // An empty banner: a new view on every call, so each caller can add it to its own layout.
    private View emptyBanner(Activity activity) {
        return new LinearLayout(activity);
    }

    public View getBannerHeader(Activity activity) {
        return emptyBanner(activity);
    }

    public View getBannerFooter(Activity activity) {
        return emptyBanner(activity);
    }

    public View getBannerRectangle(Activity activity) {
        return emptyBanner(activity);
    }

    public void showFullAds(Activity activity, boolean forcefully) {
    }

    public void showRemoveAdsPrompt(Activity activity) {
    }

    public void v2CallonAppLaunch(Activity activity) {
    }

    public void v2ManageAppExit(Activity activity) {
    }

    public void onAHandlerDestroy() {
    }

    // The user asked to leave: the app closes without a prompt.
    public void showExitPrompt(Activity activity) {
        activity.finishAffinity();
    }

    // Starts the given screen with the extra; on "Exit" the calling task closes as well.
    public void v2CallOnExitPrompt(Activity activity, Class<?> cls, String key, String value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
        if ("Exit".equalsIgnoreCase(value)) {
            activity.finishAffinity();
        }
    }

    public void showAboutUs(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The dashboard answer: "premium" is always false (no purchase is ever reported), and
     * "banner_details" comes from the settings file that ships with this stand-in.
     */
    public String getDashboardResponse(Context context) {
        JSONObject response = new JSONObject();
        try {
            response.put("premium", false);
            response.put("banner_details", readSettings().optJSONObject("banner_details"));
        } catch (JSONException ignored) {
        }
        return response.toString();
    }

    private JSONObject readSettings() {
        try (InputStream in = AHandler.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in == null) {
                return new JSONObject();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }
}
