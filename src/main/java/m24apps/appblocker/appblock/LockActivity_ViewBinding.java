/*
 * Binds LockActivity's five view fields by looking up each id in a source view, and clears them on
 * unbind. lay_timer is taken from R.id.lay_center. The one-argument constructor searches the
 * window's decor view, so the layout must already be set.
 */
package m24apps.appblocker.appblock;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.m24apps.appblocker.R;

import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
  public LockActivity target;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    target.lay_timer = Utils.findRequiredViewAsType(source, R.id.lay_center, "field 'lay_timer'", LinearLayout.class);
    target.txt_block_title = Utils.findRequiredViewAsType(source, R.id.txt_block_title, "field 'txt_block_title'", TextView.class);
    target.txt_block_details = Utils.findRequiredViewAsType(source, R.id.txt_block_details, "field 'txt_block_details'", TextView.class);
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
    target.btn_exit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btn_exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_timer = null;
    target.txt_block_title = null;
    target.txt_block_details = null;
    target.txt_timer = null;
    target.btn_exit = null;
  }
}
