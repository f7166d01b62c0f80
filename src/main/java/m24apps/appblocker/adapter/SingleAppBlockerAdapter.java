/*
 * Binds a RecyclerView of per-app usage rows (name, formatted usage time, launch count, icon). For
 * packages that AppBlockerDB lists as blocked, each row also gets an expandable panel of active
 * block modes with pause/activate and delete controls. updateData supplies the rows and caches the
 * blocked package names, refresh reloads only that cache, and addItems appends rows after
 * updateData has set the list. Each bind of a blocked row rereads its SingleApp from the database,
 * and the pause and delete handlers edit that object and write it back. Taps on rows and on mode
 * rows go out through IAppBlockerListener.
 */
package m24apps.appblocker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;

import com.m24apps.appblocker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.util.AppPreference;
import m24apps.appblocker.util.AppUtils;

public class SingleAppBlockerAdapter extends RecyclerView.Adapter<SingleAppBlockerAdapter.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the context alive. Every use goes through get(),
     * and the row click handler casts it to Activity, so an Activity context is expected.
     */
    public WeakReference<Context> mContext;
    public List<AppData> mData;
    public long mTotal;
    /**
     * Set by updateData and handed to each row's click setup in onBindViewHolder.
     */
    public int offset;
    /**
     * Package names of blocked apps, cached from the database by updateData and refresh. A row
     * queries the database for its SingleApp only when its package is in this list.
     */
    public List<String> blocked_applications = new ArrayList<>();
    public AppPreference mPreference;
    public AppBlockerDB appBlockerDB;
    public IAppBlockerListener iAppBlockerListener;

    public SingleAppBlockerAdapter(Context context, IAppBlockerListener iAppBlockerListener) {
        mContext = new WeakReference<>(context);
        mPreference = new AppPreference(context);
        appBlockerDB = new AppBlockerDB(context);
        this.iAppBlockerListener = iAppBlockerListener;
    }

    /**
     * Inflates one activated-mode row with its label. The edit button routes by label text: any
     * label containing "Quick" opens the app's general block details. Other labels, such as "Usage
     * Limit", open details for that specific mode, and the label is passed so the listener can
     * tell which mode it is.
     */
    private View addDetailsRow(String item, SingleApp app) {
        View view = View.inflate(mContext.get(), R.layout.row_single_block_details, null);
        TextView txt_value = view.findViewById(R.id.txt_value);
        txt_value.setText(item);
        ImageButton img_edit = view.findViewById(R.id.img_edit);

        img_edit.setOnClickListener(v -> {
            if (!item.contains("Quick")) {
                iAppBlockerListener.openBlockModeDetails(item, app);
            } else {
                iAppBlockerListener.openBlockDetails(app);
            }

        });
        return view;
    }

    /**
     * Returns null for a position past the end of mData instead of throwing, and onBindViewHolder
     * then leaves that holder untouched.
     */
    private AppData getItemInfoByPosition(int position) {
        if (mData.size() > position) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Appends after the current rows and announces only the new range: with 10 rows and 5 new
     * items it reports 5 insertions starting at position 10.
     */
    public void addItems(List<AppData> appData) {
        int position = mData.size();
        mData.addAll(appData);
        notifyItemRangeInserted(position, appData.size());
    }

    @Override
    public int getItemCount() {
        // mData stays null until updateData runs, so the list reports no rows before then.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Re-reads the blocked package names and rebinds every row, keeping the current app data.
     */
    public void refresh() {
        blocked_applications = appBlockerDB.getBlockedApplications();
        notifyDataSetChanged();
    }

    /**
     * Replaces the data set and reloads the blocked list before the full rebind, so the new rows
     * bind against a freshly read block cache.
     */
    public void updateData(List<AppData> data, long time, int offset) {
        mData = data;
        blocked_applications = appBlockerDB.getBlockedApplications();
        mTotal = time;
        this.offset = offset;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppData item = getItemInfoByPosition(position);
        System.out.println("SingleAppBlockerAdapter Position" + position);
        if (item != null) {
            holder.mName.setText(item.mName);
            holder.mUsage.setText(mContext.get().getString(R.string.app_usage, AppUtils.formatMinutes(item.mUsageTime)));
            holder.mTime.setText(mContext.get().getString(R.string.total_launches, item.mCount));
            SingleApp singleApp = null;
            boolean isAppBlock = false;
            boolean isNotiBlock = false;
            // A package outside the cached blocked list skips the database read and renders as
            // unblocked.
            if (blocked_applications.contains(item.mPackageName)) {
                singleApp = appBlockerDB.getApplication(item.mPackageName);
                if (singleApp != null) {
                    // A row counts as an app block when mode settings exist and either quick block
                    // is on or any of the three limit lists is non-empty. For example, an empty
                    // usage list, one time-limit entry and no launch limits still gives true.
                    // Notification blocking counts only when no app block applies, so at most one
                    // of the two flags is true.
                    isAppBlock = singleApp.modeSettings != null && (singleApp.modeSettings.isQuickBlock || singleApp.modeSettings.usageLimitSettings.size() > 0
                            || singleApp.modeSettings.timeLimitSettings.size() > 0 ||
                            singleApp.modeSettings.launchLimitSettings.size() > 0);
                    isNotiBlock = !isAppBlock && singleApp.blockNotification;
                }
            }
            // The lock icon's selection and the status panel both follow whether either kind of
            // block applies.
            holder.lock_icon.setSelected(isAppBlock || isNotiBlock);
            holder.ll_block_active.setVisibility((isAppBlock || isNotiBlock) ? View.VISIBLE : View.GONE);
            // Each tap on the expand arrow flips its own selected state and toggles the details
            // panel between shown and gone.
            holder.img_open.setOnClickListener(view -> {
                holder.img_open.setSelected(!holder.img_open.isSelected());
                holder.ll_block_details.setVisibility(holder.ll_block_details.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
            });
            if ((isAppBlock || isNotiBlock) && singleApp != null) {
                // Holders are recycled, so mode rows added for a previous app must be cleared
                // before this app's rows are added.
                holder.ll_activated_modes.removeAllViews();
                if (singleApp.modeSettings != null) {
                    // Quick block shows a single row and hides the individual limits. Otherwise
                    // one row is added per non-empty limit list, in usage, time, launch order.
                    if (singleApp.modeSettings.isQuickBlock) {
                        holder.ll_activated_modes.addView(addDetailsRow(mContext.get().getString(R.string.quick_blocked), singleApp));
                    } else {
                        if (singleApp.modeSettings.usageLimitSettings.size() > 0) {
                            holder.ll_activated_modes.addView(addDetailsRow("Usage Limit", singleApp));
                        }
                        if (singleApp.modeSettings.timeLimitSettings.size() > 0) {
                            holder.ll_activated_modes.addView(addDetailsRow("Specific Time Limit", singleApp));
                        }
                        if (singleApp.modeSettings.launchLimitSettings.size() > 0) {
                            holder.ll_activated_modes.addView(addDetailsRow("Launch Limit", singleApp));
                        }
                    }
                }
                // The status label names the available action: the pause string while the block is
                // enabled, the activate string while it is paused.
                holder.txt_enabled_status.setText(singleApp.isEnabled ? mContext.get().getString(R.string.profile_pause) : mContext.get().getString(R.string.profile_activate));
                // The title depends on block kind and state, giving four combinations of the
                // notification/app and active/paused strings.
                if (isNotiBlock) {
                    holder.txt_title.setText(singleApp.isEnabled ? mContext.get().getString(R.string.noti_block_active) : mContext.get().getString(R.string.noti_block_paused));
                } else {
                    holder.txt_title.setText(singleApp.isEnabled ? mContext.get().getString(R.string.app_block_active) : mContext.get().getString(R.string.app_block_paused));
                }
                holder.txt_enabled_status.setSelected(singleApp.isEnabled);
                // Lambdas need effectively final captures, and singleApp and isNotiBlock are
                // reassigned above, so final copies are taken.
                SingleApp finalSingleApp = singleApp;
                boolean finalIsNotiBlock = isNotiBlock;
                // Pause toggles isEnabled on the loaded object and mirrors the new state into the
                // status label and title. It then saves the whole object back through addToBlock.
                holder.ll_pause.setOnClickListener(v -> {
                    finalSingleApp.isEnabled = !finalSingleApp.isEnabled;
                    holder.txt_enabled_status.setSelected(finalSingleApp.isEnabled);
                    holder.txt_enabled_status.setText(finalSingleApp.isEnabled ? mContext.get().getString(R.string.profile_pause) : mContext.get().getString(R.string.profile_activate));
                    if (finalIsNotiBlock) {
                        holder.txt_title.setText(finalSingleApp.isEnabled ? mContext.get().getString(R.string.noti_block_active) : mContext.get().getString(R.string.noti_block_paused));
                    } else {
                        holder.txt_title.setText(finalSingleApp.isEnabled ? mContext.get().getString(R.string.app_block_active) : mContext.get().getString(R.string.app_block_paused));
                    }
                    appBlockerDB.addToBlock(finalSingleApp);
                });
                // Delete disables the object, removes it from the database and clears the row's
                // block UI in place, without a rebind.
                holder.ll_delete.setOnClickListener(view -> {
                    finalSingleApp.isEnabled = false;
                    holder.lock_icon.setSelected(false);
                    appBlockerDB.deleteBlock(finalSingleApp);
                    holder.ll_activated_modes.removeAllViews();
                    holder.ll_block_active.setVisibility(View.GONE);
                });
            } else {
                // Unblocked rows still need any mode rows left from a recycled holder cleared.
                holder.ll_activated_modes.removeAllViews();
            }
            // Glide loads the icon resolved by AppUtils.getPackageIcon and cross-fades it into the
            // row's image view.
            RequestBuilder<Drawable> load = Glide.with(mContext.get()).load(AppUtils.getPackageIcon(mContext.get(), item.mPackageName));

            load.transition(new DrawableTransitionOptions().crossFade());
            load.into(holder.mIcon);

            // Row taps are wired on every bind so the handler captures this row's AppData.
            holder.setOnClickListener(item, offset);
        }
    }

    @NonNull
    @Override
    public SingleAppBlockerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_app_blocker, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once at creation so binding needs no findViewById calls.
     * lock_icon comes from the ll_right_side view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parent;
        public TextView mName;
        public TextView mTime;
        public ImageView mIcon;
        public TextView mUsage;
        public TextView txt_title;
        public LinearLayout ll_block_active;
        public LinearLayout ll_block_details;
        public LinearLayout ll_activated_modes;
        public ImageButton img_open;
        public ImageView lock_icon;
        public LinearLayout ll_pause;
        public LinearLayout ll_delete;
        public TextView txt_enabled_status;

        public ViewHolder(@NonNull View view) {
            super(view);
            txt_title = view.findViewById(R.id.txt_value_status);
            parent = view.findViewById(q4u.websiteblocker.R.id.parent);
            mName = view.findViewById(R.id.app_name);
            mTime = view.findViewById(R.id.app_time);
            mIcon = view.findViewById(R.id.app_image);
            mUsage = view.findViewById(R.id.app_usage);
            ll_block_active = view.findViewById(R.id.ll_block_active);
            ll_block_details = view.findViewById(R.id.ll_block_details);
            ll_activated_modes = view.findViewById(R.id.ll_activated_modes);
            lock_icon = view.findViewById(R.id.ll_right_side);
            img_open = view.findViewById(R.id.img_open);
            ll_pause = view.findViewById(R.id.ll_pause);
            ll_delete = view.findViewById(R.id.ll_delete);
            txt_enabled_status = view.findViewById(R.id.txt_enabled_status);
        }

        /**
         * A tap loads the stored SingleApp for the package. If none is stored, it builds a new one
         * from the row's name and package, flagged as a single-app block. The app goes to
         * openBlockDetails, and then AHandler is asked to show a full-screen ad on the context
         * cast to Activity.
         */
        public void setOnClickListener(final AppData appData, final int position) {
            parent.setOnClickListener(v -> {
                SingleApp singleApp = appBlockerDB.getApplication(appData.mPackageName);
                if (singleApp == null) {
                    singleApp = new SingleApp();
                    singleApp.package_name = appData.mPackageName;
                    singleApp.app_name = appData.mName;
                    singleApp.isSingleAppBlock = true;
                }
                iAppBlockerListener.openBlockDetails(singleApp);
                AHandler.getInstance().showFullAds((Activity) mContext.get(), false);
            });
        }
    }

    /**
     * Row edit callbacks: openBlockModeDetails receives a mode row's label together with its app.
     * openBlockDetails receives only the app, and is used both for row taps and for the
     * quick-block row.
     */
    public interface IAppBlockerListener {
        void openBlockModeDetails(String item, SingleApp singleApp);

        void openBlockDetails(SingleApp singleApp);
    }
}
