/*
 * Builds the dashboard's four tab pages, with titles read once from the tabsTitle string array
 * when the adapter is constructed. The page count follows that array's length, while getItem maps
 * positions 0 to 3 to fixed fragments, so title i labels the fragment built for position i.
 * Created fragments are tracked by position until they are destroyed, which gives
 * getCurrentFragment access to live pages.
 */
package m24apps.appblocker.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.m24apps.appblocker.R;

import java.util.HashMap;
import java.util.Map;

import m24apps.appblocker.fragment.AppBlockerFragmentN;
import m24apps.appblocker.fragment.AppStatsFragment;
import m24apps.appblocker.fragment.BaseFragment;
import m24apps.appblocker.fragment.BlockSitesFragment;
import m24apps.appblocker.fragment.DashboardFragment;

public class DashboardAdapter extends FragmentStatePagerAdapter {
    /**
     * Loaded once in the constructor; changing the resource array changes both getCount and the
     * tab labels.
     */
    public String[] tabTitles;
    public Map<Integer, Fragment> mPageReferenceMap = new HashMap<>();

    public DashboardAdapter(FragmentManager fm, Context context) {
        super(fm);
        tabTitles = context.getResources().getStringArray(R.array.tabsTitle);

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        mPageReferenceMap.remove(position);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public Fragment getCurrentFragment(int position) {
        return mPageReferenceMap.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // The order here sets the tab order: 0 DashboardFragment, 1 AppBlockerFragmentN, 2
        // BlockSitesFragment, 3 AppStatsFragment.
        switch (position) {
            case 0:
                fragment = DashboardFragment.newInstance();
                break;
            case 1:
                fragment = AppBlockerFragmentN.newInstance();
                break;
            case 2:
                fragment = BlockSitesFragment.newInstance();
                break;
            case 3:
                fragment = AppStatsFragment.newInstance();
                break;


        }

        // put replaces any earlier entry, so whenever the pager re-creates a page the map holds
        // the newest instance for that position.
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

}
