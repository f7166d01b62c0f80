/*
 * Shows the messages of one user's conversation in a RecyclerView and lets the user copy or remove
 * them. Data arrives through refreshConversation and the selected message texts through
 * refreshSelectedList; each call redraws every row. Selection and deletion both match messages by
 * text, so identical messages are highlighted together and deletion removes the first stored copy.
 * onDelete reads the user's stored conversation as JSON from the repository on an io thread, drops
 * the matched message, writes the list back, then refreshes this adapter on the main thread.
 */
package m24apps.notisaver.ui.whatsapp_message.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.room.entity.Conversation;
import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.whatsapp_message.activity.WhatsAppConversationActivity;
import m24apps.notisaver.utils.Constants;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    public List<Conversation> mChatList;
    /**
     * Texts of the selected messages. It starts empty so rows bind before any selection exists.
     */
    public List<String> mSelectedChats = new ArrayList<>();
    /**
     * Shared by the holders to read and write the conversation JSON in onDelete.
     */
    public Gson gson;
    public IRepository iRepository;
    public String userName;

    /**
     * userName picks which stored conversation onDelete loads and rewrites.
     */
    public ConversationAdapter(String userName, IRepository iRepository) {
        this.iRepository = iRepository;
        gson = new Gson();
        this.userName = userName;
    }

    public Conversation getItem(int position) {
        // Unlike ChatRoomAdapter.getItem there is no range check, so an out-of-range position
        // throws.
        return mChatList.get(position);
    }

    @Override
    public int getItemCount() {
        return mChatList != null ? mChatList.size() : 0;
    }

    public List<Conversation> getItems() {
        return mChatList;
    }

    public void refreshConversation(List<Conversation> chatList) {
        // Stores the caller's list itself, which onDelete and onChatCopied later index by adapter
        // position.
        this.mChatList = chatList;
        notifyDataSetChanged();
    }

    public void refreshSelectedList(List<String> selectedchats) {
        this.mSelectedChats = selectedchats;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String message = mChatList.get(position).getMessage();
        String time = Constants.getActualTimeFromTimeStamp(mChatList.get(position).getTime());
        boolean ifDeleted = mChatList.get(position).isDeleted();

        ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), R.color.foreground_chat_select));
        ColorDrawable transparent = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));
        // Both branches set a colour because recycled holders otherwise keep the previous row's
        // highlight. API 23 exactly draws it as a foreground; other levels draw it as the
        // background.
        if (mSelectedChats.contains(message)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(cd);
            } else
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.foreground_chat_select));
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(transparent);
            } else
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));
        }

        holder.tv_conversation.setText(message);
        holder.tv_time.setText(time);

        // Deleted messages are drawn in dark red for both text and time; others use black text and
        // grey time. The colours are reset on every bind because rows are recycled.
        if (!ifDeleted) {
            holder.tv_conversation.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.black));
            holder.tv_time.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.darker_gray));
        } else {
            holder.tv_conversation.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.holo_red_dark));
            holder.tv_time.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.holo_red_dark));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_v1, parent, false);
        // The adapter is handed to each holder so its click handlers can reach the list and the
        // repository.
        return new ViewHolder(view, this);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_conversation;
        public TextView tv_time;
        public RelativeLayout rootView;
        /**
         * Back reference used by onChatCopied and onDelete.
         */
        public ConversationAdapter mAdapter;

        public ViewHolder(View itemView, ConversationAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mAdapter = adapter;
        }

        public void onChatCopied(View view) {
            // The view's context must be a BaseActivity, since the toast call below casts it.
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // getAdapterPosition gives the row's current index in mChatList at click time.
            ClipData clip = ClipData.newPlainText("whatsdelete", mAdapter.mChatList.get(getAdapterPosition()).getMessage());
            // With no clipboard service, nothing is copied and no toast is shown.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ((BaseActivity) view.getContext()).showToast(view.getContext().getResources().getString(R.string.message_copied));
            }
        }

        @Deprecated
        public void onDelete(View v) {

            // Requires the row to live inside a WhatsAppConversationActivity; the cast throws
            // otherwise.
            WhatsAppConversationActivity act = (WhatsAppConversationActivity) v.getContext();
            act.showADialog("Delete this message", "Delete", "Cancel", new BaseActivity.DialogActionListner() {
                @Override
                public void onPositiveButton(String... vars) {
                    // Read on the main thread, before the load below moves off it.
                    final int position = getAdapterPosition();
                    // Both subscribe and observe run on io, so the whole onNext body runs off the
                    // main thread.
                    mAdapter.iRepository.loadAllChatsOfUserWhatsApp(mAdapter.userName).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable c) {
                        }

                        @Override
                        public void onNext(String s) {
                            // The JSON string holds the full stored conversation, which may differ
                            // in order or length from mChatList. Only the message text links the
                            // two.
                            List<Conversation> list = Constants.dSerializeJsonForConversation(s, mAdapter.gson);
                            String msg = mAdapter.mChatList.get(position).getMessage();
                            for (Conversation conversation : list) {
                                if (conversation.getMessage().equals(msg)) {
                                    // If the matched message is the last entry, for example index
                                    // 4 of a five-item list, the room's last message is replaced
                                    // with a deletion notice and the activity reports RESULT_OK.
                                    if (list.indexOf(conversation) == list.size() - 1) {
                                        mAdapter.iRepository.updateLastMessageWhatsApp("This message was deleted", mAdapter.userName);
                                        ((WhatsAppConversationActivity)v.getContext()).setResult(Activity.RESULT_OK);
                                    }
                                    // Removing inside the for-each loop only works because the
                                    // loop breaks right after; another iteration would throw
                                    // ConcurrentModificationException.
                                    list.remove(conversation);
                                    // persist the updated conversation, then refresh the list on the main thread
                                    Single<List<Conversation>> single = Single.create(emitter -> {
                                        // The write runs on an io thread. The same list, now one
                                        // shorter, is then emitted to the main-thread observer.
                                        mAdapter.iRepository.updateConversationOfUserWhatsApp(mAdapter.gson.toJson(list), mAdapter.userName);
                                        emitter.onSuccess(list);
                                    });
                                    single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<Conversation>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(List<Conversation> conversations) {
                                            // Replaces the adapter's list with the rewritten one,
                                            // so the rows now mirror the stored conversation.
                                            mAdapter.refreshConversation(conversations);
                                            ((WhatsAppConversationActivity) v.getContext()).showToast("Message Deleted");
                                            ((WhatsAppConversationActivity) v.getContext()).updateNotification();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    });
                                    // Only the first matching message is removed, even when
                                    // several share its text.
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });

        }


    }
}
