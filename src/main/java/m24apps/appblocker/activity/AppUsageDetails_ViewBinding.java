/*
 * Connects an AppUsageDetails screen to its layout: the constructor finds each required view under
 * a root view by id, casts it to the field's type and stores it on the target. It then loads a
 * string array and a string from the root's resources. unbind() later nulls every view field and
 * drops the target, so a binding can be cleared once; a second unbind() throws
 * IllegalStateException.
 */
package m24apps.appblocker.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.pnd.adshandler.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import m24apps.appblocker.customview.UsageSpinner;

/**
 * Holds the target only between construction and unbind(); a null value marks the binding as
 * already cleared.
 */
public class AppUsageDetails_ViewBinding implements Unbinder {
  public AppUsageDetails target;

  @UiThread
  public AppUsageDetails_ViewBinding(AppUsageDetails target) {
    // Uses the window's decor view as the search root, so the whole content hierarchy is searched;
    // the activity's layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUsageDetails_ViewBinding(AppUsageDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and puts the quoted field description in the message;
    // the ids come from several R classes, and each must resolve to a view in the inflated layout.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.button_set = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.button_set, "field 'button_set'", TextView.class);
    target.buttoncheck = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.buttoncheck, "field 'buttoncheck'", TextView.class);
    target.launchTime = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.launchTime, "field 'launchTime'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.total_time, "field 'total_time'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.app_name = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.name, "field 'app_name'", TextView.class);
    target.uninstall_button = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.uninstall_button, "field 'uninstall_button'", TextView.class);
    target.app_install_date = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.app__install_date, "field 'app_install_date'", TextView.class);
    // This id is taken from the butterknife R class rather than the app's own, so the layout's
    // image view must carry that same id.
    target.imageView = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'imageView'", ImageView.class);
    target.app_version = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.app_version, "field 'app_version'", TextView.class);
    target.usage_rank = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.usage_rank, "field 'usage_rank'", TextView.class);
    target.btnLaunch = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.btnLaunch, "field 'btnLaunch'", Button.class);
    target.last_launch = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.last_launch, "field 'last_launch'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.spinner, "field 'spinner'", UsageSpinner.class);
    target.recycler = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.card_view, "field 'cardView'", CardView.class);
    target.total_usage_time = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.total_usage_time, "field 'total_usage_time'", TextView.class);
    target.mTotalTimeLayout = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.total_time_layout, "field 'mTotalTimeLayout'", RelativeLayout.class);
    target.uninstallLayout = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.uninstall, "field 'uninstallLayout'", RelativeLayout.class);
    target.linear_data = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.linear_data, "field 'linear_data'", LinearLayout.class);
    target.mTotalUsageData = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.total_data_usage, "field 'mTotalUsageData'", TextView.class);
    target.spinner_arrow = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.down_arrow, "field 'spinner_arrow'", ImageView.class);
    target.date_text = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.date_text, "field 'date_text'", TextView.class);
    target.adsbanner = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);

    // Resources come from the root view's context; they hold no view references, so unbind()
    // leaves days and text_NA in place.
    Resources res = source.getContext().getResources();
    target.days = res.getStringArray(com.m24apps.appblocker.R.array.days);
    target.text_NA = res.getString(com.m24apps.appblocker.R.string.na);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // second call finds null and throws instead of clearing twice.
    AppUsageDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
    target.button_set = null;
    target.buttoncheck = null;
    target.launchTime = null;
    target.total_time = null;
    target.linearLayout = null;
    target.app_name = null;
    target.uninstall_button = null;
    target.app_install_date = null;
    target.imageView = null;
    target.app_version = null;
    target.usage_rank = null;
    target.btnLaunch = null;
    target.last_launch = null;
    target.spinner = null;
    target.recycler = null;
    target.cardView = null;
    target.total_usage_time = null;
    target.mTotalTimeLayout = null;
    target.uninstallLayout = null;
    target.linear_data = null;
    target.mTotalUsageData = null;
    target.spinner_arrow = null;
    target.date_text = null;
    target.adsbanner = null;
  }
}
