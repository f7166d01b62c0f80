/*
 * Builds the Dashboard tab from two sources: the figures AppUsageHolder kept from the launch
 * screen are shown at once, and DashboardPresenter then reloads today's usage and calls
 * appUsageList. Each result updates the total text and is pushed into every TodayUsageFragment the
 * carousel adapter currently holds in mPageReferenceMap. The carousel's pages come from banner
 * details stored as JSON in the PREF_BANNER_DETAILS preference.
 */
package m24apps.appblocker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import java.util.List;

import m24apps.appblocker.activity.Prefs;
import m24apps.appblocker.adapter.CarouselAdapter;
import m24apps.appblocker.applock.BannerDetails;
import m24apps.appblocker.contract.DashboardContract;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.datamanager.DataManager;
import m24apps.appblocker.presenter.DashboardPresenter;
import m24apps.appblocker.util.AppUsageHolder;
import m24apps.appblocker.util.AppUtils;

/**
 * The Dashboard tab: today's screen time and the carousel of the pages the dashboard response
 * names. Today's usage is loaded again through DashboardPresenter whenever the tab is shown.
 */
public class DashboardFragment extends BaseFragment implements IFragmentVisible, DashboardContract.View {
    public DashboardContract.Presenter mPresenter;
    public CarouselAdapter mCarouselAdapter;
    public TextView txtTodayUsage;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        txtTodayUsage = view.findViewById(R.id.txt_today_usage_total);
        // Shows the cached total before the fresh load finishes; it is 0 if the launch screen
        // cached nothing.
        showTotal(AppUsageHolder.getTotalDurationInSeconds());

        // Gson returns null for a missing or empty preference, and a parsed object may lack its
        // banners array; both cases fall back to an empty array, so CarouselAdapter always
        // receives a non-null one.
        BannerDetails details = new Gson().fromJson(Prefs.getStringPref(getContext(), "PREF_BANNER_DETAILS"), BannerDetails.class);
        if (details == null || details.banners == null) {
            details = new BannerDetails();
            details.banners = new String[0];
        }
        ViewPager carousel = view.findViewById(R.id.carousel_pager);
        mCarouselAdapter = new CarouselAdapter(getChildFragmentManager(), details);
        carousel.setAdapter(mCarouselAdapter);

        // A new presenter per view, released again in onDestroyView.
        mPresenter = new DashboardPresenter(this);
        mPresenter.fetchAppUsageList(getContext(), DataManager.TODAY);
        return view;
    }

    private void showTotal(int totalDurationInSeconds) {
        txtTodayUsage.setText(getString(R.string.dash_today_usage) + ": "
                + AppUtils.formatMilliSeconds(totalDurationInSeconds * 1000L));
    }

    @Override
    public void appUsageList(List<AppData> appUsageList, int totalDurationInSeconds, long startTimeInMillis, int duration) {
        // txtTodayUsage is set to null in onDestroyView, so a result arriving after the view is
        // gone is ignored.
        if (txtTodayUsage == null) {
            return;
        }
        showTotal(totalDurationInSeconds);
        // Only pages the adapter has already created are updated; pages made later start from
        // AppUsageHolder's list when their view is created.
        for (Fragment page : mCarouselAdapter.mPageReferenceMap.values()) {
            if (page instanceof TodayUsageFragment) {
                ((TodayUsageFragment) page).updateList(appUsageList);
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        // getContext() is null once the fragment is detached, and the fetch is then skipped.
        if (mPresenter != null && getContext() != null) {
            mPresenter.fetchAppUsageList(getContext(), DataManager.TODAY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        txtTodayUsage = null;
    }
}
