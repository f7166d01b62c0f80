/*
 * Gives each dashboard page one helper that shows a full-screen ad through AHandler, doing nothing
 * when the activity passed is null.
 */
package m24apps.appblocker.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.adshandler.AHandler;

/**
 * Base of the dashboard's pages.
 */
public abstract class BaseFragment extends Fragment {

    public void showFullads(Activity activity, boolean isCrimson) {
        if (activity != null) {
            AHandler.getInstance().showFullAds(activity, isCrimson);
        }
    }
}
