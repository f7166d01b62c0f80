/*
 * A full-screen lock screen for a blocked app, driven entirely by the intent extras named by the
 * KEY_ constants. onCreate binds views, picks a random background and shows the app's icon and
 * label. It then shows either a quick-block notice or the block message with a countdown to the
 * unlock time, and the screen closes itself when the countdown ends. Back is ignored, the exit
 * button goes to the home screen, and the unlock menu item opens BlockSetupActivity with the
 * current settings.
 */
package m24apps.appblocker.appblock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

import java.util.Random;

import m24apps.appblocker.activity.BlockSetupActivity;
import m24apps.appblocker.model.BlockSettings;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LockActivity extends AppCompatActivity {
    public static final String KEY_UNLOCK_TIME = "key_unlock_time";
    public static final String KEY_PACKAGE = "key_package";
    public static final String KEY_BLOCK_MODE = "key_block_mode";
    public static final String KEY_BLOCK_SETTINGS = "key_block_settings";
    public static final String KEY_BLOCKED_MESSAGE = "key_blocked_message";

    /**
     * Copies of the mode, settings and message extras, read once in onCreate.
     */
    public String mode_type;
    public BlockSettings blockSettings;
    public String blockedMessage;
    // Views below are bound by LockActivity_ViewBinding.
    public LinearLayout lay_timer;
    public TextView txt_block_title;
    public TextView txt_block_details;
    public TextView txt_timer;

    public Button btn_exit;
    /**
     * Kept so onDestroy can cancel it; stays null in Quick Block mode.
     */
    public CountDownTimer countDownTimer;


    public int[] images = new int[]{
            R.drawable.lock_bg1,
            R.drawable.lock_bg2,
            R.drawable.lock_bg3,
            R.drawable.lock_bg4,
            R.drawable.lock_bg5,
            R.drawable.lock_bg6
    };

    /**
     * Left empty, so Back does not close this screen; the exit button, the unlock menu item or the
     * timer finishing are the ways out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initializing.
        setContentView(R.layout.activity_lock);

        changeStatusBarColor();


        mode_type = getIntent().getStringExtra(KEY_BLOCK_MODE);
        blockSettings = (BlockSettings) getIntent().getSerializableExtra(KEY_BLOCK_SETTINGS);
        blockedMessage = getIntent().getStringExtra(KEY_BLOCKED_MESSAGE);

        // Fills btn_exit, txt_block_title, txt_block_details, txt_timer and lay_timer; they are
        // null before this, so it must stay ahead of their first use.
        ButterKnife.bind(this);

        Random r = new Random();

        View view = findViewById(R.id.main_bg);

        // nextInt(6) yields 0 to 5, matching the six drawables; the bound is a literal, not
        // images.length, so it must change if the array does.
        view.setBackgroundResource(images[r.nextInt(6)]);

        // Starts the launcher as a new task but does not finish this activity.
        btn_exit.setOnClickListener(v -> {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        });

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hide home button and title in actionBar.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        try {
            String appPackageName = getIntent().getStringExtra(KEY_PACKAGE);

            PackageManager packageManager = getPackageManager();

            // Throws NameNotFoundException for a package that isn't installed, which skips the
            // title, message and timer below.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appPackageName, 0);
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);
            ((ImageView) findViewById(R.id.app_icon)).setImageDrawable(icon);

            String appName = packageManager.getApplicationLabel(applicationInfo).toString();

            ((TextView) findViewById(R.id.txt_app_name)).setText(appName);

            txt_block_title.setText(getString(R.string.app_has_been_blocked, appName));

            // Milliseconds left until unlock. Example: unlock at 15:00 and now 14:37:12 gives
            // 1,368,000. A missing extra defaults to 0, making this negative.
            long remainingMillis = getIntent().getLongExtra(KEY_UNLOCK_TIME, 0) - System.currentTimeMillis();
            // Cases must match BlockerUtility's mode strings exactly; an unmatched mode shows
            // neither the quick-block notice nor the timer.
            switch (mode_type) {
                case "Quick Block":
                    findViewById(R.id.txt_quick_block).setVisibility(View.VISIBLE);
                    break;

                case "Usage Limit":
                case "Specific Time Limit":
                case "Launch Limit":
                    txt_block_details.setVisibility(View.VISIBLE);
                    txt_block_details.setText(blockedMessage);

                    lay_timer.setVisibility(View.VISIBLE);
                    startTimer(remainingMillis);
                    break;


            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Cancelling stops pending ticks from writing to views and stops finish from being called
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lock_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_unlock) {
            // Open block setup for the current settings.
            Intent intent = new Intent(LockActivity.this, BlockSetupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_from_lock_page", true);


            intent.putExtra("key_current_profile", blockSettings);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * setStatusBarColor exists only from API 21; the translucent flag is cleared first so the
     * black color takes effect.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(android.R.color.black));
        }
    }

    private void startTimer(long remainingMillis) {

        System.out.println("LockActivity.startTimer " + remainingMillis);


        // Ticks every second. A non-positive remainder makes CountDownTimer finish at once, so the
        // screen closes immediately.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Example: 3,725,000 ms gives 3725 seconds and 62 minutes, shown as "1 Hours 2
                // Mins 5 Secs"; under an hour the hours part is dropped.
                long seconds = millisUntilFinished / 1000;

                long minutes = seconds / 60;

                int hours = (int) (minutes / 60);
                int remainingMinutes = (int) (minutes % 60);

                int remainingSeconds = (int) (seconds % 60);

                if (hours > 0) {
                    txt_timer.setText(String.format("%d Hours %d Mins %d Secs", hours, remainingMinutes, remainingSeconds));

                } else {
                    txt_timer.setText(String.format("%d Mins %d Secs", remainingMinutes, remainingSeconds));

                }

            }

            @Override
            public void onFinish() {
                finish();
            }

        }.start();

    }
}
