/*
 * Assigns DashboardActivity's public view fields from its layout and sets them back to null in
 * unbind. The one-argument constructor searches from the window's decor view; the two-argument
 * form lets a caller supply the root. Each lookup fails with an exception naming the field when
 * the id is missing or the view has the wrong type.
 */
package m24apps.appblocker.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.m24apps.appblocker.R;

import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the same fields; it is set to null once unbinding runs.
     */
    public DashboardActivity target;

    @UiThread
    public DashboardActivity_ViewBinding(DashboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.bannerads = Utils.findRequiredViewAsType(source, R.id.bannerads, "field 'bannerads'", LinearLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DashboardActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.drawer = null;
        target.tabLayout = null;
        target.bannerads = null;
        target.navigationView = null;
    }
}
