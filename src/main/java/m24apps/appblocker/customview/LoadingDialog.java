/*
 * Wraps an AlertDialog built from a custom layout. startLoadingDialog inflates the layout, sets
 * the message from a string resource and shows it; dismissDialog closes the dialog last shown.
 */
package m24apps.appblocker.customview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.m24apps.appblocker.R;

/**
 * A small non-cancelable dialog with a spinner and a message, shown while work is done.
 */
public class LoadingDialog {

    public Activity mActivity;
    public AlertDialog dialog;

    public LoadingDialog(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * message is a string resource id, as TextView.setText(int) takes. Each call builds a new
     * dialog and replaces the reference, so call dismissDialog before starting another.
     */
    public void startLoadingDialog(int message) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_loading_dialog, null);
        ((TextView) view.findViewById(R.id.txt_loading_message)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing when startLoadingDialog has not run yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
