/*
 * Stand-in for the website-blocker library's intruder screen, outside code that cannot be had.
 * No intruder photos are taken, so it only says that none has been taken.
 */
package q4u.websiteblocker.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.m24apps.appblocker.R;

public class IntruderFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.no_intruder_photo);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }
}
