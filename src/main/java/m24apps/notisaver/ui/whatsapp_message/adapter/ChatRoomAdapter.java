/*
 * Feeds a RecyclerView with one row per chat room, each showing the room's name, last message,
 * formatted time and picture. Callers push data in through refreshChatRoom and the set of selected
 * room names through refreshSelectedChat; both redraw the whole list. onBindViewHolder highlights
 * every row whose name is in the selected set and swaps its icon. Selection is therefore keyed by
 * name, so two rooms with the same name are selected together.
 */
package m24apps.notisaver.ui.whatsapp_message.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.List;

import m24apps.notisaver.data.room.entity.WhatsAppEntity;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatRoomHolder> {


    public Activity mActivity;
    public List<WhatsAppEntity> mChatRooms;
    /**
     * Names of the selected rooms. It starts empty so rows can bind before any selection is
     * pushed.
     */
    public List<String> mSelectedChat = new ArrayList<>();
    public int TYPE_FILE = 1;
    public int TYPE_ADS = 2;


    public ChatRoomAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public static class ChatRoomHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public TextView tvMessageTime;
        public TextView tvLastMessage;
        public TextView tvUserName;
        public ImageView ivUserIcon;
        public RelativeLayout rl;
        public LinearLayout ads_layout;

        public ChatRoomHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the public view fields through the generated ChatRoomHolder
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public WhatsAppEntity getItem(int position) {

        // Positions past the end return a new empty entity rather than throwing. For example, with
        // three rooms, position 3 yields a blank WhatsAppEntity.
        if (mChatRooms.size()>position) {
            return mChatRooms.get(position);
        }else
        {
            return new WhatsAppEntity();
        }
    }
    @Override
    public int getItemCount() {
        // Reports zero rows until refreshChatRoom has supplied a list.
        return mChatRooms != null ? mChatRooms.size() : 0;
    }

    public List<WhatsAppEntity> getItems(){
        return mChatRooms;
    }

    public void refreshChatRoom(List<WhatsAppEntity> chatRooms) {
        // Keeps the caller's list reference, so later changes to that list show only after another
        // notify.
        this.mChatRooms = chatRooms;
        notifyDataSetChanged();
    }

    public void refreshList(){
        notifyDataSetChanged();
    }


    public void refreshSelectedChat(List<String> chats) {
        this.mSelectedChat = chats;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChatRoomHolder holder, int position) {

            ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), R.color.foreground_chat_select));
            ColorDrawable transparent = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));

            // Both branches set a highlight, because recycled holders keep whatever colour the
            // previous row left.
            if (mSelectedChat.contains(mChatRooms.get(position).getName())) {
                holder.ivUserIcon.setImageResource(R.drawable.user_icon_selected);
                // Only on API 23 exactly is the colour drawn as a foreground; every other level
                // paints the background.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    holder.rootView.setForeground(cd);
                } else {
                    holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.foreground_chat_select));
                }
            }

            else {
                // The unselected icon set here is replaced below by the room's picture when one is
                // stored.
                holder.ivUserIcon.setImageResource(R.drawable.user_icon);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    holder.rootView.setForeground(transparent);
                } else {
                    holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));
                }
            }
            // A selected room keeps the selected icon; the others show their picture.
            if (mSelectedChat.contains(mChatRooms.get(position).getName()))
                holder.ivUserIcon.setImageResource(R.drawable.user_icon_selected);
            else if (mChatRooms.get(position).getDp() != null)
                holder.ivUserIcon.setImageBitmap(BitmapFactory.decodeByteArray(mChatRooms.get(position).getDp(), 0, mChatRooms.get(position).getDp().length));
            else holder.ivUserIcon.setImageResource(R.drawable.user_icon);
            holder.tvUserName.setText(mChatRooms.get(position).getName());
            holder.tvLastMessage.setText(mChatRooms.get(position).getLastMessage());
            // The stored timestamp is turned into display text by
            // Constants.getActualTimeFromTimeStamp.
            holder.tvMessageTime.setText(m24apps.notisaver.utils.Constants.getActualTimeFromTimeStamp(mChatRooms.get(position).getTime()));


    }


    @Override
    public ChatRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row uses chat_item regardless of viewType.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
            return new ChatRoomHolder(view);

    }
}
