/*
 * Reuses every screen behaviour of WhatsAppChatActivity and overrides only its hooks: the title
 * used in onCreate, the package name passed to the conversation screen, the room query used by
 * loadChatRooms and the delete used for selected rooms.
 */
package m24apps.notisaver.ui.skype_message.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;
import m24apps.notisaver.ui.whatsapp_message.activity.WhatsAppChatActivity;

/**
 * The saved Skype chats: the WhatsApp chat screen over Skype's table.
 */
public class SkypeChatActivity extends WhatsAppChatActivity {
    /**
     * WhatsAppConversationActivity compares against this value to decide whether to read Skype's
     * chats.
     */
    public static final String PACKAGE_NAME = "com.skype.raider";

    public static void start(Activity from) {
        from.startActivity(new Intent(from, SkypeChatActivity.class));
    }

    @Override
    public String getChatTitle() {
        return "Skype";
    }

    @Override
    public String getChatPackageName() {
        return PACKAGE_NAME;
    }

    /**
     * Skype rooms are shown through the chat room adapter, which takes the WhatsApp row type; both
     * carry the same room fields.
     */
    @Override
    public Observable<List<WhatsAppEntity>> fetchChatRooms() {
        // Only name, last message, time and dp are copied. The name is what opening, selecting and
        // deleting use later.
        return iRepository.loadChatRoomSkype().map(skypeRooms -> {
            List<WhatsAppEntity> rooms = new ArrayList<>();
            for (SkypeEntity skypeRoom : skypeRooms) {
                WhatsAppEntity room = new WhatsAppEntity();
                room.setName(skypeRoom.getName());
                room.setLastMessage(skypeRoom.getLastMessage());
                room.setTime(skypeRoom.getTime());
                room.setDp(skypeRoom.getDp());
                rooms.add(room);
            }
            return rooms;
        });
    }

    @Override
    public void deleteChatRoom(String name) {
        iRepository.deleteUserSkype(name);
        // The same pair of calls the WhatsApp screen makes: the room table's own delete, then the
        // shared delete keyed by name and this package.
        iRepository.deleteWhatsAppOrSkypeUserWithName(name, getChatPackageName());
    }
}
