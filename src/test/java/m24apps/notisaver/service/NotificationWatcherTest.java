/*
 * Feeds StatusBarNotifications straight into NotificationWatcher.onNotificationPosted and reads
 * the results back through Repository and the shadow NotificationManager. setUp blocks a mail app,
 * WhatsApp and Skype with notification blocking on, so com.example.other is the only unblocked
 * sender used. The tests cover storing with a summary notice, the clear action, capturing
 * notifications already showing, and the per-sender chats of Skype and WhatsApp. Because the rule
 * makes Rx work inline, results are read right after each post, except where a test installs its
 * own scheduler.
 */
package m24apps.notisaver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import m24apps.appblocker.appblock.AppBlockerDB;
import m24apps.appblocker.model.SingleApp;
import m24apps.notisaver.NotificationStoreRule;
import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.Conversation;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.ui.skype_message.activity.SkypeChatActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationWatcherTest {
    /**
     * JUnit applies the rule before setUp, so the fresh database and inline schedulers are in
     * place when apps are blocked.
     */
    @Rule
    public final NotificationStoreRule notifications = new NotificationStoreRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationWatcher watcher;
    private IRepository repository;

    @Before
    public void setUp() {
        block("com.example.mail");
        block("com.whatsapp");
        block("com.skype.raider");
        // Blocking happens before setupService, which runs the service's onCreate, so the block
        // list is filled first.
        watcher = Robolectric.setupService(NotificationWatcher.class);
        repository = new Repository(AppDatabase.get(context));
    }

    private void block(String pkg) {
        SingleApp app = new SingleApp();
        app.package_name = pkg;
        app.app_name = pkg;
        app.isEnabled = true;
        app.blockNotification = true;
        new AppBlockerDB(context).addToBlock(app);
    }

    private StatusBarNotification sbn(String pkg, String title, String text, int id) {
        Notification n = new Notification.Builder(context, "chan").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).build();
        // Tag null, uid, initial pid and score 0, the current user, and a post time of 1000 ms
        // times id, so a higher id is also a later post.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(), 1000L * id);
    }

    private void post(String pkg, String title, String text, int id) {
        // Calls the listener method directly, without going through the notification system.
        watcher.onNotificationPosted(sbn(pkg, title, text, id));
    }

    @Test
    public void blockedAppIsStoredWithSummary_otherAppLeftAlone_clearWipes() {
        post("com.example.mail", "Invoice", "Your invoice is ready", 1);
        post("com.example.other", "Hello", "Not blocked", 2);

        // Only the blocked mail app's notification is expected here; the unblocked one is not
        // stored.
        List<ItemEntity> stored = repository.getAllNotifications();
        assertEquals(1, stored.size());
        assertEquals("com.example.mail", stored.get(0).package_name);
        assertEquals("Invoice", stored.get(0).title);
        assertEquals("Your invoice is ready", stored.get(0).text);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The watcher is expected to show its own summary under id NOTIFICATION_JUNK once
        // something is stored.
        assertNotNull(shadowOf(manager).getNotification(NotificationWatcher.NOTIFICATION_JUNK));

        // The receiver gets an empty intent, so clearing needs no extra; it must empty the store
        // and cancel the summary.
        new NotificationWatcher.NotificationActionReceiver().onReceive(context, new Intent());
        assertTrue(repository.getAllNotifications().isEmpty());
        assertNull(shadowOf(manager).getNotification(NotificationWatcher.NOTIFICATION_JUNK));
    }

    @Test
    public void addExistingCommandCapturesOnlyBlockedApps_itemsWithoutTextOrTitleSort() {
        // The shadow lets the test place notifications in the active list as if they were already
        // showing when the command arrives.
        ShadowNotificationListenerService listener = Shadow.extract(watcher);
        // Title null, only text set.
        listener.addActiveNotification(sbn("com.example.mail", null, "Your invoice is ready", 1));
        listener.addActiveNotification(sbn("com.example.other", "Hello", "Not blocked", 2));
        context.sendBroadcast(new Intent(NotificationWatcher.SERVICE_ACTION)
                .putExtra(NotificationWatcher.KEY_COMMAND, NotificationWatcher.COMMAND_ADD_EXISTING));
        // sendBroadcast is delivered on the main looper, so idling it hands the command to the
        // watcher.
        shadowOf(Looper.getMainLooper()).idle();

        // The blocked mail notification is expected to be taken out of the active list, and the
        // unblocked one left.
        StatusBarNotification[] left = watcher.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals("com.example.other", left[0].getPackageName());
        // Text null this time, so the store holds one item without a title and one without text.
        post("com.example.mail", "Reminder", null, 3);
        List<ItemEntity> stored = repository.getAllNotifications();
        // Uses ItemEntity's own ordering; the test expects the Reminder post (post time 3000)
        // first and the untitled one (1000) second.
        Collections.sort(stored);
        assertEquals("Reminder", stored.get(0).title);
        assertEquals("Your invoice is ready", stored.get(1).text);
    }

    @Test
    public void skypeSendersArrivingTogetherKeepTheirOwnChats() {
        // Replaces the rule's inline io scheduler for this test only, so io work from each post is
        // queued instead of run at once.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // Both posts happen before any queued work runs, as when two senders' messages arrive
        // together.
        post("com.skype.raider", "Alice (2)", "Hi", 1);
        post("com.skype.raider", "Bob", "Yo", 2);
        // Runs all queued io work in order; the two chats must still end up separate.
        io.triggerActions();

        // The " (2)" suffix of the title is dropped, so Alice's chat is found under "Alice".
        assertEquals("Hi", repository.loadChatOfUserSkype("Alice").blockingFirst().getLastMessage());
        assertEquals("Yo", repository.loadChatOfUserSkype("Bob").blockingFirst().getLastMessage());
    }

    @Test
    public void whatsAppMessagesKeptPerSender_deletionMarksLastAndIsNotified() {
        // Alice, Bob, Alice again, then WhatsApp's deletion text for Alice, with ids 1 to 4.
        post("com.whatsapp", "Alice", "Hi", 1);
        post("com.whatsapp", "Bob", "Yo", 2);
        post("com.whatsapp", "Alice", "See you", 3);
        post("com.whatsapp", "Alice", "This message was deleted", 4);

        // The deletion text adds no message, so Alice keeps two; it marks the latest one, "See
        // you", as deleted and leaves the first unmarked.
        List<Conversation> alice = repository.loadChatOfUserWhatsApp("Alice").blockingFirst().getAllMessages();
        assertEquals(2, alice.size());
        assertEquals("Hi", alice.get(0).getMessage());
        assertEquals("See you", alice.get(1).getMessage());
        assertFalse(alice.get(0).isDeleted());
        assertTrue(alice.get(1).isDeleted());
        assertEquals("Yo", repository.loadChatOfUserWhatsApp("Bob").blockingFirst().getLastMessage());

        // Looked up with the sender's name as tag and NOTIFICATION_DELETED_MESSAGE as id, so each
        // sender gets a notice of their own.
        Notification notice = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification("Alice", NotificationWatcher.NOTIFICATION_DELETED_MESSAGE);
        assertEquals("Alice", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.noti_message_deleted, "Alice"), notice.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent must carry KEY_OPEN_NOTIFICATION_PAGE set to true.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra(NotificationWatcher.KEY_OPEN_NOTIFICATION_PAGE, false));
    }

    @Test
    public void skypeTitleSuffixIsDropped_roomShownOnSkypePage() {
        // The " (3)" suffix is dropped as well, so the room is named Team chat.
        post("com.skype.raider", "Team chat (3)", "Standup now", 1);

        assertEquals("Standup now", repository.loadChatOfUserSkype("Team chat").blockingFirst().getLastMessage());
        SkypeChatActivity activity = Robolectric.setupActivity(SkypeChatActivity.class);
        // Lets work posted to the main looper during setup run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rooms = activity.findViewById(R.id.rv_chat_rooms);
        assertEquals(1, rooms.getChildCount());
        assertEquals("Team chat", ((TextView) rooms.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
    }
}
