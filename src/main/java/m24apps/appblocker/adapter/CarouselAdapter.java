/*
 * Supplies the carousel's pages from a BannerDetails object, one fragment per banner code,
 * choosing the fragment type by keywords in the code. Fragments created in getItem stay in
 * mPageReferenceMap until the pager destroys them, so getCurrentFragment can reach a live page by
 * its position.
 */
package m24apps.appblocker.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

import m24apps.appblocker.applock.BannerDetails;
import m24apps.appblocker.fragment.AdFragment;
import m24apps.appblocker.fragment.BlockWebsitesFragment;
import m24apps.appblocker.fragment.StrictModeFragment;
import m24apps.appblocker.fragment.TodayUsageFragment;

public class CarouselAdapter extends FragmentStatePagerAdapter {
    public Map<Integer, Fragment> mPageReferenceMap = new HashMap<>();
    public BannerDetails mData;

    public CarouselAdapter(FragmentManager fm, BannerDetails data) {
        super(fm);
        this.mData = data;
    }

    /**
     * Matching is a case-insensitive substring test checked in order, so a code containing both
     * "strict" and "website" gives StrictModeFragment. A code matching none of the keywords
     * becomes an AdFragment built from banner_ad.
     */
    private Fragment getFragment(int position) {
        String bannerCode = mData.banners[position].toLowerCase();
        if (bannerCode.contains("strict")) {
            return StrictModeFragment.newInstance();
        } else if (bannerCode.contains("stat")) {
            return TodayUsageFragment.newInstance();
        } else if (bannerCode.contains("website")) {
            return BlockWebsitesFragment.newInstance();
        }
        return AdFragment.newInstance(mData.banner_ad);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Dropping the entry keeps getCurrentFragment from returning a fragment the pager has
        // destroyed; it returns null for that position instead.
        mPageReferenceMap.remove(position);

    }

    @Override
    public int getCount() {
        return mData.banners.length;
    }

    public Fragment getCurrentFragment(int position) {
        return mPageReferenceMap.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=getFragment(position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }
}
