/*
 * Runs under Robolectric with native graphics so views really draw into bitmaps. Each round builds
 * the activity named by the current intent through its full lifecycle, then polls the main looper
 * for the next activity started, either from that activity or from the application context. Files
 * are numbered by step, so they sort in launch order. The chain stops after ten screens, when
 * nothing new starts within the wait, or when an intent with no component is started.
 */
package m24apps.appblocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (see README): launches the manifest's launcher activity as a fresh install
 * would, follows the activities the app starts until it settles, prints their names and writes a
 * screenshot of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first activity that answers the launcher query; if the manifest has none,
        // get(0) throws and the run fails.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, launchers.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int step = 1; intent != null && step <= 10; step++) {
            // Only intents that name a component reach this point, because intents with no
            // component end the chain below.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Started: " + cls.getName());
            intent = null;
            // Background work (usage loading) may start the next screen a little later.
            for (int i = 0; i < 50 && intent == null; i++) {
                // At most 50 rounds with a 100 ms sleep each, about five seconds in all. Idling
                // the looper every round runs whatever background threads have posted back to the
                // main thread.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                // Starts made through the application context are recorded on the application's
                // shadow, not on the activity's.
                if (intent == null) intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) Thread.sleep(100);
            }
            screenshot(activity, new File(dir, step + "_" + cls.getSimpleName() + ".png"));
            // A home intent such as the one AppUtils.goToHome sends names no component, so there
            // is no app class to build next.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed phone-sized frame. Measuring and laying out with EXACTLY specs gives the decor
        // view this size before drawing, whatever size the test window has.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
