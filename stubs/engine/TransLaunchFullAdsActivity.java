/*
 * Stand-in for the ads engine's full-screen ad screen, outside code that cannot be had. It shows
 * no ad: with full_ads_type "Launch" it goes on into the app through its launch intent, with
 * "Exit" it closes the task.
 */
package engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransLaunchFullAdsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("full_ads_type");
        if ("Exit".equalsIgnoreCase(type)) {
            finishAffinity();
            return;
        }
        if ("Launch".equalsIgnoreCase(type)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
