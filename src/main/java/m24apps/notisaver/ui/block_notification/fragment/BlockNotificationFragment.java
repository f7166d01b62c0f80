/*
 * Shows saved notifications grouped per app in a RecyclerView, lets the user clear everything or
 * one app's notifications through confirmation dialogs, and draws a strip of app icons for a
 * group. Dagger injects the presenter and adapter in onCreate, ButterKnife binds the views in
 * onViewCreated, and onViewCreated then asks the presenter for the first load. The View callbacks
 * (updateList, dbIsEmpty, showDeletePrompt, onGroupAppListFetched) update the screen. An EventBus
 * subscription, active between onStart and onStop, triggers reloads, and single-app deletions
 * arrive from the adapter through IDeleteCallback.
 */
package m24apps.notisaver.ui.block_notification.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import m24apps.notisaver.data.eventbus.EventMessage;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.di.module.BlockNotificationModule;
import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.base.BaseFragment;
import m24apps.notisaver.ui.block_notification.adapter.BlockNotificationAdapter;
import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;
import m24apps.notisaver.ui.manage_groups.model.GroupList;
import m24apps.notisaver.utils.Constants;
import m24apps.notisaver.utils.IDeleteCallback;
import m24apps.notisaver.utils.UtilPoolConstants;

import org.greenrobot.eventbus.ThreadMode;

public class BlockNotificationFragment extends BaseFragment implements BlockNotificationContracts.View, IDeleteCallback {
    public static final String TAG = BlockNotificationFragment.class.getName();
    /**
     * Injected in onCreate before any view exists; every click handler and dialog action goes
     * through it.
     */
    public BlockNotificationContracts.Presenter mPresenter;
    public LinearLayoutManager mLinearLayoutManager;
    public BlockNotificationAdapter mAdapter;
    public RecyclerView recyclerView;

    public LinearLayout ll_app_count;

    public LinearLayout adsbanner;

    public TextView no_notification_found;
    /**
     * Optional; updateList skips it when null.
     */
    public INotificationListener iNotificationListener;

    public static BlockNotificationFragment instantiateFragment() {
        return new BlockNotificationFragment();
    }

    /**
     * Bound to the clear-all button; it deletes nothing itself and only asks the presenter to
     * check whether anything is saved.
     */
    public void clearAllNotifications(View view) {
        mPresenter.checkIfAnyNotificationIsSaved();
    }

    @Override
    public void dbIsEmpty() {
        // The negative label is empty, and the positive button's only action is a full-screen ad.
        showADialog("No Notification Is Saved Yet", "Dismiss", "", new BaseActivity.DialogActionListner() {
            @Override
            public void onPositiveButton(String... optional) {

                ads_showFullAds();

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reloads grouped notifications with the same call that onViewCreated uses for the first load.
     */
    public void notifyFragment() {
        mPresenter.prepareNotificationData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which reads mAdapter and mPresenter.
        di().newAllNotificationComponent(new BlockNotificationModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_notification, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter is injected once per fragment and outlives its view, so detaching it removes
        // its link to the RecyclerView being destroyed.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Sticky: when the fragment registers in onStart, the last sticky EventMessage is delivered at
     * once, always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getEventType() == EventMessage.EVENT_REFRESH_FRAGMENTS) {
            System.out.println("AllNotificationFragment.onEvent :: AllNotificationFragment");
        } else if (eventMessage.getEventType() == 0) {
            mPresenter.prepareNotificationData();
        }
    }

    @Override
    public void onGroupAppListFetched(Map<String, List<GroupList>> groupAppList) {

        // A null map leaves the icon strip unchanged.
        if (groupAppList == null) return;

        // Only the list stored under the key "0" is drawn.
        List<GroupList> appList = groupAppList.get(Integer.toString(0));

        // show at most five app icons, then a count of the rest
        int shownIconCount = appList.size() > 5 ? 5 : appList.size();
        // With 8 apps, 5 icons are drawn and remainingCount is 3, giving "3 more apps"; with 3
        // apps, 3 icons are drawn and no count label is added.
        int remainingCount = appList.size() - shownIconCount;
        // Views are added to ll_app_count without removing its existing children; an empty list
        // adds a single centred text label.
        if (appList.size() == 0) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setText("No apps in this group");
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

            linearLayout.addView(textView);


            ll_app_count.addView(linearLayout);


        } else {
            for (int i = 0; i < shownIconCount; i++) {
                LinearLayout ll_app_item = new LinearLayout(getActivity());
                // LayoutParams takes raw pixels, so each icon cell is 40 by 40 pixels on any
                // screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 40);
                ll_app_item.setLayoutParams(layoutParams);


                ImageView appIcon = new ImageView(getActivity());
                appIcon.setImageDrawable(UtilPoolConstants.getAppIcon(appList.get(i).packageName,getActivity()));


                ll_app_item.addView(appIcon);
                ll_app_count.addView(ll_app_item);

            }


            if (remainingCount > 0) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setGravity(Gravity.CENTER);

                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(10);
                textView.setText(remainingCount + " more apps");
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                linearLayout.addView(textView);


                ll_app_count.addView(linearLayout);
            }

        }

    }


    @Override
    public void onNotificationDelete(String packageName) {
        // requireNonNull throws if the fragment is no longer attached to an activity; the title
        // names the app that owns the package.
        showADialog("Delete " + Constants.getAppNameFromPackageName(Objects.requireNonNull(getActivity()), packageName) + " Notifications", "Delete", "Cancel", new BaseActivity.DialogActionListner() {
            @Override
            public void onPositiveButton(String... optional) {
                // The toast and updateNotification run right after this call, in the same click
                // handler.
                mPresenter.deleteNotificationForPackage(packageName);
                showToast("Deleted");
                updateNotification();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the recyclerView calls below, because binding is what sets that field.
        ButterKnife.bind(this, view);
        // Replaces the layout manager injected in onCreate with a new one for this view.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Routes the adapter's delete requests to onNotificationDelete.
        mAdapter.setOnDeleteCallback(this);
        recyclerView.setAdapter(mAdapter);

        ads_bannerHeader(adsbanner);

        // First data load; the result comes back through updateList.
        mPresenter.prepareNotificationData();
    }

    public void setNotificationListener(INotificationListener notificationListener) {
        this.iNotificationListener = notificationListener;
    }

    @Override
    public void showDeletePrompt() {
        // On OK the presenter clears all, then a full-screen ad, a toast and updateNotification
        // follow in that order.
        showADialog("Do you want to clean all notifications?", "OK", "Cancel", new BaseActivity.DialogActionListner() {
            @Override
            public void onPositiveButton(String... optional) {
                mPresenter.clearAllNotifications();
                ads_showFullAds();
                showToast("Cleaned");
                updateNotification();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void updateList(List<List<ItemEntity>> groupedNotifications) {

        // A null list does not count as empty: the message is hidden and null is passed to the
        // adapter.
        if (groupedNotifications != null && groupedNotifications.size() == 0) {
            no_notification_found.setVisibility(View.VISIBLE);
        } else {
            no_notification_found.setVisibility(View.GONE);
        }

        mAdapter.updateList(groupedNotifications);

        if (iNotificationListener != null) {
            // Reports the adapter's item count after the update, which need not equal
            // groupedNotifications.size().
            iNotificationListener.onCountChange(mAdapter.getItemCount());
        }
    }

    /**
     * Intentionally empty, so no progress indicator is shown.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Bound to the edit-group click but does nothing.
     */
    public void editGroups(View view) {
    }

    /**
     * Receives the adapter's item count after each updateList.
     */
    public interface INotificationListener {
        void onCountChange(int count);
    }
}
