/*
 * Captures notifications that other apps post, but only for packages that BlockerUtility reports
 * as blocked. Each clearable one is cancelled and its text, pictures and icons are copied into an
 * ItemEntity and stored. An ongoing summary is then rebuilt, showing the icons of the apps with
 * stored items. For two messaging apps it also keeps a per-sender history of Conversation entries,
 * skipping repeats of the last message, and marks the newest entry deleted when the
 * deleted-message placeholder arrives. onCreate must run first: it builds the blocker check and
 * repository that every later step uses, and it registers the command receiver that onDestroy
 * removes. Storage and parsing run as RxJava work on the io scheduler.
 */
package m24apps.notisaver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import io.reactivex.CompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m24apps.appblocker.activity.Prefs;
import m24apps.appblocker.activity.SplashActivity;
import m24apps.appblocker.appblock.ApkInfoExtractor;
import m24apps.appblocker.appblock.BlockerUtility;
import m24apps.notisaver.data.eventbus.EventMessage;
import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.Conversation;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;
import m24apps.notisaver.utils.Constants;

/**
 * Called by the system for every posted notification once notification access is granted. The
 * instance fields below are shared by all callbacks and by the asynchronous work they start.
 */
@SuppressLint("OverrideAbstract")
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationWatcher extends NotificationListenerService {

    /**
     * Name of the string extra that NLServiceReceiver reads to choose a command; its two accepted
     * values are the COMMAND_ constants, and any other value is ignored.
     */
    public static final String KEY_COMMAND = "command";
    public static final String COMMAND_ADD_EXISTING = "add_existing";
    public static final String COMMAND_UPDATE_NOTIFICATION = "update_notification";
    public static final String EVENT_ADD_NOTIFICATION = "add_notification";

    /**
     * Keys read inside each bundle of a notification's messages array by getMessageFromBundle:
     * text and time are required, sender is optional, and type and uri are only used as a pair.
     */
    public static final String KEY_TEXT = "text";
    public static final String KEY_TIMESTAMP = "time";
    public static final String KEY_SENDER = "sender";
    public static final String KEY_DATA_MIME_TYPE = "type";
    public static final String KEY_DATA_URI = "uri";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_NOTIFICATION_EVENT = "notification_event";

    /**
     * Boolean extra set to true on the SplashActivity intent of both the summary and the
     * deleted-message notices.
     */
    public static final String KEY_OPEN_NOTIFICATION_PAGE = "key_open_noti_page";
    public static final String TAG = NotificationWatcher.class.getName();
    /**
     * Id of the ongoing summary of blocked notifications, and request code of its tap and
     * clear-button intents; NotificationActionReceiver cancels the summary by this id.
     */
    public static final int NOTIFICATION_JUNK = 9091;
    /**
     * Id of the deleted-message notices, tagged by chat, and request code of their tap.
     */
    public static final int NOTIFICATION_DELETED_MESSAGE = 9092;
    /**
     * The only action the in-service receiver is registered for; a broadcast with it carries its
     * command in the KEY_COMMAND extra.
     */
    public static final String SERVICE_ACTION = "com.m24apps.notificationsaver.NOTIFICATION_ACTION_NEW";
    /**
     * Signature permission, declared in the manifest, that a sender of SERVICE_ACTION must hold.
     */
    public static final String SERVICE_PERMISSION = "com.m24apps.appblocker.permission.NOTIFICATION_COMMAND";
    /**
     * Registered in onCreate and unregistered in onDestroy, so commands are accepted only while
     * the service exists.
     */
    public NLServiceReceiver mReceiver;
    /**
     * Decides for each package whether its notifications are captured; every posted notification
     * from another app is checked against it before any capture.
     */
    public BlockerUtility blockerUtility;
    /**
     * Storage for captured items and chat histories, shared by the main callbacks, the io workers
     * and showNotification.
     */
    public IRepository iRepository;
    /**
     * Last chat name worked out in the Skype branch and overwritten by each such notification,
     * which is why the asynchronous callbacks read a final copy instead.
     */
    public String name;
    /**
     * Sender picture of the latest messaging notification, reused as scratch by both messaging
     * branches and copied into a final local before any asynchronous work reads it.
     */
    public Bitmap dp;

    /**
     * Replays the notifications currently showing through onNotificationPosted; it is called from
     * onCreate and on COMMAND_ADD_EXISTING. A failure on one notification is printed and the loop
     * goes on with the next.
     */
    private void addExistingNotifications() {
        int sdk = Build.VERSION.SDK_INT;
        // Each one goes through the same capture as a newly posted one, so only blocked apps'
        // notifications are stored and cancelled. On API 18–20 the loop runs but nothing is
        // captured.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2 && getActiveNotifications() != null) {
            for (StatusBarNotification sbn : getActiveNotifications()) {
                try {
                    if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                        onNotificationPosted(sbn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both helpers are built before the receiver is registered and existing notifications are
        // replayed, because both of those paths reach onNotificationPosted, which uses them
        // straight away.
        blockerUtility = new BlockerUtility(this);
        iRepository = new Repository(AppDatabase.get(getApplicationContext()));
        mReceiver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SERVICE_ACTION);
        // The commands are taken only from senders holding the app's signature permission.
        registerReceiver(mReceiver, filter, SERVICE_PERMISSION, null);
        // Notifications of blocked apps already showing when the service starts are captured.
        addExistingNotifications();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; from here on, commands no longer reach
        // this service.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Filters out this app's own notifications and those of non-blocked apps, then records that
     * something new arrived. For clearable notifications, it updates the messaging histories and
     * starts the generic capture on the io scheduler, where the notification is cancelled, stored
     * and the summary rebuilt. Some messaging cases return early, so neither the cancel nor the
     * generic capture happens for them.
     */
    @SuppressLint({"NewApi", "CheckResult"})
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // A substring test rather than equality, so any package whose name contains this app's
        // package name is skipped too; for example, own package "com.example.app" would also skip
        // "com.example.app.extra".
        if (sbn.getPackageName().contains(getPackageName()))
            return;

        // Everything after this point, including the preference flag, happens only for packages
        // the blocker reports as blocked.
        if (!blockerUtility.isNotificationBlocked(sbn.getPackageName()))
            return;


        // Set before the clearability check, so even an ongoing notification that is never stored
        // raises the flag; NotificationActionReceiver sets it back to false.
        Prefs.setBooleanPref(this, "PREF_NEW_NOTIFICATION", true);

        // Non-clearable notifications are left alone: they are not cancelled, not stored and not
        // counted in the summary.
        if (sbn.isClearable()) {
            // Group summaries are not stored as chat messages
            if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0) {

                // Notification.extras exists only from API 19, hence the version test. The Skype
                // branch below is a separate if, but the package names differ, so at most one
                // branch runs.
                if (sbn.getPackageName().equals("com.whatsapp") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Notification notification = sbn.getNotification();

                    // Bundled notification extras
                    Bundle extras = notification.extras;

                    // Sender
                    String title = extras.getString(NotificationCompat.EXTRA_TITLE);

                    // Message
                    CharSequence text = extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
                    // A missing text becomes the empty string, which the emptiness check below
                    // then rejects.
                    final String message = text != null ? text.toString() : "";


                    // The large icon may be a Bitmap or an Icon; getLargeIcon handles both and
                    // returns null for anything else.
                    dp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getLargeIcon(extras.get(NotificationCompat.EXTRA_LARGE_ICON)) : null;
                    if (dp == null) {

                        // Falls back to a bundled picture, so every stored chat row gets a
                        // picture.
                        dp = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
                    }
                    // The callbacks below may run after the next notification has replaced dp.
                    final Bitmap senderDp = dp;


                    // Without a title or text, nothing goes into the chat history, but the
                    // notification still reaches the generic capture below.
                    if (title != null && !TextUtils.isEmpty(message)) {

                        // Status notices of the app itself (backup, web session, sync) are matched
                        // by exact title or text. The return exits the whole callback, so they are
                        // neither cancelled nor stored in the generic list and stay on screen.
                        if (title.equals("WhatsApp") || title.equals("WhatsApp Web")
                                || title.equals("Finished backup") || title.equals("Backup in progress")
                                || title.equals("Backup paused") || title.equals("Deleting messages...")
                                || message.equals("Checking for new messages")
                                || message.equals("WhatsApp Web is currently active") || message.equals("Tap for more info")
                                || message.equals("Waiting for Wi-Fi") || message.equals("You")) {
                            return;
                        }


                        // The deleted-message placeholder is not stored as a message. Instead, the
                        // chat's newest stored entry is flagged as deleted, and the return below
                        // also skips the generic capture for this notification.
                        if (message.equals("This message was deleted")) {

                            // Loads the chat's stored conversation list as JSON, keyed by the
                            // sender title, off the main thread. If the load fails, the error
                            // callback does nothing and the deletion is not recorded.
                            iRepository.loadAllChatsOfUserWhatsApp(title).subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NonNull String response) {


                                            Gson gson = new Gson();
                                            // Turns the stored JSON back into Conversation
                                            // objects, so a single entry can be changed and the
                                            // whole list written out again.
                                            List<Conversation> conversations = Constants.dSerializeJsonForConversation(response, gson);

                                            // The newest message is taken to be the deleted one,
                                            // since new messages are always appended at the end;
                                            // for example, a stored list of "hi" then "see you"
                                            // gets "see you" flagged.
                                            Conversation data = conversations.get(conversations.size() - 1);
                                            data.setDeleted(true);


                                            String updatedJson = gson.toJson(conversations);

                                            // Writes the whole re-serialised list back under the
                                            // same title, replacing the stored JSON for that chat.
                                            iRepository.updateConversationOfUserWhatsApp(updatedJson, title);


                                            // The chat title is passed as the notice's title, its
                                            // tag and its text argument, so each chat gets one
                                            // notice that later deletions in the same chat
                                            // replace.
                                            io.reactivex.Completable.fromAction(() -> {
                                                showDeleteMessageNotification(getApplicationContext(), title, title, title);
                                            }

                                            ).subscribeOn(Schedulers.io())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(new CompletableObserver() {
                                                                   @Override
                                                                   public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                                                   }

                                                                   @Override
                                                                   public void onComplete() {


                                                                   }

                                                                   @Override
                                                                   public void onError(@NonNull Throwable e) {

                                                                   }
                                                               }

                                                    );


                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                            return;

                        }

                        // For an ordinary message, the stored entity for this sender is loaded. If
                        // a stored entity is emitted, the message is appended to it; if the load
                        // fails, a new chat is created.
                        iRepository.loadChatOfUserWhatsApp(title).subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Observer<WhatsAppEntity>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull WhatsAppEntity response) {


                                        // A repost with the same text as the stored last message
                                        // is dropped. For example, "ok" arriving twice in a row
                                        // from one sender is stored once, even if it was really
                                        // sent twice.
                                        if (response.getLastMessage().equals(message)) {
                                            return;
                                        }


                                        // The stored history is copied into a new list, and the
                                        // message is appended last, which keeps the list in order
                                        // of arrival.
                                        ArrayList<Conversation> allMessages = new ArrayList<>();
                                        for (Conversation data : response.getAllMessages()) {
                                            allMessages.add(data);

                                        }
                                        Conversation cn = new Conversation();
                                        cn.setMessage(message);
                                        cn.setDeleted(false);
                                        // Times are taken when the notification is seen, not from
                                        // the notification's own post time.
                                        cn.setTime(System.currentTimeMillis());
                                        allMessages.add(cn);
                                        // A fresh entity carrying the full history, the new last
                                        // message and the picture is inserted under the same name.
                                        WhatsAppEntity whatsAppEntity = new WhatsAppEntity();
                                        whatsAppEntity.setName(title);
                                        whatsAppEntity.setAllMessages(allMessages);
                                        whatsAppEntity.setLastMessage(message);
                                        whatsAppEntity.setTime(System.currentTimeMillis());
                                        if (senderDp != null)
                                            whatsAppEntity.setDp(getByteFromDP(senderDp));
                                        iRepository.insertNotificationWhatsApp(whatsAppEntity);
                                    }

                                    // Any load failure takes this path, not only a missing chat,
                                    // and it starts a history that holds just this one message.
                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // No stored chat for this sender yet: create one
                                        Observable.<Void>create(emitter -> {
                                            ArrayList<Conversation> allMessages = new ArrayList<>();
                                            Conversation cn = new Conversation();
                                            cn.setMessage(message);
                                            cn.setTime(System.currentTimeMillis());
                                            cn.setDeleted(false);
                                            allMessages.add(cn);


                                            WhatsAppEntity whatsAppEntity = new WhatsAppEntity();
                                            whatsAppEntity.setName(title);
                                            whatsAppEntity.setAllMessages(allMessages);
                                            whatsAppEntity.setLastMessage(message);
                                            whatsAppEntity.setTime(System.currentTimeMillis());
                                            if (senderDp != null)
                                                whatsAppEntity.setDp(getByteFromDP(senderDp));
                                            iRepository.insertNotificationWhatsApp(whatsAppEntity);

                                            emitter.onComplete();

                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(Schedulers.io())
                                                .subscribe(new Observer<Void>() {
                                                    @Override
                                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull Void response) {

                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });


                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                    }

                }
                // This branch has no status-text filter and no deleted-message handling: every
                // non-empty message is a candidate for the history.
                if (sbn.getPackageName().equals("com.skype.raider") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Notification notification = sbn.getNotification();

                    // Bundled notification extras
                    Bundle extras = notification.extras;

                    // Sender
                    String title = extras.getString(NotificationCompat.EXTRA_TITLE);

                    // Message
                    CharSequence text = extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
                    final String message = text != null ? text.toString() : "";


                    dp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getLargeIcon(extras.get(NotificationCompat.EXTRA_LARGE_ICON)) : null;
                    if (dp == null) {

                        dp = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
                    }
                    // The callbacks below may run after the next notification has replaced dp.
                    final Bitmap senderDp = dp;


                    if (title != null && !TextUtils.isEmpty(message)) {


                        // Keeps the part before the first "(", trimmed, so "Team chat (2)" and
                        // "Team chat" share one history.
                        if (title.contains("(")) {
                            name = title.split("\\(")[0].trim();
                        } else {
                            name = title;
                        }
                        // The callbacks below may run after the next notification has replaced
                        // name.
                        final String chatName = name;


                        // Uses the same load-then-append or create-on-error flow as the WhatsApp
                        // branch, keyed by the trimmed chat name.
                        iRepository.loadChatOfUserSkype(name).subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Observer<SkypeEntity>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull SkypeEntity response) {
                                        // Duplicate guard: the same text as the stored last
                                        // message is not appended again.
                                        if (response.getLastMessage().equals(message)) {
                                            return;
                                        }


                                        // The copy constructor keeps the stored order, so the new
                                        // message lands at the end.
                                        ArrayList<Conversation> allMessages = new ArrayList<>(response.getAllMessages());


                                        Conversation cn = new Conversation();
                                        cn.setMessage(message);
                                        cn.setDeleted(false);
                                        cn.setTime(System.currentTimeMillis());
                                        allMessages.add(cn);
                                        SkypeEntity skypeEntity = new SkypeEntity();
                                        skypeEntity.setName(chatName);
                                        skypeEntity.setAllMessages(allMessages);
                                        skypeEntity.setLastMessage(message);
                                        skypeEntity.setTime(System.currentTimeMillis());
                                        if (senderDp != null)
                                            skypeEntity.setDp(getByteFromDP(senderDp));
                                        iRepository.insertNotificationSkype(skypeEntity);

                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {


                                        // No stored chat for this sender yet: create one
                                        Observable.<Void>create(emitter -> {
                                            ArrayList<Conversation> allMessages = new ArrayList<>();
                                            Conversation cn = new Conversation();
                                            cn.setMessage(message);
                                            cn.setTime(System.currentTimeMillis());
                                            cn.setDeleted(false);
                                            allMessages.add(cn);


                                            // chatName is used here, not the field, since the
                                            // field may already hold a later chat's name.
                                            SkypeEntity skypeEntity = new SkypeEntity();
                                            skypeEntity.setName(chatName);
                                            skypeEntity.setAllMessages(allMessages);
                                            skypeEntity.setLastMessage(message);
                                            skypeEntity.setTime(System.currentTimeMillis());
                                            if (senderDp != null)
                                                skypeEntity.setDp(getByteFromDP(senderDp));
                                            iRepository.insertNotificationSkype(skypeEntity);

                                            emitter.onComplete();
                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(Schedulers.io())
                                                .subscribe(new Observer<Void>() {
                                                    @Override
                                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull Void response) {

                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });

                                    }

                                    @Override
                                    public void onComplete() {


                                    }
                                });


                    }

                }
            }

            // Generic capture for every clearable notification of a blocked app that did not
            // return early. parseNotification, which also cancels the notification, runs on the io
            // scheduler. This work is not ordered against the chat writes above.
            Single.<ItemEntity>create(emitter -> emitter.onSuccess(parseNotification(sbn))).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SingleObserver<ItemEntity>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull ItemEntity itemEntity) {
                            // The item is persisted only if some text or picture field was found;
                            // icons alone do not count.
                            System.out.println("NotificationWatcher.onSuccess " + itemEntity.isNotEmpty);
                            if (itemEntity.isNotEmpty) {
                                iRepository.persistNotification(itemEntity);
                            }
                            System.out.println("AllNotificationFragment.onEvent :: EVENT_NEW_NOTIFICATION_GENERATED 001");
                            // Lets listeners reload the stored notifications; the second event,
                            // with code 0, is the same one that NotificationActionReceiver posts
                            // after clearing.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventMessage.EVENT_NEW_NOTIFICATION_GENERATED));
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(0));
                            // The summary is rebuilt from the stored rows even when nothing new
                            // was stored, and this runs on the io thread.
                            showNotification(NotificationWatcher.this);

                        }

                        // If parsing or cancelling throws, the notification is dropped without any
                        // sign.
                        @Override
                        public void onError(@NonNull Throwable e) {


                        }
                    });


        }
    }

    /**
     * Cancels the notification and then copies every field it can find from the extras. isNotEmpty
     * becomes true as soon as a text field, the picture, the template or the messages array is
     * present. Icons are stored but never set it, so an icon-only notification is cancelled and
     * not persisted.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ItemEntity parseNotification(StatusBarNotification sbn) {

        int sdk = Build.VERSION.SDK_INT;
        // Cancelling by key needs API 21; before that, the package, tag and id form is used.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(sbn.getKey());
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }

        ItemEntity itemEntity = new ItemEntity();
        itemEntity.package_name = sbn.getPackageName();
        // The post time is stored as a decimal string, for example "12345"; showNotification
        // parses it back with Long.parseLong to sort.
        itemEntity.time = String.valueOf(sbn.getPostTime());


        if (sbn.getNotification().tickerText != null)
            itemEntity.ticker = sbn.getNotification().tickerText.toString();


        // A ticker counts as content only if it is not blank, whereas the fields below count as
        // soon as they are present, even when empty.
        if (sbn.getNotification().tickerText != null &&
                !sbn.getNotification().tickerText.toString().trim().equals("")) {
            itemEntity.isNotEmpty = true;
        }

        Bundle extras = sbn.getNotification().extras;
        // These literal keys are the names behind the platform's Notification.EXTRA_ constants.
        CharSequence title = extras.getCharSequence("android.title");

        if (title != null) {
            itemEntity.title = title.toString();
            itemEntity.isNotEmpty = true;
        }

        CharSequence title_big = extras.getCharSequence("android.title.big");
        if (title_big != null) {
            itemEntity.title_big = title_big.toString();
            itemEntity.isNotEmpty = true;
        }


        CharSequence text = extras.getCharSequence("android.text");

        if (text != null) {
            itemEntity.text = text.toString();
            itemEntity.isNotEmpty = true;
        }

        CharSequence subText = extras.getCharSequence("android.subText");

        if (subText != null) {
            itemEntity.subtext = subText.toString();
            itemEntity.isNotEmpty = true;
        }

        CharSequence infoText = extras.getCharSequence("android.infoText");

        if (infoText != null) {
            itemEntity.infotext = infoText.toString();
            itemEntity.isNotEmpty = true;
        }

        CharSequence summaryText = extras.getCharSequence("android.summaryText");

        if (summaryText != null) {
            itemEntity.summarytext = summaryText.toString();
            itemEntity.isNotEmpty = true;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CharSequence bigText = extras.getCharSequence("android.bigText");

            if (bigText != null) {
                itemEntity.bigtext = bigText.toString();
                itemEntity.isNotEmpty = true;
            }
        }

        try {
            // The cast throws if the value is not a Bitmap; the catch keeps the remaining fields
            // parsing. PNG ignores the quality value of 100.
            Bitmap picture = (Bitmap) extras.get("android.picture");
            if (picture != null) {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
                itemEntity.picture = stream.toByteArray();

                if (itemEntity.picture != null)
                    itemEntity.isNotEmpty = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        CharSequence[] textLines = extras.getCharSequenceArray("android.textLines");


        // Only the first line of a multi-line notification is kept; for lines "a", "b" and "c",
        // the stored text is "a".
        if (textLines != null && textLines.length > 0 && textLines[0] != null) {

            itemEntity.textlines = textLines[0].toString();
            itemEntity.isNotEmpty = true;

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The template is the name of the notification's style class, stored as given.
            itemEntity.template = extras.getString("android.template");

            if (itemEntity.template != null)
                itemEntity.isNotEmpty = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The self display name, conversation title and messages array are read only on API 24
            // and later.
            CharSequence displayName = extras.getCharSequence("android.selfDisplayName");

            if (displayName != null) {
                itemEntity.displayname = displayName.toString();
                itemEntity.isNotEmpty = true;
            }

            CharSequence conversationTitle = extras.getCharSequence("android.conversationTitle");

            if (conversationTitle != null) {
                itemEntity.conversationtitle = conversationTitle.toString();
                itemEntity.isNotEmpty = true;
            }
            Parcelable[] messages = extras.getParcelableArray("android.messages");

            // A present messages array marks the item as having content, because the helper always
            // returns a list, even when none of its bundles yields a message.
            if (messages != null) {
                List<NotificationCompat.MessagingStyle.Message> messagesList = getMessagesFromBundleArray(messages);
                if (messagesList != null) {
                    for (NotificationCompat.MessagingStyle.Message message : messagesList) {

                    }
                    itemEntity.isNotEmpty = true;
                }
            }
        }

        try {
            // The small icon is a resource id inside the posting app. An absent key yields 0,
            // which no lookup resolves, and the resulting exception is caught below.
            int resourceId = extras.getInt("android.icon");
            // The id is only meaningful in the posting app's own resources, so the drawable is
            // loaded through a context created for that package.
            Context packageContext = getApplicationContext().createPackageContext(itemEntity.package_name, 0);
            Drawable d = ContextCompat.getDrawable(packageContext, resourceId);
            if (d != null) {
                Bitmap bitmap = getBitmapFromDrawable(d);

                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Stored as JPEG, which has no alpha channel, unlike the PNG used for the
                    // other pictures.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    itemEntity.small_icon = stream.toByteArray();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // Goes through getLargeIcon, so both Bitmap and Icon values are handled.
            Bitmap largeIcon = getLargeIcon(extras.get("android.largeIcon"));
            if (largeIcon != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                largeIcon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                itemEntity.large_icon = stream.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (extras.containsKey("android.largeIcon.big")) {
                // A value that is not a Bitmap makes the cast throw; the catch leaves
                // large_icon_big unset.
                Bitmap largeIconBig = (Bitmap) extras.getParcelable("android.largeIcon.big");


                if (largeIconBig != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    largeIconBig.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    itemEntity.large_icon_big = stream.toByteArray();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every parsed item starts out marked as new.
        itemEntity.isNewNotification = true;

        return itemEntity;
    }


    /**
     * Builds one message from a bundle only when both its text and time are present. Sender may be
     * absent, and data is attached only when the mime type and uri both exist. A value of the
     * wrong type returns null instead of throwing.
     */
    private NotificationCompat.MessagingStyle.Message getMessageFromBundle(Bundle bundle) {
        try {
            if (bundle.containsKey(KEY_TEXT) && bundle.containsKey(KEY_TIMESTAMP)) {
                NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(
                        bundle.getCharSequence(KEY_TEXT),
                        bundle.getLong(KEY_TIMESTAMP), bundle.getCharSequence(KEY_SENDER));
                if (bundle.containsKey(KEY_DATA_MIME_TYPE) && bundle.containsKey(KEY_DATA_URI)) {
                    message.setData(bundle.getString(KEY_DATA_MIME_TYPE), (Uri) bundle.getParcelable(KEY_DATA_URI));
                }
                return message;
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            return null;
        }

    }

    /**
     * Never returns null: entries that are not Bundles, or that lack text or time, are skipped.
     * For example, three bundles with one missing its time give two messages.
     */
    private List<NotificationCompat.MessagingStyle.Message> getMessagesFromBundleArray(Parcelable[] parcelables) {
        List<NotificationCompat.MessagingStyle.Message> messages = new ArrayList<>(parcelables.length);
        for (Parcelable parcelable : parcelables) {
            if (parcelable instanceof Bundle) {
                NotificationCompat.MessagingStyle.Message message = getMessageFromBundle((Bundle) parcelable);
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /**
     * Encodes the sender picture as PNG bytes for the chat row.
     */
    private byte[] getByteFromDP(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * @param drawable -
     * @return - parse drawable into bitmap
     */
    private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // Draws at the drawable's intrinsic size, so a 48 by 48 icon gives a 48 by 48 bitmap. A
        // drawable without an intrinsic size reports -1, which makes createBitmap throw; the
        // caller's catch handles this.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a Bitmap value as is. On API 23 and later it loads an Icon and keeps it only if it
     * turns into a BitmapDrawable. Null, other types and any exception all give null, and callers
     * fall back or skip.
     */
    private Bitmap getLargeIcon(Object obj) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (obj instanceof Bitmap) {
                    return (Bitmap) obj;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (obj instanceof Icon)) {
                    Drawable drawable = ((Icon) obj).loadDrawable(this);
                    if (drawable instanceof BitmapDrawable) {
                        return ((BitmapDrawable) drawable).getBitmap();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Target of the summary's button. It is a static class, so it can be created from its explicit
     * intent without a running service instance.
     */
    public static class NotificationActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("NotificationActionReceiver.onReceive " + context + " " + intent.getAction());
            // A new repository is built from the context, because this receiver has no access to
            // the service's fields.
            IRepository iRepository = new Repository(AppDatabase.get(context));
            // Wipes the generic list and both chat tables, so the summary has nothing left to
            // show.
            iRepository.clearAllNotifications();
            iRepository.deleteWhatsAppTable();
            iRepository.deleteSkypeTable();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the summary directly, since showNotification is not called here.
            notificationManager.cancel(NOTIFICATION_JUNK);
            // Resets the flag that onNotificationPosted sets for each blocked notification.
            Prefs.setBooleanPref(context, "PREF_NEW_NOTIFICATION", false);
            // Code 0 is the same event the generic capture posts, so listeners reload the
            // now-empty store.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(0));
        }
    }

    /**
     * Inner class registered only at runtime in onCreate, so it can call the service's methods
     * directly.
     */
    public class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("check NLServiceReceiver.onReceive " + intent);
            if (intent != null) {
                String command = intent.getStringExtra(KEY_COMMAND);
                if (command != null) {
                    // Only the two known commands act; other values fall through the switch and do
                    // nothing.
                    switch (command) {
                        case COMMAND_ADD_EXISTING: {
                            addExistingNotifications();
                            break;
                        }
                        case COMMAND_UPDATE_NOTIFICATION: {
                            showNotification(NotificationWatcher.this);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the ongoing summary from every stored item. Packages are listed newest first, with
     * one icon slot each for up to five, and a "more" count for the rest. The summary is posted if
     * any package exists and cancelled otherwise. Any exception is only printed, so a failure
     * leaves the previous summary as it was.
     */
    public void showNotification(Context context) {
        System.out.println("check NotificationWatcher.showNotification1");
        try {
            List<String> packageNames = new ArrayList<>();
            List<ItemEntity> list = iRepository.getAllNotifications();
            // Sorts by post time, newest first: times "300", "120" and "250" end up ordered 300,
            // 250, 120.
            Collections.sort(list, (o1, o2) -> {
                Long time1 = Long.parseLong(o1.time);
                Long time2 = Long.parseLong(o2.time);
                return time2.compareTo(time1);
            });

            for (ItemEntity entity : list) {
                // Because the list is already sorted, each package lands at the position of its
                // most recent notification.
                if (!packageNames.contains(entity.package_name)) {
                    packageNames.add(entity.package_name);
                }
            }
            // The view is built from scratch on each call, so every slot is set explicitly below.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.block_notification_view);


            ApkInfoExtractor extractor = new ApkInfoExtractor(this);
            int[] ids = new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
            int max = ids.length;
            for (int id : ids) {
                // Hides all slots first, so slots beyond the package count stay hidden whatever
                // the layout's defaults are.
                contentView.setViewVisibility(id, View.GONE);
            }
            contentView.setViewVisibility(R.id.tv_more, View.GONE);
            for (int i = 0; i < packageNames.size(); i++) {
                String packageName = packageNames.get(i);
                // The check comes before the slot is filled, so at most five icons are set and ids
                // is never indexed past its end.
                if (i == max) {
                    contentView.setViewVisibility(R.id.tv_more, View.VISIBLE);
                    // With 8 packages, five icons show and plus_more is formatted with 3.
                    contentView.setTextViewText(R.id.tv_more, getString(R.string.plus_more, (packageNames.size() - max)));
                    break;
                }
                contentView.setViewVisibility(ids[i], View.VISIBLE);
                contentView.setImageViewBitmap(ids[i], extractor.getAppIconBitmap(packageName));
            }

            contentView.setTextViewText(R.id.contentTitle, "Blocked Notifications");
            // The clear button sends a broadcast to NotificationActionReceiver;
            // FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
            contentView.setOnClickPendingIntent(R.id.button, PendingIntent.getBroadcast(this, NOTIFICATION_JUNK, new Intent(context, NotificationActionReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(KEY_OPEN_NOTIFICATION_PAGE, true);
            // The tap opens the splash screen with the page extra. Its request code matches the
            // broadcast's, but activity and broadcast PendingIntents are kept apart.
            PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_JUNK,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "App Blocker";
                String description = "Check App Blocker App";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                String channelname = "ApplicationChannel";
                // The channel id must match the builder below and the deleted-message notices,
                // which post on this channel without creating it.
                NotificationChannel channel = new NotificationChannel(channelname, name, importance);
                channel.setDescription(description);
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                manager.createNotificationChannel(channel);
            }

            // Ongoing and not auto-cancelled, so a tap leaves the summary in place.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ApplicationChannel")
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setCustomContentView(contentView);
            builder.setContentIntent(contentIntent);
            builder.setSmallIcon(R.drawable.notification_icon);
            Notification notification = builder.build();
            notification.contentIntent = contentIntent;


            // Also keeps the summary from being removed by a clear-all.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // Before API 26 these defaults play on every repost; from API 26, the channel's
            // settings decide instead.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            // After the store is cleared, no packages remain, so the summary is cancelled instead
            // of posted.
            if (packageNames.size() > 0)
                manager.notify(NOTIFICATION_JUNK, notification);
            else {
                manager.cancel(NOTIFICATION_JUNK);
            }
        } catch (Exception e) {
            System.out.println("check NotificationWatcher.showNotification " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Tells that a stored chat message was deleted by its sender. One notice per packageName (the
     * chat's key), on the summary's channel; a tap opens the saved notifications like the summary.
     */
    public static void showDeleteMessageNotification(Context context, String appLable, String packageName, String message) {
        // Opens the same page as a tap on the summary.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(KEY_OPEN_NOTIFICATION_PAGE, true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ApplicationChannel")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(appLable)
                .setContentText(context.getString(R.string.noti_message_deleted, message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_DELETED_MESSAGE,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag plus id pair keys each notice: a second deletion in "Group A" replaces its
        // notice, while one in "Group B" adds another. These notices never collide with the
        // summary's id.
        manager.notify(packageName, NOTIFICATION_DELETED_MESSAGE, builder.build());
    }
}
