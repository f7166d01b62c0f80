/*
 * Binds the chat-room row's views into a ChatRoomHolder and later releases them. The constructor
 * looks up each view by id in the inflated row and assigns it to the holder's public field. unbind
 * clears those fields, and it must run at most once per binding.
 */
package m24apps.notisaver.ui.whatsapp_message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import q4u.websiteblocker.R;

public class ChatRoomAdapter$ChatRoomHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  public ChatRoomAdapter.ChatRoomHolder target;

  @UiThread
  public ChatRoomAdapter$ChatRoomHolder_ViewBinding(ChatRoomAdapter.ChatRoomHolder target,
      View source) {
    this.target = target;

    // The ids come from three different generated R classes. Each lookup throws if the view is
    // absent from the layout or has another type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.parent, "field 'rootView'", RelativeLayout.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.tvMessageTime, "field 'tvMessageTime'", TextView.class);
    target.tvLastMessage = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.tvLastMessage, "field 'tvLastMessage'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, com.m24apps.appblocker.R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, app.pnd.adshandler.R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ads_layout = Utils.findRequiredViewAsType(source, app.pnd.adshandler.R.id.ads_layout, "field 'ads_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomAdapter.ChatRoomHolder target = this.target;
    // Calling unbind twice fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvMessageTime = null;
    target.tvLastMessage = null;
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.rl = null;
    target.ads_layout = null;
  }
}
