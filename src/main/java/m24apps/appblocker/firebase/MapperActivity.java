/*
 * Acts as an invisible routing step for an incoming intent that carries "click_type" and
 * "click_value" extras, and calls finish() on every path. onCreate continues only when both extras
 * are non-null and the type is "url" or "deeplink"; anything else just closes. A "url" pair is
 * forwarded unchanged to SplashActivity. A "deeplink" value goes to handleValue, which either
 * starts SplashActivity or DashboardActivity directly or forwards the pair to SplashActivity.
 */
package m24apps.appblocker.firebase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import m24apps.appblocker.activity.DashboardActivity;
import m24apps.appblocker.activity.SplashActivity;

public class MapperActivity extends Activity {
    /**
     * The launch intent, assigned in onCreate before the extras are read.
     */
    public Intent intent;


    /**
     * finish() only marks the activity to close, so the startActivity calls after it still run. A
     * value matching no case launches nothing. If a launch throws, the catch falls back to a plain
     * SplashActivity start. Example: key "deeplink" with value "gcm_rateapp" starts SplashActivity
     * with click_type "deeplink" and click_value "gcm_rateapp".
     */
    private void handleValue(String key, String value) {
        finish();
        try {
            switch (value) {

                case "_splash_launch":
                    startActivity(new Intent(MapperActivity.this, SplashActivity.class));

                    break;

                case "gcm_applaunch":
                    startActivity(new Intent(MapperActivity.this, DashboardActivity.class));

                    break;

                case "gcm_moreapp":
                    launchAppWithMapper( key, "gcm_moreapp");

                    break;

                case "gcm_feedback":
                    launchAppWithMapper( key, "gcm_feedback");

                    break;
                case "gcm_rateapp":
                    launchAppWithMapper( key, "gcm_rateapp");

                    break;

                case "gcm_shareapp":
                    launchAppWithMapper( key, "gcm_shareapp");

                    break;

                case "gcm_removeads":
                    launchAppWithMapper( key, "gcm_removeads");

                    break;

                case "gcm_force_appUpdate":
                    launchAppWithMapper( key, "gcm_force_appUpdate");

                    break;
                case "MAPPER_APPS_STATS":
                    launchAppWithMapper( key, "MAPPER_APPS_STATS");
                    break;

                case "MAPPER_BLOCKED_SITE":
                    launchAppWithMapper( key, "MAPPER_BLOCKED_SITE");
                    break;

                case "MAPPER_NOTIFICATION_BLOCKER":
                    launchAppWithMapper( key, "MAPPER_NOTIFICATION_BLOCKER");
                    break;

                case "MAPPER_PROFILE":
                    launchAppWithMapper( key, "MAPPER_PROFILE");
                    break;

                case "MAPPER_SETTING":
                    launchAppWithMapper( key, "MAPPER_SETTING");
                    break;
            }
        } catch (Exception e) {
            finish();
            startActivity(new Intent(MapperActivity.this, SplashActivity.class));

        }
    }

    /**
     * Reuses the same extra names that onCreate reads, so SplashActivity receives the pair in the
     * same form this activity got it.
     */
    private void launchAppWithMapper( String key, String value) {
        Intent splashIntent = new Intent(MapperActivity.this, SplashActivity.class);
        splashIntent.putExtra("click_type", key);
        splashIntent.putExtra("click_value", value);
        startActivity(splashIntent);


        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent background, so nothing flashes on screen before the activity finishes.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        intent = getIntent();
        String key = intent.getStringExtra("click_type");


        String value = intent.getStringExtra("click_value");
        System.out.println("0643 key value " + value);
        // The guard keeps a null value out of handleValue, where a switch on a null String would
        // throw.
        if (key != null && value != null) {

            // The match ignores case, so "URL" or "DeepLink" are accepted too, and the key is
            // passed on with its original casing.
            if (key.equalsIgnoreCase("url")) {
                launchAppWithMapper( key, value);

            } else if (key.equalsIgnoreCase("deeplink")) {
                handleValue( key, value);

            } else {
                finish();

            }

        } else {
            finish();
        }
    }
}
