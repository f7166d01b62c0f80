/*
 * Connects the Stats tab to AppStatsPresenter: a spinner choice or a picked date goes to the
 * presenter, which calls appUsageList back with the ranked apps, and SingleAppBlockerAdapter
 * renders them and reports row taps through IAppBlockerListener. The presenter, adapter and
 * database are built in onAttach, before any view exists, while the view fields are only set in
 * onViewCreated. Edits made in the launched activities come back through onActivityResult, which
 * stores a changed mode with AppBlockerDB and then refreshes the adapter.
 */
package m24apps.appblocker.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import m24apps.appblocker.activity.BlockModeActivity;
import m24apps.appblocker.activity.BlockSetupActivity;
import m24apps.appblocker.adapter.CustomAdapter;
import m24apps.appblocker.adapter.SingleAppBlockerAdapter;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.contract.AppStatsContract;
import m24apps.appblocker.customview.UsageSpinner;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;
import m24apps.appblocker.model.ModeSettings;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.presenter.AppStatsPresenter;

/**
 * The Stats tab: apps ranked by foreground time over the range picked in the spinner (0 today,
 * 1 yesterday, 2 this week, 3 this month, 4 a day picked in a date dialog), each with its launches
 * and its block. A row opens BlockSetupActivity for its app, a mode row BlockModeActivity for that
 * mode; the list refreshes when they return RESULT_OK.
 */
public class AppStatsFragment extends BaseFragment implements IFragmentVisible, AppStatsContract.View,
        SingleAppBlockerAdapter.IAppBlockerListener {

    /**
     * Request code for BlockModeActivity; it has to differ from BlockSetupActivity.APP_UPDATE,
     * because onActivityResult tells the two results apart only by this number.
     */
    public static final int MODE_UPDATE = 1003;

    public Context mContext;
    public AppStatsContract.Presenter mPresenter;
    public SingleAppBlockerAdapter mAdapter;
    public AppBlockerDB appBlockerDB;
    public UsageSpinner spinner;
    public RecyclerView recyclerView;
    public TextView txt_empty;
    /** The last fixed range picked (0 to 3), to return to when the date dialog is cancelled. */
    public int lastSpinnerPos;
    /** The app whose mode is being edited in BlockModeActivity. */
    public SingleApp editedApp;

    public AppStatsFragment() {
    }

    public static AppStatsFragment newInstance() {
        return new AppStatsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        appBlockerDB = new AppBlockerDB(context);
        mAdapter = new SingleAppBlockerAdapter(context, this);
        // The presenter gets this fragment as its view, so its results arrive through
        // appUsageList.
        mPresenter = new AppStatsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinner = view.findViewById(R.id.stats_spinner);
        recyclerView = view.findViewById(R.id.stats_recycler);
        txt_empty = view.findViewById(R.id.stats_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // Positions follow the order of R.array.days; the listener below and the messages in
        // appUsageList both take index 4 to be the custom-date entry.
        spinner.setAdapter(new CustomAdapter(mContext, getResources().getStringArray(R.array.days)));
        // Position 4 opens the date dialog instead of fetching and leaves lastSpinnerPos alone, so
        // cancelling from, say, 2 (this week) puts the spinner back on 2.
        spinner.setOnItemSelectedMonitorListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (position == 4) {
                    pickDate();
                } else {
                    lastSpinnerPos = position;
                    // The spinner position itself is passed as the range code the presenter
                    // receives.
                    mPresenter.fetchAppUsageList(mContext, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Initial load for today, issued without waiting for a selection event from the spinner.
        mPresenter.fetchAppUsageList(mContext, DataManager.TODAY);
    }

    /**
     * The date dialog opens on today and allows no later day; cancelling returns the spinner to the
     * range shown before.
     */
    private void pickDate() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (datePicker, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Only the date fields are set and the time of day stays at now, which does not matter
            // because only ddMMyyyy is formatted.
            picked.set(year, month, dayOfMonth);
            // The day goes to the presenter as ddMMyyyy text in the default locale, with 4 as the
            // range code so appUsageList picks the custom message.
            mPresenter.fetchCustomDateData(mContext,
                    new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(picked.getTime()), 4);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Using the current time as the maximum makes today the last day that can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // Only a cancel restores the spinner; confirming a date leaves it on the custom entry.
        datePickerDialog.setOnCancelListener(dialog -> spinner.setSelection(lastSpinnerPos));
        datePickerDialog.show();
    }

    @Override
    public void appUsageList(List<AppData> appUsageList, int totalDurationInSeconds, long startTimeInMillis, int duration) {
        // mAdapter exists from onAttach but txt_empty only after onViewCreated, so a result that
        // arrives before the view exists is dropped.
        if (mAdapter == null || txt_empty == null) {
            return;
        }
        mAdapter.updateData(appUsageList, totalDurationInSeconds, duration);
        int[] messages = {R.string.today_text, R.string.yesterday_text, R.string.week_text,
                R.string.month_text, R.string.custom_text};
        // duration is clamped to 0..4 before indexing, so an unknown code such as 7 shows
        // custom_text and -1 shows today_text instead of throwing.
        txt_empty.setText(messages[Math.max(0, Math.min(duration, 4))]);
        txt_empty.setVisibility(appUsageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openBlockDetails(SingleApp singleApp) {
        Intent intent = new Intent(mContext, BlockSetupActivity.class);
        // The extra key is the name BlockSetupActivity is expected to read the app from.
        intent.putExtra("key_current_profile", singleApp);
        startActivityForResult(intent, BlockSetupActivity.APP_UPDATE);
    }

    @Override
    public void openBlockModeDetails(String item, SingleApp singleApp) {
        // Remembered here because the result carries only ModeSettings and not the app it belongs
        // to; onActivityResult attaches the settings to this object.
        editedApp = singleApp;
        Intent intent = new Intent(mContext, BlockModeActivity.class);
        intent.putExtra("key_mode_type", item);
        intent.putExtra("key_mode_settings", singleApp.modeSettings);
        startActivityForResult(intent, MODE_UPDATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK neither store anything nor refresh the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // editedApp is a plain field that is not saved in the instance state, so a fragment
        // recreated while BlockModeActivity was open has it null; the settings are then not
        // stored, though the list still refreshes below.
        if (requestCode == MODE_UPDATE && data != null && editedApp != null) {
            ModeSettings modeSettings = (ModeSettings) data.getSerializableExtra("key_mode_settings");
            if (modeSettings != null) {
                editedApp.modeSettings = modeSettings;
                // The returned settings replace the app's modes in memory first, so addToBlock
                // receives the whole SingleApp already carrying them.
                appBlockerDB.addToBlock(editedApp);
            }
        }
        if (requestCode == MODE_UPDATE || requestCode == BlockSetupActivity.APP_UPDATE) {
            // Both request codes lead to a refresh, whatever the mode branch above did.
            mAdapter.refresh();
        }
    }

    @Override
    public void onFragmentVisible() {
        // blocks may have changed on the other tabs
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Released in onDestroy, matching the presenter's creation in onAttach rather than in
            // the view callbacks.
            mPresenter.onDestroy();
        }
    }
}
