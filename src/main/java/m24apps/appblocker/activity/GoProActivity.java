/*
 * Opens the go-pro screen; the static start helper launches it from any activity, and onCreate
 * only sets the layout and calls setupToolbar with no title.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

public class GoProActivity extends BaseActivity {
    public static void start(Activity callingActivity) {
        callingActivity.startActivity(new Intent(callingActivity, GoProActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pro);
        setupToolbar(null, true);
    }
}
