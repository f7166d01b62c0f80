/*
 * Makes a selection of the already selected position still reach the monitor listener; the base
 * spinner does not report it. Both setSelection overloads note whether the position is unchanged
 * before delegating, and call the listener themselves only in that case. A changed position
 * reaches the listener through the normal route set in setOnItemSelectedMonitorListener.
 */
package m24apps.appblocker.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose monitor listener also hears an item picked again, so picking "Custom" twice
 * opens the date dialog twice.
 */
public class UsageSpinner extends AppCompatSpinner {

    public AdapterView.OnItemSelectedListener mMonitorListener;

    public UsageSpinner(Context context) {
        super(context);
    }

    public UsageSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsageSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemSelectedMonitorListener(AdapterView.OnItemSelectedListener listener) {
        mMonitorListener = listener;
        // Also registered as the ordinary listener, so changes and reselections go to the same
        // object.
        setOnItemSelectedListener(listener);
    }

    @Override
    public void setSelection(int position) {
        // Compared before super changes the selection; after the call the two positions would
        // always match.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) {
            reselected(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) {
            reselected(position);
        }
    }

    private void reselected(int position) {
        if (mMonitorListener != null) {
            // Passes the current view and item id, as the normal callback does.
            mMonitorListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
