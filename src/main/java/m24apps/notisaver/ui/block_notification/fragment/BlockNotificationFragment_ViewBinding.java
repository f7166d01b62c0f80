/*
 * Binds the fragment's views and click handlers from an inflated layout, then undoes that binding.
 * The constructor assigns four view fields and attaches debounced listeners to the clear-all and
 * edit-group buttons. unbind clears the same fields and listeners.
 */
package m24apps.notisaver.ui.block_notification.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.m24apps.appblocker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlockNotificationFragment_ViewBinding implements Unbinder {
    public BlockNotificationFragment target;

    /**
     * Kept only so unbind can remove the clear-all listener.
     */
    public View view7f090131;

    public View view7f09031f;

    @UiThread
    public BlockNotificationFragment_ViewBinding(final BlockNotificationFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_app_count = Utils.findRequiredViewAsType(source, R.id.ll_app_count, "field 'll_app_count'", LinearLayout.class);
        target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);
        target.no_notification_found = Utils.findRequiredViewAsType(source, R.id.no_notification_found, "field 'no_notification_found'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fab_clearAllNotification, "method 'clearAllNotifications'");
        view7f090131 = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the last one, so a
        // double tap calls clearAllNotifications once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clearAllNotifications(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_group, "method 'editGroups'");
        view7f09031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.editGroups(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockNotificationFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_app_count = null;
        target.adsbanner = null;
        target.no_notification_found = null;

        // Listeners are removed so the retained views no longer call into the fragment.
        view7f090131.setOnClickListener(null);
        view7f090131 = null;
        view7f09031f.setOnClickListener(null);
        view7f09031f = null;
    }
}
