/*
 * Shows every stored notification for one package, named by an intent extra, in a vertical
 * RecyclerView. The presenter and adapter are injected and the views are bound in onCreate, after
 * which the presenter loads the list and answers through onNotificationsLoaded. The clean menu
 * action deletes that package's notifications after confirmation and reloads with shouldFinish
 * set, so the screen returns RESULT_OK and closes.
 */
package m24apps.notisaver.ui.notification_detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

import java.util.List;

import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.di.module.NotificationDetailModule;
import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.notification_detail.adapter.NotificationDetailAdapter;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;
import m24apps.notisaver.utils.Constants;

public class NotificationDetailActivity extends BaseActivity implements
        NotificationDetailsContracts.View {
    public static final String TAG = NotificationDetailActivity.class.getName();

    public static final String KEY_FETCH_FOR_PACKAGE = "fetch_for_package";
    /**
     * Request code for startForResult. setResult(RESULT_OK) runs only when onNotificationsLoaded
     * gets shouldFinish true.
     */
    public static final int RQ_NOTIFICATION_DETAIL = 1873;

    public static void start(Context from, String fetchForPackageName) {
        from.startActivity(new Intent(from, NotificationDetailActivity.class)
                .putExtra(KEY_FETCH_FOR_PACKAGE, fetchForPackageName));
    }
    public static void startForResult(Activity from, String fetchForPackageName) {
        from.startActivityForResult(new Intent(from, NotificationDetailActivity.class)
                .putExtra(KEY_FETCH_FOR_PACKAGE, fetchForPackageName), RQ_NOTIFICATION_DETAIL);
    }

    public NotificationDetailsContracts.Presenter mPresenter;
    public NotificationDetailAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public LinearLayout adsbanner;


    /**
     * Package read from the intent. It is null if the activity starts without the extra, and that
     * null then goes to the toolbar title lookup and to every load and delete.
     */
    public String mPackageName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up recyclerView and
        // adsbanner in it, and ads_bannerHeader needs adsbanner already bound.
        setContentView(R.layout.activity_notification_detail);
        // Fills mPresenter and mAdapter, which are both used below, so this must run before the
        // load call and setAdapter.
        di().newNotificationDetailComponent(new NotificationDetailModule(this))
                .inject(this);
        ButterKnife.bind(this);
        ads_bannerHeader(adsbanner);


        mPackageName = getIntent().getStringExtra(KEY_FETCH_FOR_PACKAGE);
        setUpToolBar(Constants.getAppNameFromPackageName(this, mPackageName), true);
        // false means an initial load that only fills the adapter and keeps the screen open.
        mPresenter.loadAllNotificationsFor(mPackageName, false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_detail, menu);

        return true;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onNotificationsLoaded(List<ItemEntity> itemEntities, boolean shouldFinish) {
        // The adapter gets the list even when the activity is about to finish.
        mAdapter.updateList(itemEntities);

        if (shouldFinish) {
            System.out.println("NotificationDetailActivity.onNotificationsLoaded");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any other item, and this one once its dialog is shown, falls through to the default
        // handling.
        if (item.getItemId() == R.id.action_clean) {
            showADialog("Delete all notifications",
                    "Yes", "No", new DialogActionListner() {
                        @Override
                        public void onPositiveButton(String... data) {
                          // Deletes through a new Repository on the app database instead of the
                          // presenter. It then reloads with shouldFinish true, so
                          // onNotificationsLoaded sets RESULT_OK and finishes.
                          new Repository(AppDatabase.get(NotificationDetailActivity.this)).deleteNotificationForPackage(mPackageName);
                            mPresenter.loadAllNotificationsFor(mPackageName,true);
                            updateNotification();
                            ads_showFullAds();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        return super.onOptionsItemSelected(item);
    }
}
