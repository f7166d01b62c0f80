/*
 * Base for fragments: it forwards toasts, dependency access, fragment swaps, dialogs and ad calls
 * to the host activity, which must be a BaseActivity. Methods that wrap getActivity in
 * Objects.requireNonNull throw NullPointerException when the fragment is not attached. The ad
 * helpers and engineHandler cast getActivity directly. updateNotification builds its own broadcast
 * and sends it only while the fragment is attached.
 */
package m24apps.notisaver.ui.base;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.adshandler.AHandler;

import java.util.Objects;

import m24apps.notisaver.di.component.ApplicationComponent;

public abstract class BaseFragment extends Fragment  {

    public static final String TAG = BaseFragment.class.getName();

    public void showToast(String message) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showToast(message);
    }

    public ApplicationComponent di() {
        return ((BaseActivity) Objects.requireNonNull(getActivity())).di();
    }

    public AHandler engineHandler() {
        return ((BaseActivity) getActivity()).engineHandler();
    }

    public void addFragment(Fragment fragment) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).addFragment(fragment);
    }

    public void showADialog(String message, String positiveButtonText, String
            negativeButtonText, BaseActivity.DialogActionListner listner) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showADialog
                (message, positiveButtonText, negativeButtonText, listner);
    }

    public void updateNotification(){
        // Same action and command extra as BaseActivity.updateNotification. It is sent through the
        // host activity, so the broadcast is skipped when the fragment is detached.
        Intent intent = new Intent("com.m24apps.notificationsaver.NOTIFICATION_ACTION_NEW");
        // insert parameters for notification here
        intent.putExtra("command", "update_notification");
        System.out.println("check BaseFragment.updateNotification " + getActivity());
        if (getActivity() != null) getActivity().sendBroadcast(intent);
    }

    public void ads_showFullAds(boolean forcefully) {
        ((BaseActivity) getActivity()).ads_showFullAds(forcefully);
    }

    public void ads_showFullAds() {
        ((BaseActivity) getActivity()).ads_showFullAds();
    }

    public void addFragmentWithStack(Fragment fragment) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).addFragmentWithStack(fragment);
    }

    public void ads_showRemoveAdsPrompt() {
        ((BaseActivity) getActivity()).ads_showRemoveAdsPrompt();
    }

    public void ads_bannerHeader(ViewGroup adsContainer) {
        ((BaseActivity) getActivity()).ads_bannerHeader(adsContainer);
    }

    public void ads_banner_rect(ViewGroup adsContainer) {
        ((BaseActivity) getActivity()).ads_banner_rect(adsContainer);
    }
}
