/*
 * Lists blocking profiles from AppBlockerDB in a RecyclerView and shows an empty-state layout when
 * there are none. The database and adapter are created in onAttach, before any view exists, and
 * are bound to the list in onViewCreated. The list is reloaded from the database when the view is
 * created, when the fragment becomes visible, and when a launched screen returns RESULT_OK for
 * PROFILE_UPDATE. The add button opens BlockProfileActivity, editing opens it with
 * key_apps_update, and tapping a profile opens BlockSetupActivity.
 */
package m24apps.appblocker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.m24apps.appblocker.R;

import m24apps.appblocker.activity.BlockProfileActivity;
import m24apps.appblocker.activity.BlockSetupActivity;
import m24apps.appblocker.adapter.ProfileAdapter;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.model.Profile;

public class AppBlockerFragmentN extends BaseFragment implements IFragmentVisible, ProfileAdapter.IProfileListener {
    public Context mContext;
    public Unbinder unbinder;

    @BindView(R.id.recyler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_profiles)
    public LinearLayout ll_no_profiles;

    public ProfileAdapter mAdapter;
    public AppBlockerDB appBlockerDB;



    /**
     * Replaces the adapter's data with every stored profile, then recomputes the empty state from
     * the new count. It touches ll_no_profiles, so the view must already be bound.
     */
    private void addProfiles() {
        mAdapter.updateProfiles(appBlockerDB.getAllProfiles());
        updateView();
    }

    private void createProfile(Profile profile) {
        Intent intent = new Intent(mContext, BlockProfileActivity.class);
        intent.putExtra("key_current_profile", profile);
        // All three launched screens share request code PROFILE_UPDATE, so onActivityResult cannot
        // tell them apart.
        startActivityForResult(intent, BlockSetupActivity.PROFILE_UPDATE);
    }

    /**
     * Differs from createProfile only by the key_apps_update extra, which is how the launched
     * screen can tell editing from creating.
     */
    private void editProfile(Profile profile) {
        Intent intent = new Intent(getContext(), BlockProfileActivity.class);
        intent.putExtra("key_current_profile", profile);
        intent.putExtra("key_apps_update", true);
        startActivityForResult(intent, BlockSetupActivity.PROFILE_UPDATE);
    }

    public AppBlockerFragmentN() {
    }

    public static AppBlockerFragmentN newInstance() {
        return new AppBlockerFragmentN();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("AppBlockerFragment.onActivityResult " + requestCode + " " + resultCode + " " + data);
        // A cancelled result, or any other request code, leaves the list as it is.
        if (requestCode == BlockSetupActivity.PROFILE_UPDATE && resultCode == Activity.RESULT_OK) {
            addProfiles();
        }
    }

    @Override
    public void onProfileDelete(Profile profile) {
        // Does not reload from the database; the empty-state check reads whatever count the
        // adapter holds now.
        updateView();
    }

    @Override
    public void onProfileEdit(Profile currentProfile) {
        editProfile(currentProfile);
    }

    /**
     * Reloads here so that changes made while the fragment was hidden appear when it is shown
     * again.
     */
    @Override
    public void onFragmentVisible() {
        System.out.println("<<<AppBlockerFragmentN.onFragmentVisible");
        addProfiles();
    }

    /**
     * Creating the adapter here, not in onCreateView, keeps one adapter for the fragment's
     * lifetime; it is attached again to each new RecyclerView in onViewCreated.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        appBlockerDB = new AppBlockerDB(context);
        mAdapter = new ProfileAdapter(context, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_blocker, container, false);
        // Binds recyclerView and ll_no_profiles; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.add_profile).setOnClickListener(v -> {
            Profile profile = appBlockerDB.getNewProfile();
            // A profileCode of 0 is treated as the limit being reached, so only a toast is shown
            // and no screen is launched.
            if (profile.profileCode == 0)
                Toast.makeText(mContext, "Profile limit reached", Toast.LENGTH_SHORT).show();
            else {
                createProfile(profile);
                showFullads(getActivity(), false);
            }
        });
        addProfiles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onProfileClick(Profile profile) {
        openProfile(profile);
    }

    private void openProfile(Profile profile) {
        Intent intent = new Intent(mContext, BlockSetupActivity.class);
        intent.putExtra("key_current_profile", profile);
        startActivityForResult(intent, BlockSetupActivity.PROFILE_UPDATE);
    }

    /**
     * Example: with 0 items the empty-state layout is visible; with 3 items it is gone.
     */
    private void updateView() {
        if (mAdapter.getItemCount() > 0)
            ll_no_profiles.setVisibility(View.GONE);
        else
            ll_no_profiles.setVisibility(View.VISIBLE);
    }


}
