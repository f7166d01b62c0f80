/*
 * Seeds two WhatsApp chat rooms straight through Repository, then walks the chat screens. It
 * checks the room list in WhatsAppChatActivity and one room's messages in
 * WhatsAppConversationActivity. It copies a message by tapping it, then deletes a room through a
 * long press, the delete menu item and a confirmation dialog. The conversation activity is built
 * from the intent the room list started, so it receives exactly the extras the list passed. After
 * each step that posts work, the main looper is idled before views are read.
 */
package m24apps.notisaver.ui.whatsapp_message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import m24apps.notisaver.NotificationStoreRule;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.Conversation;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppChatActivityTest {
    @Rule
    public final NotificationStoreRule notifications = new NotificationStoreRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one room whose messages all share time. The last message becomes the room's last
     * message, so at least one is required: with none, messages.length - 1 is -1 and the index
     * throws.
     */
    private void storeChat(String name, long time, String... messages) {
        ArrayList<Conversation> all = new ArrayList<>();
        for (String text : messages) {
            Conversation conversation = new Conversation();
            conversation.setMessage(text);
            conversation.setTime(time);
            all.add(conversation);
        }
        WhatsAppEntity room = new WhatsAppEntity();
        room.setName(name);
        room.setAllMessages(all);
        room.setLastMessage(messages[messages.length - 1]);
        room.setTime(time);
        new Repository(AppDatabase.get(context)).insertNotificationWhatsApp(room);
    }

    /**
     * position is an index among the RecyclerView's laid-out children, not an adapter position, so
     * it only reaches rows on screen.
     */
    private String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSenders_opensMessages_deletesSelectedRoom() {
        // Alice's room has time 2000 and Bob's 1000; the test expects Alice, the newer one, above
        // Bob.
        storeChat("Alice", 2000, "Hi", "See you");
        storeChat("Bob", 1000, "Yo");

        WhatsAppChatActivity activity = Robolectric.setupActivity(WhatsAppChatActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rooms = activity.findViewById(R.id.rv_chat_rooms);
        assertEquals(2, rooms.getChildCount());
        assertEquals("Alice", text(rooms, 0, R.id.tvUserName));
        assertEquals("Bob", text(rooms, 1, R.id.tvUserName));

        // The shadow activity records the conversation screen this tap starts, instead of
        // launching it.
        rooms.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsAppConversationActivity.class.getName(), started.getComponent().getClassName());
        // Built with the started intent so the screen gets the room the list chose.
        WhatsAppConversationActivity chat = Robolectric.buildActivity(WhatsAppConversationActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = chat.findViewById(R.id.rv_conversation);
        // Both of Alice's messages show, "Hi" first.
        assertEquals(2, messages.getChildCount());
        assertEquals("Hi", text(messages, 0, R.id.tv_conversation));
        // A tap on the second message's rl_parent is expected to put its text on the clipboard.
        messages.getChildAt(1).findViewById(R.id.rl_parent).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("See you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The long press selects Bob's room for the delete menu item, and the dialog's positive
        // button confirms it.
        rooms.getChildAt(1).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.action_delete_chat);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only Alice remains on screen, and the store must also hold a single room.
        assertEquals(1, rooms.getChildCount());
        assertEquals("Alice", text(rooms, 0, R.id.tvUserName));
        assertEquals(1, new Repository(AppDatabase.get(context)).loadChatRoomWhatsApp().blockingFirst().size());
    }
}
