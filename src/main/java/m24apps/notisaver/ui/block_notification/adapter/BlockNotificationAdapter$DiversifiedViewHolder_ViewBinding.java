/*
 * ButterKnife binding for DiversifiedViewHolder. The constructor looks up seven required views in
 * the row by id, assigns them to the holder's fields, and wires the delete view to OnDeleteClicked
 * through a debouncing click listener. unbind reverses this by nulling the holder's fields and
 * detaching the listener. It may be called only once.
 */
package m24apps.notisaver.ui.block_notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.m24apps.appblocker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class BlockNotificationAdapter$DiversifiedViewHolder_ViewBinding implements Unbinder {
  public BlockNotificationAdapter.DiversifiedViewHolder target;

  public View ivDelete;

  @UiThread
  public BlockNotificationAdapter$DiversifiedViewHolder_ViewBinding(
      final BlockNotificationAdapter.DiversifiedViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, q4u.websiteblocker.R.id.header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, q4u.websiteblocker.R.id.footer, "field 'footer'", TextView.class);
    target.appTime = Utils.findRequiredViewAsType(source, R.id.appTime, "field 'appTime'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.ic_new = Utils.findRequiredViewAsType(source, R.id.ic_new, "field 'ic_new'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'OnDeleteClicked'");
    // The delete view is kept so that unbind can detach its listener.
    ivDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnDeleteClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BlockNotificationAdapter.DiversifiedViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.header = null;
    target.footer = null;
    target.appTime = null;
    target.tv_more = null;
    target.appName = null;
    target.ic_new = null;

    ivDelete.setOnClickListener(null);
    ivDelete = null;
  }
}
