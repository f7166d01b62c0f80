/*
 * Shows a carousel page whose only button asks the hosting DashboardActivity to switch to page
 * index 2; because of the cast, the button works only while the page sits inside that activity.
 */
package m24apps.appblocker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import m24apps.appblocker.activity.DashboardActivity;

/**
 * Carousel page that leads to the Block Sites tab.
 */
public class BlockWebsitesFragment extends BaseFragment {

    public static BlockWebsitesFragment newInstance() {
        return new BlockWebsitesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_websites, container, false);
        // The activity is looked up when the button is clicked, not when the view is created, so
        // the current host is the one used.
        view.findViewById(R.id.btn_block_websites).setOnClickListener(v ->
                ((DashboardActivity) getActivity()).navigateTo(2));
        return view;
    }
}
