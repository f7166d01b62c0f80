/*
 * Shows usage details for one installed package named by a DataHolder extra: its label, version,
 * install date, launch count, usage time, data used, usage rank, last launch time and a timeline
 * of usage events. A spinner picks the period, positions 0 to 4 matching the DataHolder offset,
 * with 4 opening a date picker. Each choice asks AppUsagePresenter for fresh data, which comes
 * back through getAppSpecificData, getAppTimeline or noDataFetch. The block button opens
 * BlockSetupActivity and relabels itself from AppBlockerDB when that screen returns RESULT_OK. The
 * uninstall row hands the package to the system uninstaller.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.usage.UsageEvents;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import m24apps.appblocker.adapter.AppTimeLineAdapter;
import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.contract.AppUsageContract;
import m24apps.appblocker.customview.UsageSpinner;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.model.BlockSettings;
import m24apps.appblocker.model.DataHolder;
import m24apps.appblocker.model.SingleApp;
import m24apps.appblocker.presenter.AppUsagePresenter;
import m24apps.appblocker.util.AppUtils;
import m24apps.appblocker.util.BitmapUtil;

/**
 * Acts as the view side of AppUsageContract and as the click listener for the icon row, block,
 * check and uninstall buttons. Period-dependent state lives in offset, spinnerposition,
 * lastSpinnerPos and spinerlastposition, which the spinner, date picker and no-data dialog read
 * and write.
 */
public class AppUsageDetails extends BaseActivity implements View.OnClickListener, AppUsageContract.View {

    public String text_NA;

    public TextView uninstall_button;

    public TextView app_version;

    public TextView app_install_date;

    public TextView app_name;

    public LinearLayout linear;

    public ImageView imageView;

    public TextView button_set;

    public TextView buttoncheck;

    public LinearLayout linear_data;

    public TextView mTotalUsageData;

    public CardView cardView;

    /**
     * Visible for periods 0, 1 and 4 and gone for 2 and 3, always toggled together with cardView.
     */
    public RelativeLayout mTotalTimeLayout;

    public RelativeLayout uninstallLayout;

    public LinearLayout adsbanner;

    public TextView last_launch;


    public TextView usage_rank;

    public TextView total_usage_time;

    public TextView launchTime;

    public TextView date_text;

    public TextView total_time;
    public LinearLayout linearLayout;

    /**
     * Its positions are read as periods: 0 and 1 fetch at once with the total-time views shown, 2
     * and 3 fetch with them hidden, 4 opens a date picker first.
     */
    public UsageSpinner spinner;

    public LayoutInflater inflater;

    public RecyclerView recycler;

    public Button btnLaunch;
    public ImageView spinner_arrow;

    /**
     * Labels for the spinner, indexed the same way as offset, so the spinner can open on the
     * period passed in.
     */
    public String days[];
    public Map<Integer, TimeLineModel> map = new HashMap<Integer, TimeLineModel>();

    /**
     * Request code for the uninstall request; onActivityResult does not test for it.
     */
    public static final int BATCH_CODE = 4097;

    /**
     * Built in onCreate with this activity as its view and released in onDestroy; every fetch goes
     * through it.
     */
    public AppUsageContract.Presenter mPresenter;
    public LinearLayoutManager mLayoutManager;
    public AppTimeLineAdapter mAdapter;

    public String mPackageName;
    /**
     * Period the caller showed, from 0 to 4; picks which onCreate branch fills the fields and the
     * spinner's first selection.
     */
    public int offset;
    /**
     * Last position the spinner reported, including 4 before a date is picked; picks the message
     * in noDataFetch and showPrompt.
     */
    public int spinnerposition;
    /**
     * Zero-based rank from the caller; it is shown plus one, so rank 0 reads as 1.
     */
    public int used_rank;
    public boolean onlyOnce = false;
    /**
     * Last spinner position whose data was requested, or offset at start; cancelling the date
     * picker selects it again.
     */
    public int lastSpinnerPos;

    /**
     * Position handed back by the presenter with app data; the OK button of the no-data dialog
     * selects it again.
     */
    public int spinerlastposition;
    public DatePickerDialog datePickerDialog;
    public int mYear;
    public int mMonth;
    public int mDay;

    /**
     * Holds the stored block settings, looked up by package name in updateButton and when the
     * block button is tapped.
     */
    public AppBlockerDB appBlockerDB;


    /**
     * Takes the last-modified time of the installed APK file at sourceDir as the install date,
     * formatted as two-digit day, two-digit month and four-digit year joined by dashes. Returns
     * null when the package is not installed.
     */
    private String getAppInstallationDate(String appPackageName) {

        String dir = "";

        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(appPackageName, 0);
            dir = ai.sourceDir;
            // File.lastModified returns 0 when the file cannot be read, so the result then is the
            // date of time zero, not an error.
            long lastModified = new File(dir).lastModified();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String date = formatter.format(new Date(lastModified));
            System.out.println("this is package name " + date);
            return date;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }

        return null;
    }

    /**
     * Looks up the user-visible label through PackageManager; returns null when the package is not
     * installed.
     */
    private String getPackageDetail(String appPackageName) {

        PackageManager pm = getApplicationContext().getPackageManager();
        String appname = "";
        try {
            ApplicationInfo ai = pm.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA);
            appname = pm.getApplicationLabel(ai).toString();
            System.out.println("this is package name " + appname);
            return appname;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }

        return null;
    }

    /**
     * Returns the package's versionName, which may be null when the package declares none, and
     * null when the package is not installed.
     */
    private String getVersion(String appPackageName) {

        String version = "";

        try {
            PackageInfo info = getPackageManager().getPackageInfo(appPackageName, 0);
            version = info.versionName;
            System.out.println("this is package version " + version);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }

        return null;
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    private boolean isInternetConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Closes this screen; its View parameter gives it the shape of a click handler.
     */
    public void backButton(View view) {
        finish();
    }


    /**
     * setContentView must run before ButterKnife.bind and every use of the views. The starting
     * intent must carry a DataHolder under "dataholder", or reading its package name throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_usage_details);
        ButterKnife.bind(this);

        // Created before updateButton, which reads block settings from it.
        appBlockerDB = new AppBlockerDB(this);
        // The banner view comes from BaseActivity and is added into the adsbanner container.
        adsbanner.addView(getBannerAds());
        setupToolbar(getString(R.string.app_name), true);

        // Window.setStatusBarColor exists from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(app.pnd.adshandler.R.color.green));
        }

        // The presenter reports back through the AppUsageContract.View methods of this activity.
        mPresenter = new AppUsagePresenter(this);
        inflater = LayoutInflater.from(AppUsageDetails.this);
        mAdapter = new AppTimeLineAdapter(AppUsageDetails.this);
        mLayoutManager = new LinearLayoutManager(AppUsageDetails.this);
        recycler.setLayoutManager(mLayoutManager);

        // With reverse layout and stack-from-end set together, the adapter's first item is drawn
        // at the bottom and later items stack upward.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);

        recycler.setAdapter(mAdapter);


        linear.setOnClickListener(this);
        Intent intent = getIntent();
        DataHolder dataHolder = intent.getParcelableExtra("dataholder");
        mPackageName = dataHolder.getmPackageName();

        // offset must be read before spinnerlayout, which uses it as the first spinner selection.
        offset = dataHolder.getOffset();
        used_rank = dataHolder.getRank();

        // 4 is the custom date range; its data is loaded once a date is picked
        if (offset != 4) {
            // For periods 0 to 3 the timeline and summary are requested at once; their results
            // arrive in getAppTimeline and getAppSpecificData.
            mPresenter.fetchAppTimeline(AppUsageDetails.this, mPackageName, offset);
            mPresenter.fetchAppSpecificData(AppUsageDetails.this, mPackageName, offset);
        }
        // Sets up the spinner only after offset is known.
        spinnerlayout();

        if (intent != null) {
            // Both lookups return null for a missing package.
            app_name.setText(getPackageDetail(mPackageName));
            app_version.setText(getVersion(mPackageName));
            btnLaunch.setOnClickListener(this);
            buttoncheck.setOnClickListener(this);

            // For this one package both the uninstall row and the block button are hidden and no
            // uninstall click is wired; every other package shows them.
            if (mPackageName.equals("com.qsoft.appmonitor")) {
                uninstallLayout.setVisibility(View.GONE);
                btnLaunch.setVisibility(View.GONE);
            } else {
                uninstall_button.setOnClickListener(this);
                uninstallLayout.setVisibility(View.VISIBLE);
                btnLaunch.setVisibility(View.VISIBLE);
            }

            // Hide the block button for the system settings app
            if (mPackageName.equals("com.android.settings")) {
                btnLaunch.setVisibility(View.GONE);
            }

            // Sets the button text to block or unblock from the stored settings.
            updateButton();
            button_set.setOnClickListener(this);
            // The same icon is loaded into imageView with a cross-fade, first through AppUtils and
            // then through Glide.
            Drawable packageIcon = AppUtils.getPackageIcon(this, mPackageName);

            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(packageIcon);
            requestBuilder.transition(new DrawableTransitionOptions().crossFade());
            requestBuilder.into(imageView);

            RequestBuilder<Drawable> requestBuilder1 = Glide.with(this).load(packageIcon);
            requestBuilder1.transition(new DrawableTransitionOptions().crossFade());
            requestBuilder1.into(imageView);
            // Every branch fills the fields from the DataHolder in the same way; they differ in
            // that 2 and 3 hide the total-time layout and card, offset 0 wraps the install date in
            // the install_date string, and offset 4 also sets date_text.
            if (offset == 0) {

                launchTime.setText(String.valueOf(dataHolder.getmCount()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Data used is the sum of mobile and Wi-Fi bytes turned into readable units;
                    // below API 23 the text is "NA".
                    mTotalUsageData.setText(AppUtils.humanReadableByteCount(dataHolder.getmMobile() + dataHolder.getmWifi()));
                } else {
                    mTotalUsageData.setText("NA");
                }
                app_install_date.setText(getString(R.string.install_date, getAppInstallationDate(mPackageName)));
                // The rank is zero-based, so it is shown plus one.
                usage_rank.setText(String.valueOf(used_rank + 1));
                total_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                total_usage_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                // "hh" is the 12-hour hour and "a" adds the AM/PM marker, so an event at 14:05
                // shows "02:05 PM".
                last_launch.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(dataHolder.getmEventTime()))));
                mTotalTimeLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
            } else if (offset == 1) {
                launchTime.setText(String.valueOf(dataHolder.getmCount()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTotalUsageData.setText(AppUtils.humanReadableByteCount(dataHolder.getmMobile() + dataHolder.getmWifi()));
                } else {
                    mTotalUsageData.setText("NA");
                }
                app_install_date.setText((getAppInstallationDate(mPackageName)));
                usage_rank.setText(String.valueOf(used_rank + 1));
                total_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                total_usage_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                last_launch.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(dataHolder.getmEventTime()))));
                mTotalTimeLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
            } else if (offset == 2) {
                launchTime.setText(String.valueOf(dataHolder.getmCount()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTotalUsageData.setText(AppUtils.humanReadableByteCount(dataHolder.getmMobile() + dataHolder.getmWifi()));
                } else {
                    mTotalUsageData.setText("NA");
                }
                app_install_date.setText((getAppInstallationDate(mPackageName)));
                usage_rank.setText(String.valueOf(used_rank + 1));
                total_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                total_usage_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                last_launch.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(dataHolder.getmEventTime()))));
                mTotalTimeLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);

            } else if (offset == 3) {
                launchTime.setText(String.valueOf(dataHolder.getmCount()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTotalUsageData.setText(AppUtils.humanReadableByteCount(dataHolder.getmMobile() + dataHolder.getmWifi()));
                } else {
                    mTotalUsageData.setText("NA");
                }
                app_install_date.setText((getAppInstallationDate(mPackageName)));
                usage_rank.setText(String.valueOf(used_rank + 1));
                total_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                total_usage_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                last_launch.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(dataHolder.getmEventTime()))));
                mTotalTimeLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);

            } else if (offset == 4) {
                launchTime.setText(String.valueOf(dataHolder.getmCount()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTotalUsageData.setText(AppUtils.humanReadableByteCount(dataHolder.getmMobile() + dataHolder.getmWifi()));
                } else {
                    mTotalUsageData.setText("NA");
                }
                app_install_date.setText((getAppInstallationDate(mPackageName)));
                usage_rank.setText(String.valueOf(used_rank + 1));
                total_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                total_usage_time.setText(AppUtils.formatMilliSeconds(dataHolder.getmUsageTime()));
                last_launch.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(dataHolder.getmEventTime()))));
                mTotalTimeLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                // For a custom date the date line is taken from the event time, formatted as day,
                // month and year separated by dots.
                date_text.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(dataHolder.mEventTime))));


            }


        }

        getResources().getColor(q4u.websiteblocker.R.color.colorPrimary);
        BitmapUtil.drawableToBitmap(AppUtils.getPackageIcon(this, mPackageName));
    }


    /**
     * Wires the spinner: fills it from days, selects offset, and reacts to each new selection by
     * fetching data or, for position 4, by asking for a date.
     */
    private void spinnerlayout() {

        // A tap on the arrow image opens the spinner as if the spinner itself were tapped.
        spinner_arrow.setOnClickListener(v -> {
            spinner.performClick();
        });


        final ArrayAdapter array = new ArrayAdapter(AppUsageDetails.this, R.layout.lay_spinner_item, days);
        array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(array);
        System.out.println("check value offset " + offset);
        // Set before any selection is made so a cancelled date pick on the first choice returns to
        // the period the screen opened with.
        lastSpinnerPos = offset;
        spinner.setSelection(offset);


        spinner.setOnItemSelectedMonitorListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
                spinnerposition = pos;
                System.out.println("check  value inside spinn  " + pos);
                // Positions 0 and 1 request summary then timeline and show the total-time layout
                // and card; date_text is hidden because it only belongs to a picked date.
                if (pos == 0 || pos == 1) {
                    mPresenter.fetchAppSpecificData(AppUsageDetails.this, mPackageName, pos);
                    mPresenter.fetchAppTimeline(AppUsageDetails.this, mPackageName, pos);
                    mTotalTimeLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);
                    date_text.setVisibility(View.INVISIBLE);
                    // lastSpinnerPos changes only for positions that fetch at once, so while the
                    // picker for 4 is open it still holds the previous period.
                    lastSpinnerPos = pos;
                } else if (pos == 2 || pos == 3) {
                    mPresenter.fetchAppSpecificData(AppUsageDetails.this, mPackageName, pos);
                    mPresenter.fetchAppTimeline(AppUsageDetails.this, mPackageName, pos);
                    mTotalTimeLayout.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    date_text.setVisibility(View.INVISIBLE);
                    lastSpinnerPos = pos;
                } else if (pos == 4) {

                    // The picker opens on today's year, month and day.
                    final Calendar c = Calendar.getInstance();
                    int currentYear = c.get(Calendar.YEAR);
                    int currentMonth = c.get(Calendar.MONTH);
                    int currentDay = c.get(Calendar.DAY_OF_MONTH);


                    DatePickerDialog datePickerDialog = new DatePickerDialog(AppUsageDetails.this, (view, year, monthOfYear, dayOfMonth) -> {

                        // The new Calendar keeps the current time of day; only day, month and year
                        // are replaced with the picked ones.
                        Calendar calender = Calendar.getInstance();
                        calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calender.set(Calendar.MONTH, monthOfYear);
                        calender.set(Calendar.YEAR, year);

                        // formattedDate is the form handed to the presenter and shownDate the form
                        // put on screen; both come from BaseActivity formatters.
                        String formattedDate = getSimpleDateFormatterInDays().format(calender.getTime());
                        String shownDate = getDateFormatterInDays().format(calender.getTime());

                        date_text.setText(shownDate);


                        // Both the summary fields and the timeline are fetched for the picked date.
                        mPresenter.fetchCustomDateData(AppUsageDetails.this, formattedDate, mPackageName, pos);
                        mPresenter.fetchAppTimeline(AppUsageDetails.this, formattedDate, mPackageName, pos);
                        mTotalTimeLayout.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                        date_text.setVisibility(View.VISIBLE);

                    }, currentYear, currentMonth, currentDay);

                    // Dates after now cannot be picked.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    // Cancelling the picker restores the previous selection
                    datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(app.pnd.adshandler.R.string.cancel), (dialog, which) -> {
                        // Only the negative button reaches this listener, so the check always
                        // holds here.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            spinner.setSelection(lastSpinnerPos);
                        }
                    });


                    datePickerDialog.show();

                }

            }


            public void onNothingSelected(AdapterView<?> av) {
            }
        });

    }


    /**
     * Presenter callback with the period's summary. rank is zero-based and shown plus one;
     * spinerlastposition is kept for the OK button of the no-data dialog.
     */
    @Override
    public void getAppSpecificData(AppData appData, int rank, int spinerlastposition) {
        this.spinerlastposition = spinerlastposition;
        usage_rank.setText(rank + 1 + "");
        launchTime.setText(String.valueOf(appData.mCount));

        // Last launch time in 12-hour form with an AM or PM marker, as in onCreate.
        last_launch.setText(String.format(Locale.getDefault(), "%s", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(appData.mEventTime))));
        total_time.setText(AppUtils.formatMilliSeconds(appData.mUsageTime));
        total_usage_time.setText(AppUtils.formatMilliSeconds(appData.mUsageTime));
        // Same rule as onCreate: mobile plus Wi-Fi bytes from API 23, otherwise "NA".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTotalUsageData.setText(AppUtils.humanReadableByteCount(appData.mMobile + appData.mWifi));
        } else {
            mTotalUsageData.setText("NA");
        }
        System.out.println("LaunchTime" + appData.mCount);
        System.out.println("AppTotalTime" + AppUtils.formatMilliSeconds(appData.mUsageTime));


    }

    /**
     * Presenter callback with the events grouped into lists; the adapter receives the whole list
     * and draws it in the reversed layout set up in onCreate.
     */
    @Override
    public void getAppTimeline(List<List<UsageEvents.Event>> data) {
        System.out.println("AppUsageDetails.getAppTimeline " + data.size());
        mAdapter.updateData(data);
    }

    @Override
    public void showProgress() {

    }

    /**
     * Presenter callback when a period has no data. The message follows spinnerposition; any value
     * outside 0 to 4 leaves the dialog without one.
     */
    @Override
    public void noDataFetch() {

        // To Show Alert Dialog with respect to Spinner Value after clicking Ok button it will Show Last Saved Spinner Value

        AlertDialog.Builder builder = new AlertDialog.Builder(AppUsageDetails.this);
        final Dialog dialog_spinner;
        if (spinnerposition == 0) {
            builder.setMessage(R.string.today_text);
        } else if (spinnerposition == 1) {
            builder.setMessage(R.string.yesterday_text);
        } else if (spinnerposition == 2) {
            builder.setMessage(R.string.week_text);

        } else if (spinnerposition == 3) {
            builder.setMessage(R.string.month_text);

        } else if (spinnerposition == 4) {
            builder.setMessage(R.string.custom_text);
        }

        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Selecting the stored position again may trigger the spinner listener and a new
                // fetch for that period.
                spinner.setSelection(spinerlastposition);
                System.out.println("Spinner Last Position" + lastSpinnerPos);
                onlyOnce = true;
                dialog.dismiss();

            }
        });

        dialog_spinner = builder.create();
        // Touching outside does not close the dialog, so the spinner is reset only through OK.
        dialog_spinner.setCanceledOnTouchOutside(false);
        dialog_spinner.show();

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        mPresenter.onDestroy();
    }

    /**
     * ACTION_DELETE with a package: URI hands uninstallation to the system. onActivityResult
     * reacts only to APP_UPDATE, so the result of this request is not acted on.
     */
    private void startUnistallation(String packageName) {
        // The package: scheme with the package name is the form ACTION_DELETE expects to name what
        // to remove.
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent =
                new Intent(Intent.ACTION_DELETE, packageUri);
        startActivityForResult(uninstallIntent, BATCH_CODE);
    }

    /**
     * Three text fields for one timeline row: start, end and time used.
     */
    public class TimeLineModel {
        public String start;
        public String end;
        public String used;
    }

    /**
     * True when PackageManager knows the package; its NameNotFoundException is turned into false.
     */
    public boolean isAppPresent(String packageName, Context context) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // APP_UPDATE is the request code used to open BlockSetupActivity. On OK, the button label
        // is refreshed and RESULT_OK is passed on to this activity's caller.
        if (requestCode == BlockSetupActivity.APP_UPDATE && resultCode == Activity.RESULT_OK) {
            updateButton();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Shows "unblock" only when a stored record exists and is enabled; no record or a disabled one
     * shows "block". Both strings take the app label.
     */
    private void updateButton() {
        BlockSettings blockSettings = appBlockerDB.getApplication(mPackageName);

        if (blockSettings != null && blockSettings.isEnabled) {
            btnLaunch.setText(getString(R.string.unblock_app, getPackageDetail(mPackageName)));
        } else {
            btnLaunch.setText(getString(R.string.block_app, getPackageDetail(mPackageName)));
        }
    }

    /**
     * Builds the same dialog as noDataFetch with a switch on spinnerposition; a value outside 0 to
     * 4 matches no case and the dialog has no message.
     */
    private void showPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppUsageDetails.this);
        final Dialog dialog_spinner;
        switch (spinnerposition) {
            case 0:
                builder.setMessage(R.string.today_text);
                break;

            case 1:
                builder.setMessage(R.string.yesterday_text);
                break;

            case 2:
                builder.setMessage(R.string.week_text);
                break;

            case 3:
                builder.setMessage(R.string.month_text);
                break;

            case 4:
                builder.setMessage(R.string.custom_text);
                break;
        }

        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // OK restores the position the presenter last reported, not lastSpinnerPos, which
                // is only printed.
                spinner.setSelection(spinerlastposition);
                System.out.println("Spinner Last Position" + lastSpinnerPos);
                onlyOnce = true;
                dialog.dismiss();
            }
        });

        dialog_spinner = builder.create();
        dialog_spinner.setCanceledOnTouchOutside(false);
        dialog_spinner.show();
    }


    /**
     * Dispatches on the id of the tapped view; the icon row listener set on linear has no case and
     * does nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uninstall_button:
                startUnistallation(mPackageName);

                break;

            case R.id.buttoncheck:

                // Only the offline case gives feedback; when connected the tap does nothing more.
                if (!isInternetConnected()) {
                    Toast.makeText(getApplicationContext(), R.string.internetConnetion, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btnLaunch:

                // An existing stored record is passed on as is; otherwise a new one is made for
                // this package, named from the label on screen and marked as a single-app block.
                SingleApp singleApp = appBlockerDB.getApplication(mPackageName);

                if (singleApp == null) {
                    singleApp = new SingleApp();
                    singleApp.package_name = mPackageName;
                    singleApp.app_name = app_name.getText().toString();
                    singleApp.isSingleAppBlock = true;
                }

                Intent intent = new Intent(this, BlockSetupActivity.class);
                // BlockSetupActivity reads the record under key_current_profile.
                intent.putExtra("key_current_profile", singleApp);
                // The result comes back as APP_UPDATE in onActivityResult. The full-screen ad is
                // requested after the setup screen has been started.
                startActivityForResult(intent, BlockSetupActivity.APP_UPDATE);
                // The second argument is passed to BaseActivity's ad helper as false.
                showFullAds(this, false);

                break;

        }

    }
}
