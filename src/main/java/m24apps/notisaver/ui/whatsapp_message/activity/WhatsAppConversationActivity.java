/*
 * Reads the room name and the chat package from the starting intent, once in onCreate, and keeps
 * them in fields that loadConversation uses. It picks the matching repository query and turns the
 * stored JSON into Conversation objects off the main thread. The messages then go to
 * ConversationAdapter, and the list is scrolled to the last one.
 */
package m24apps.notisaver.ui.whatsapp_message.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.ui.base.BaseActivity;
import m24apps.notisaver.ui.skype_message.activity.SkypeChatActivity;
import m24apps.notisaver.ui.whatsapp_message.adapter.ConversationAdapter;
import m24apps.notisaver.utils.Constants;

/**
 * The saved messages of one chat room, oldest first. A tap on a message copies it. The room is read
 * from the Skype table when KEY_PACKAGE_NAME is Skype's package, else from WhatsApp's.
 */
public class WhatsAppConversationActivity extends BaseActivity {
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_PACKAGE_NAME = "key_package_name";

    public RecyclerView mRecyclerView;
    public ConversationAdapter mAdapter;
    public IRepository iRepository;
    public Gson gson = new Gson();
    public String mUserName;
    public String mPackageName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // A missing KEY_USER_NAME leaves the name null, and that null goes as it is to the
        // toolbar, the adapter and the query.
        mUserName = getIntent().getStringExtra(KEY_USER_NAME);
        mPackageName = getIntent().getStringExtra(KEY_PACKAGE_NAME);
        setUpToolBar(mUserName, true);
        iRepository = new Repository(AppDatabase.get(this));

        mRecyclerView = findViewById(R.id.rv_conversation);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConversationAdapter(mUserName, iRepository);
        mRecyclerView.setAdapter(mAdapter);
        loadConversation();
    }

    public void loadConversation() {
        // equals is called on the constant, so a null or missing package name falls to the
        // WhatsApp query instead of throwing.
        Observable<String> chats = SkypeChatActivity.PACKAGE_NAME.equals(mPackageName)
                ? iRepository.loadAllChatsOfUserSkype(mUserName)
                : iRepository.loadAllChatsOfUserWhatsApp(mUserName);
        // Parsing runs on the IO thread together with the query. A null JSON string gives an empty
        // list, so an empty room simply shows no rows.
        chats.map(json -> Constants.dSerializeJsonForConversation(json, gson))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversations -> {
                    mAdapter.refreshConversation(conversations);
                    // The last item is the newest message, so the screen opens at the bottom; the
                    // size check avoids scrolling to -1 for an empty room.
                    if (conversations.size() > 0)
                        mRecyclerView.scrollToPosition(conversations.size() - 1);
                }, Throwable::printStackTrace);
    }
}
