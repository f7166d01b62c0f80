/*
 * Lists blocking profiles in a RecyclerView. Each row shows the profile's name, blocked-app count,
 * app icons and active state, with edit, pause/activate and delete actions. Rows are bound from
 * mData, which updateProfiles replaces as a whole. Pause/activate flips isEnabled, writes the
 * profile back through AppBlockerDB.addToBlock and repaints the row in place without a rebind.
 * Delete asks for confirmation, removes the profile from AppBlockerDB and, only on success, from
 * the list, then tells IProfileListener. Edit and row taps are passed straight to the listener.
 */
package m24apps.appblocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.util.List;

import m24apps.appblocker.activity.BaseActivity;
import m24apps.appblocker.appblock.ApkInfoExtractor;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.model.App;
import m24apps.appblocker.model.Profile;
import m24apps.appblocker.model.ProfileStatus;
import m24apps.appblocker.util.AppUtils;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    /**
     * Null until updateProfiles supplies a list; getItemCount reads its size directly, so a list
     * has to be set before the RecyclerView asks for a count.
     */
    public List<Profile> mData;
    public Context mContext;
    public IProfileListener iProfileListener;
    public AppBlockerDB appBlockerDB;
    /**
     * Turns package names into icon ImageViews for the app strip in each row.
     */
    public ApkInfoExtractor apkInfoExtractor;

    public ProfileAdapter(Context context, IProfileListener profileListener) {
        this.mContext = context;
        this.iProfileListener = profileListener;
        appBlockerDB = new AppBlockerDB(context);
        apkInfoExtractor = new ApkInfoExtractor(mContext);

    }

    /**
     * Replaces the whole list and rebinds every row. The list is kept by reference, so later
     * removals here also change the caller's list.
     */
    public void updateProfiles(List<Profile> profiles) {
        this.mData = profiles;
        notifyDataSetChanged();

    }

    public void updateProfile(Profile profile) {

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Returns null past the end, and onBindViewHolder then leaves the row's views as they were.
     */
    private Profile getItemInfo(int position) {
        if (mData.size() > position) {
            return mData.get(position);
        }
        return null;
    }

    private String getString(int resID) {
        return mContext.getString(resID);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileViewHolder holder, int position) {
        Profile profile = getItemInfo(position);
        System.out.println("ProfileAdapter Position" + position);
        if (profile != null) {
            holder.txt_profile_name.setText(profile.profileName);
            holder.txt_block_count.setText(mContext.getString(R.string.apps_blocked_count, profile.apps.size()));
            // The not-available label shows only when the profile has no apps.
            holder.ll_profile_apps_na.setVisibility(profile.apps.size() == 0 ? View.VISIBLE : View.GONE);
            // Recycled holders still carry the previous profile's icons, so the strip is cleared
            // before this profile's icons are added. Apps without an icon are skipped, which can
            // make the strip shorter than the blocked count.
            holder.ll_profile_apps.removeAllViews();
            for (App app : profile.apps) {
                ImageView appIcon = apkInfoExtractor.getAppIconImageView(app.package_name);
                if (appIcon != null) {
                    holder.ll_profile_apps.addView(appIcon);
                }
            }
            // The toggle's selected state mirrors isEnabled, and its text offers the opposite
            // action: pause for an enabled profile, activate for a disabled one.
            holder.txt_enabled_status.setSelected(profile.isEnabled);
            if (profile.isEnabled) {

                // For an enabled profile, the status label reads on or off from
                // profileStatus.active, and the message comes from the same status object.
                ProfileStatus profileStatus = profile.profileStatus;
                holder.txt_profile_status.setText(getString(profileStatus.active ?
                        R.string.profile_on :
                        R.string.profile_off));
                holder.txt_profile_status.setVisibility(View.VISIBLE);
                holder.txt_profile_status.setEnabled(profileStatus.active);
                holder.txt_profile_active_msg.setText(profileStatus.message);
                holder.txt_enabled_status.setText(getString(R.string.profile_pause));
            } else {
                holder.txt_enabled_status.setText(getString(R.string.profile_activate));
                holder.txt_profile_active_msg.setText("");
            }
            holder.txt_profile_status.setVisibility(View.GONE);

        }


    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_row, parent, false);
        return new ProfileViewHolder(view);
    }

    public interface IProfileListener {
        void onProfileEdit(Profile profile);

        void onProfileDelete(Profile profile);

        void onProfileClick(Profile profile);
    }

    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_profile_name, txt_block_count, txt_profile_active_msg;
        public TextView txt_profile_status;
        public TextView txt_enabled_status;
        public TextView ll_profile_apps_na;
        public LinearLayout ll_profile_apps;

        public ProfileViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_profile_name = itemView.findViewById(R.id.txt_profile_name);
            txt_block_count = itemView.findViewById(R.id.txt_block_count);
            ll_profile_apps_na = itemView.findViewById(R.id.ll_profile_apps_na);
            txt_profile_active_msg = itemView.findViewById(R.id.txt_profile_active_msg);
            txt_profile_status = itemView.findViewById(R.id.txt_profile_status);
            txt_enabled_status = itemView.findViewById(R.id.txt_enabled_status);
            ll_profile_apps = itemView.findViewById(R.id.ll_profile_apps);
            TextView txt_profile_edit = itemView.findViewById(R.id.txt_profile_edit);
            LinearLayout ll_pause = itemView.findViewById(R.id.ll_pause);
            LinearLayout ll_delete = itemView.findViewById(R.id.ll_delete);

            // Each listener looks up the item at click time, so it follows rows that have shifted
            // after removals, and ignores a click on a row that is being removed.
            txt_profile_edit.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                iProfileListener.onProfileEdit(mData.get(getAdapterPosition()));
            });

            ll_pause.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                final Profile profile = mData.get(getAdapterPosition());
                if (profile.isEnabled) {
                    // These calls work on the holder's widgets directly instead of notifying the
                    // adapter, so only this row changes and no rebind happens.
                    disableProfile(profile, ProfileViewHolder.this);
                } else {
                    enableProfile(profile, ProfileViewHolder.this);
                }


            });

            ll_delete.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                confirmDeletion(mData.get(getAdapterPosition()));
            });

            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                iProfileListener.onProfileClick(mData.get(getAdapterPosition()));
            });


        }


    }

    /**
     * Sets the flag, resets the widgets, then stores the whole profile with isEnabled false
     * through addToBlock.
     */
    private void disableProfile(Profile profile, ProfileViewHolder holder) {
        profile.isEnabled = false;
        holder.txt_enabled_status.setSelected(profile.isEnabled);
        holder.txt_enabled_status.setText(getString(R.string.profile_activate));
        holder.txt_profile_status.setEnabled(false);
        holder.txt_profile_active_msg.setText("");
        holder.txt_profile_status.setText("");
        appBlockerDB.addToBlock(profile);
    }

    /**
     * Unlike disable, this persists first and repaints afterward. The status shown comes from a
     * newly constructed ProfileStatus, not from profile.profileStatus, so the on/off text and
     * message are that new object's initial values.
     */
    private void enableProfile(Profile profile, ProfileViewHolder holder) {
        profile.isEnabled = true;
        appBlockerDB.addToBlock(profile);
        ProfileStatus profileStatus = new ProfileStatus();
        holder.txt_profile_active_msg.setText(profileStatus.message);
        holder.txt_profile_status.setEnabled(profileStatus.active);
        holder.txt_profile_status.setText(getString(profileStatus.active ?
                R.string.profile_on :
                R.string.profile_off));
        holder.txt_enabled_status.setSelected(profile.isEnabled);
        holder.txt_enabled_status.setText(getString(R.string.profile_pause));
    }


    /**
     * The list row is removed only when deleteBlock reports success; on failure the dialog closes
     * and the row stays.
     */
    private void confirmDeletion(final Profile profile) {
        AppUtils.showADialog(mContext,
                getString(R.string.delete_confirmation),
                getString(R.string.pindi_Yes),
                getString(R.string.pindi_NO),
                new BaseActivity.DialogActionListner() {
                    @Override
                    public void onPositiveButton() {
                        if (appBlockerDB.deleteBlock(profile)) {
                            deleteProfile(profile);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }


    /**
     * The index is taken before remove, because once the profile is removed indexOf would no
     * longer find it. remove drops the first equal entry, and the listener is told only after the
     * row is gone.
     */
    public void deleteProfile(Profile profile) {
        int index = mData.indexOf(profile);
        mData.remove(profile);
        notifyItemRemoved(index);
        iProfileListener.onProfileDelete(profile);
    }
}
