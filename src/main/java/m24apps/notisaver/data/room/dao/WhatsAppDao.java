/*
 * Declares for the chatRooms table the same set of Room queries that SkypeDao declares for
 * skypeChatRooms. It offers an insert that replaces a clashing row, a list read without allChats,
 * a single-row read by name, separate updates of last_message and allChats, and deletes by name or
 * of the whole table. Every method runs synchronously and returns its value directly.
 */
package m24apps.notisaver.data.room.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import m24apps.notisaver.data.room.entity.WhatsAppEntity;

@Dao
public interface WhatsAppDao {

    @Insert(onConflict = REPLACE)
    void insertMessage(WhatsAppEntity whatsAppEntity);

    @Query("SELECT name, last_message, time, dp FROM chatRooms")
    List<WhatsAppEntity> fetchChatRooms();

    @Query("UPDATE chatRooms SET last_message=:lastMessage WHERE name=:name")
    void updateLastMessage(String lastMessage, String name);

    @Query("SELECT * FROM chatRooms WHERE name=:name")
    WhatsAppEntity fetchChatsOfUser(String name);

    @Query("DELETE FROM chatRooms")
    void deleteWhatsAppTable();

    @Query("UPDATE chatRooms SET allChats=:conversation WHERE name=:name")
    void updateConversations(String conversation, String name);

    @Query("SELECT allChats FROM chatRooms WHERE name=:name")
    String allConversationsOfUser(String name);

    @Query("DELETE FROM chatRooms WHERE name=:name")
    void deleteUser(String name);
}
