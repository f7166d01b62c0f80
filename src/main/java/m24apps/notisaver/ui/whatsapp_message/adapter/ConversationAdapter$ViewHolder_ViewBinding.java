/*
 * Binds the conversation row's views into a ConversationAdapter.ViewHolder and routes clicks on
 * the rl_parent view to its onChatCopied method. unbind nulls the holder's fields, detaches the
 * click listener, and throws if run a second time.
 */
package m24apps.notisaver.ui.whatsapp_message.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.m24apps.appblocker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ConversationAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the listener it was given.
   */
  public View rlParentView;

  @UiThread
  public ConversationAdapter$ViewHolder_ViewBinding(final ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_conversation = Utils.findRequiredViewAsType(source, R.id.tv_conversation, "field 'tv_conversation'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_parent, "method 'onChatCopied'");
    rlParentView = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely after another
    // before forwarding to onChatCopied.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatCopied(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_conversation = null;
    target.tv_time = null;
    target.rootView = null;

    // Clearing the listener stops the row from holding the holder through the click callback.
    rlParentView.setOnClickListener(null);
    rlParentView = null;
  }
}
