/*
 * Shows grouped notifications in a RecyclerView, one row per inner list of ItemEntity, each
 * summarised by the item with the largest time. Binding loads the package's icon on an I/O thread
 * and, for two chat packages, the chat room count from a new Repository. Each result is applied on
 * the main thread only if the icon's tag still names the same package, because a recycled holder
 * may have been rebound meanwhile. Row clicks clear the package's new flag through the IRepository
 * and open a screen; delete clicks go to the IDeleteCallback.
 */
package m24apps.notisaver.ui.block_notification.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import m24apps.appblocker.activity.BlockNotificationActivity;
import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;
import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.notification_detail.activity.NotificationDetailActivity;
import m24apps.notisaver.ui.skype_message.activity.SkypeChatActivity;
import m24apps.notisaver.ui.whatsapp_message.activity.WhatsAppChatActivity;
import m24apps.notisaver.utils.Constants;
import m24apps.notisaver.utils.IDeleteCallback;

@SuppressWarnings("ALL")
public class BlockNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = BlockNotificationAdapter.class.getName();

    /**
     * Reused on every bind to convert the row's time, so it holds the last bound row's time.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Captured when the adapter is built and never refreshed, so "today" stays that day for the
     * adapter's whole lifetime.
     */
    public Calendar today = Calendar.getInstance();

    public IDeleteCallback iCallback;

    /**
     * The 12-hour clock with its marker, giving text like "02:05 PM".
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

    /**
     * Day and short month, used for rows not from today, for example "07 Mar".
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat date = new SimpleDateFormat("dd MMM");

    /**
     * Each inner list is one row and must be non-empty, because binding and clicks read its items
     * by index.
     */
    public List<List<ItemEntity>> mListOfLists;
    public IRepository iRepository;

    public BlockNotificationAdapter(IRepository iRepository) {
        this.iRepository = iRepository;
        mListOfLists = new ArrayList<>();  // create new array list of entities
    }

    public void setOnDeleteCallback(IDeleteCallback iCallback) {
        this.iCallback = iCallback;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void updateList(List<List<ItemEntity>> mListOfLists) {
        this.mListOfLists = mListOfLists;
        this.notifyDataSetChanged();

    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ItemEntity mostRecentItemEntity = getMostRecentItemEntity(mListOfLists.get(position));
        final Context context=holder.itemView.getContext();
        final DiversifiedViewHolder viewHolder = (DiversifiedViewHolder) holder;
        // load the app icon off the main thread, show it on the main thread, unless the holder has
        // been bound to another app's row meanwhile
        viewHolder.appIcon.setTag(mostRecentItemEntity.package_name);
        // The tag set above records which package this bind is for, and both callbacks compare
        // against it before touching the view. A failed lookup, for example NameNotFoundException
        // for a package that is no longer installed, shows the launcher icon instead.
        Single.fromCallable(() -> {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    mostRecentItemEntity.package_name, PackageManager.GET_PERMISSIONS);
            return context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Drawable>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Drawable drawable) {
                        if (mostRecentItemEntity.package_name.equals(viewHolder.appIcon.getTag()))
                            viewHolder.appIcon.setImageDrawable(drawable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mostRecentItemEntity.package_name.equals(viewHolder.appIcon.getTag()))
                            viewHolder.appIcon.setImageResource(R.mipmap.ic_launcher);
                    }
                });
        viewHolder.appName.setText(Constants.getAppNameFromPackageName(holder.itemView.getContext(), mostRecentItemEntity.package_name));
        viewHolder.header.setText(mostRecentItemEntity.title);

        // For these two chat packages the count comes from the stored chat rooms, not from this
        // group. Text is written on every emission while the tag still matches, and an error
        // leaves the previous text in place.
        if (mostRecentItemEntity.package_name.equals("com.whatsapp")){
            new Repository(AppDatabase.get(viewHolder.itemView.getContext())).loadChatRoomWhatsApp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<WhatsAppEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<WhatsAppEntity> whatsAppEntities) {

                    // Counts the other rooms: 3 chat rooms give "+2 more".
                    if (mostRecentItemEntity.package_name.equals(viewHolder.appIcon.getTag()))
                        viewHolder.tv_more.setText("+" + (whatsAppEntities.size() - 1) + " more");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        } else if (mostRecentItemEntity.package_name.equalsIgnoreCase("com.skype.raider")){
            new Repository(AppDatabase.get(viewHolder.itemView.getContext())).loadChatRoomSkype().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SkypeEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<SkypeEntity> skypeEntities) {
                    if (mostRecentItemEntity.package_name.equals(viewHolder.appIcon.getTag()))
                        viewHolder.tv_more.setText("+" + (skypeEntities.size() - 1) + " more");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else{
            // Other packages count the rest of the group: a group of 4 shows "+3 more", and a
            // single item shows "+0 more".
            viewHolder.tv_more.setText("+" + (mListOfLists.get(position).size() - 1) + " more");
        }



        // Footer text falls back from bigtext to text to subtext (parsed as HTML), then to the app
        // name, skipping null or empty values.
        if (mostRecentItemEntity.bigtext != null && mostRecentItemEntity.bigtext.length() > 0)
            viewHolder.footer.setText(mostRecentItemEntity.bigtext);
        else if(mostRecentItemEntity.text != null && mostRecentItemEntity.text.length() > 0)
            viewHolder.footer.setText(mostRecentItemEntity.text);
        else if(mostRecentItemEntity.subtext != null && mostRecentItemEntity.subtext.length() > 0)
            viewHolder.footer.setText(Html.fromHtml(mostRecentItemEntity.subtext));
        else
            viewHolder.footer.setText(context.getString(R.string.app_name));
        // A time with the same day of year and year as today uses the clock format, for example
        // "02:05 PM"; other times use the date format. Without a time, a recycled holder keeps its
        // previous text.
        if (mostRecentItemEntity.time != null) {
            calendar.setTimeInMillis(Long.parseLong(mostRecentItemEntity.time));
            if (calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                    && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                viewHolder.appTime.setText(sdf.format(calendar.getTime()));
            } else {
                viewHolder.appTime.setText(date.format(calendar.getTime()));
            }
        }

        if (mostRecentItemEntity.isNewNotification)
            viewHolder.ic_new.setVisibility(View.VISIBLE);
        else
            viewHolder.ic_new.setVisibility(View.GONE);
    }

    /**
     * Linear scan for the largest parsed time. The strict greater-than keeps the first of equal
     * times, so times 100, 300, 300 return index 1. It needs a non-empty list and numeric time
     * strings, otherwise it throws.
     */
    private ItemEntity getMostRecentItemEntity(List<ItemEntity> listOfItemEntities) {
        int index = 0;
        long mostRecent = Long.parseLong(listOfItemEntities.get(index).time);
        for (int i = 1; i < listOfItemEntities.size(); i++) {
            if (Long.parseLong(listOfItemEntities.get(i).time) > mostRecent) {
                mostRecent = Long.parseLong(listOfItemEntities.get(i).time);
                index = i;
            }
        }
        //Now we got mostRecent
        return listOfItemEntities.get(index);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mListOfLists != null ? mListOfLists.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the adapter in lets the holder reach the list, the repository and the delete
        // callback.
        return new DiversifiedViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    public static final class DiversifiedViewHolder extends RecyclerView.ViewHolder {

        public ImageView appIcon;
        public TextView header;
        public TextView footer;
        public TextView appTime;
        public TextView tv_more;
        public TextView appName;
        public ImageView ic_new;

        /**
         * Weak reference to the owning adapter, read again on every click.
         */
        public final WeakReference<BlockNotificationAdapter> mAdapter;

        public DiversifiedViewHolder(BlockNotificationAdapter adapter, @NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdapter = new WeakReference<>(adapter);
            // At click time, getAdapterPosition picks the row from the current list. After
            // navigating, every click asks the host for a full-screen ad.
            itemView.setOnClickListener(view -> {
                String package_name = mAdapter.get().mListOfLists.get(getAdapterPosition()).get(0).package_name;

                // Marks the package's notifications as no longer new before any screen opens.
                mAdapter.get().iRepository.updateNewNotificationStatus(false,package_name);

                if (package_name.equalsIgnoreCase("com.whatsapp"))
                    WhatsAppChatActivity.start((Activity) itemView.getContext());
                else if (package_name.equalsIgnoreCase("com.skype.raider"))
                    SkypeChatActivity.start((Activity) itemView.getContext());
                else {
                    // The detail screen is started for a result from the hosting
                    // BlockNotificationActivity, with the package name.
                    NotificationDetailActivity.startForResult((BlockNotificationActivity) itemView.getContext(),package_name);
                }
                ((BaseActivity) view.getContext()).ads_showFullAds();
            });
        }

        public void OnDeleteClicked(View view) {
            // With no callback set, a delete click does nothing. Otherwise it reports the package
            // of the row's first item.
            if (mAdapter.get().iCallback != null)
                mAdapter.get().iCallback.onNotificationDelete(mAdapter.get().mListOfLists.get(getAdapterPosition()).get(0).package_name);
        }
    }
}
