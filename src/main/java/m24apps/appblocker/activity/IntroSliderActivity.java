/*
 * Runs a two-page onboarding slider. onCreate fills layouts with the page layouts, draws one dot
 * per page and attaches a PagerAdapter that inflates each page and wires up its skip and action
 * buttons. The page listener redraws the dots on every page change. Finishing, either by skip or
 * by the action button on the last page, stores KEY_INTRO_COMPLETE and replaces this screen with
 * TransLaunchFullAdsActivity.
 */
package m24apps.appblocker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.m24apps.appblocker.R;

import engine.TransLaunchFullAdsActivity;

public class IntroSliderActivity extends BaseActivity {

    /**
     * Preference key that is set to true once the intro finishes.
     */
    public static final String KEY_INTRO_COMPLETE = "KEY_INTRO_COMPLETE";
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Page layout ids in display order; the array's length sets the dot count, the adapter count
     * and the last-page check.
     */
    public int[] layouts;

    /**
     * Rebuilds every dot from scratch, greys all of them, then colours the current page's dot with
     * the accent colour; the length check avoids indexing into an empty array.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.disabledColor));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(getResources().getColor(app.pnd.adshandler.R.color.colorAccent));
        }
    }

    private int getItem(int i) {
        // Returns the index offset by i from the current page; for example, on page 0, getItem(1)
        // is 1.
        return viewPager.getCurrentItem() + i;
    }

    private void launchHomeScreen() {
        Prefs.setBooleanPref(this, KEY_INTRO_COMPLETE, true);
        Intent launchIntent = new Intent(this, TransLaunchFullAdsActivity.class);
        // finish removes the slider from the back stack, so pressing back on the next screen does
        // not return here.
        startActivity(launchIntent.putExtra("full_ads_type", "Launch"));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        // Must be assigned before addBottomDots, which reads layouts.length.
        layouts = new int[]{R.layout.layout_onboard_1, R.layout.layout_onboard_2};
        addBottomDots(0);
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    public class MyViewPagerAdapter extends PagerAdapter {
        public MyViewPagerAdapter() {
        }

        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching it, then added to the container explicitly
            // below.
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layouts[position], container, false);
            view.findViewById(R.id.btn_skip).setOnClickListener(v -> launchHomeScreen());

            view.findViewById(R.id.btn_action).setOnClickListener(v -> {
                // On page 0 of 2, current is 1 and the pager advances. On page 1, current is 2,
                // which equals layouts.length, so the intro finishes.
                int current = getItem(1);
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            });

            container.addView(view);
            return view;
        }

        public int getCount() {
            return layouts.length;
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its inflated view, which instantiateItem returns.
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
