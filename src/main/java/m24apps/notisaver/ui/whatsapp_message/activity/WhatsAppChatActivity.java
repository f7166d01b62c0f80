/*
 * Drives a room list from overridable hooks (getChatTitle, getChatPackageName, fetchChatRooms,
 * deleteChatRoom), so a subclass changes only its data source. Rooms load on an IO thread, are
 * sorted newest first and go to ChatRoomAdapter on the main thread; tvNoChat shows when the list
 * is empty. Selection is a list of room names shared by the click handlers, the adapter's
 * highlight and the options menu. Every change to it goes through toggleSelection or
 * deleteSelectedChats, which refresh both the highlight and the menu.
 */
package m24apps.notisaver.ui.whatsapp_message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;
import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.whatsapp_message.adapter.ChatRoomAdapter;

/**
 * The saved WhatsApp chats, one room per sender, newest first. A tap opens the room's messages; a
 * long press selects rooms (then a tap toggles), and the menu deletes the selected ones.
 */
public class WhatsAppChatActivity extends BaseActivity {
    /**
     * Passed to the conversation screen, which treats any value other than Skype's package as
     * WhatsApp.
     */
    public static final String PACKAGE_NAME = "com.whatsapp";
    /**
     * Request code for the conversation screen; onActivityResult reloads only for this code.
     */
    public static final int RQ_CONVERSATION = 1875;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, WhatsAppChatActivity.class));
    }

    public RecyclerView mRecyclerView;
    public TextView tvNoChat;
    public ChatRoomAdapter mAdapter;
    public IRepository iRepository;
    /**
     * Names of the selected rooms. While this is empty, a tap opens a room instead of toggling it.
     */
    public List<String> mSelectedChats = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_rooms);
        setUpToolBar(getChatTitle(), true);
        // Created before loadChatRooms runs below, because fetchChatRooms in this class and its
        // subclasses reads this field.
        iRepository = new Repository(AppDatabase.get(this));

        mRecyclerView = findViewById(R.id.rv_chat_rooms);
        tvNoChat = findViewById(R.id.tv_no_chat);
        mAdapter = new ChatRoomAdapter(this) {
            @Override
            public void onBindViewHolder(ChatRoomHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The position is read when the click happens, not at bind time, so it still
                // points at the right room after the list has changed.
                holder.itemView.setOnClickListener(v -> onChatRoomClicked(getItem(holder.getAdapterPosition()).getName()));
                holder.itemView.setOnLongClickListener(v -> {
                    toggleSelection(getItem(holder.getAdapterPosition()).getName());
                    return true;
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Comes after the adapter is set because the loaded rooms are pushed into mAdapter.
        loadChatRooms();
    }

    public String getChatTitle() {
        return "WhatsApp";
    }

    public String getChatPackageName() {
        return PACKAGE_NAME;
    }

    public Observable<List<WhatsAppEntity>> fetchChatRooms() {
        return iRepository.loadChatRoomWhatsApp();
    }

    public void deleteChatRoom(String name) {
        iRepository.deleteUserWhatsApp(name);
        iRepository.deleteWhatsAppOrSkypeUserWithName(name, getChatPackageName());
    }

    public void loadChatRooms() {
        fetchChatRooms()
                .map(rooms -> {
                    // Newest first: times 50, 90, 70 sort to 90, 70, 50. This also runs on the IO
                    // thread, since subscribeOn applies to the whole chain.
                    Collections.sort(rooms, (r1, r2) -> Long.compare(r2.getTime(), r1.getTime()));
                    return rooms;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rooms -> {
                    mAdapter.refreshChatRoom(rooms);
                    // Errors are only printed, leaving the previous rows and the empty label as
                    // they were.
                    tvNoChat.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace);
    }

    public void onChatRoomClicked(String name) {
        // While any room is selected, a tap toggles the room rather than opening it.
        if (!mSelectedChats.isEmpty()) {
            toggleSelection(name);
            return;
        }
        startActivityForResult(new Intent(this, WhatsAppConversationActivity.class)
                .putExtra(WhatsAppConversationActivity.KEY_USER_NAME, name)
                .putExtra(WhatsAppConversationActivity.KEY_PACKAGE_NAME, getChatPackageName()), RQ_CONVERSATION);
    }

    public void toggleSelection(String name) {
        // Each name is held at most once, so a second toggle of the same room removes it.
        if (mSelectedChats.contains(name)) mSelectedChats.remove(name);
        else mSelectedChats.add(name);
        mAdapter.refreshSelectedChat(mSelectedChats);
        // Makes onPrepareOptionsMenu run again so the delete item matches the new selection.
        invalidateOptionsMenu();
    }

    /**
     * Deletes one room per selected name through the overridable deleteChatRoom. It then clears
     * the selection before reloading, so deleted names are neither highlighted nor deleted again.
     */
    public void deleteSelectedChats() {
        for (String name : mSelectedChats) {
            deleteChatRoom(name);
        }
        mSelectedChats.clear();
        mAdapter.refreshSelectedChat(mSelectedChats);
        invalidateOptionsMenu();
        loadChatRooms();
        updateNotification();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_rooms, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The delete item shows only while something is selected.
        menu.findItem(R.id.action_delete_chat).setVisible(!mSelectedChats.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only asks for confirmation here: rooms are deleted in onPositiveButton, and Cancel
        // leaves the selection untouched.
        if (item.getItemId() == R.id.action_delete_chat && !mSelectedChats.isEmpty()) {
            showADialog("Delete selected chats", "Delete", "Cancel", new DialogActionListner() {
                @Override
                public void onPositiveButton(String... vars) {
                    deleteSelectedChats();
                    showToast("Deleted");
                }

                @Override
                public void onCancel() {

                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The conversation screen decides whether this list reloads; it must finish with RESULT_OK
        // for its changes to show here.
        if (requestCode == RQ_CONVERSATION && resultCode == RESULT_OK) {
            loadChatRooms();
        }
    }

}
