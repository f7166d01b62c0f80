/*
 * Declares the Room queries on skypeChatRooms, whose rows are addressed by name and carry a last
 * message, a time, a picture and the full conversation in allChats. Every method here runs
 * synchronously and returns its value directly. The list read leaves out allChats, and
 * last_message and allChats are updated by separate calls.
 */
package m24apps.notisaver.data.room.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import m24apps.notisaver.data.room.entity.SkypeEntity;

@Dao
public interface SkypeDao {

    @Insert(onConflict = REPLACE)
    void insertMessage(SkypeEntity skypeEntity);

    @Query("SELECT name, last_message, time, dp FROM skypeChatRooms")
    List<SkypeEntity> fetchChatRoomsSkype();

    @Query("UPDATE skypeChatRooms SET last_message=:lastMessage WHERE name=:name")
    void updateLastMessageSkype(String lastMessage, String name);

    @Query("SELECT * FROM skypeChatRooms WHERE name=:name")
    SkypeEntity fetchChatsOfUserSkype(String name);

    @Query("DELETE FROM skypeChatRooms")
    void deleteSkypeTable();

    @Query("UPDATE skypeChatRooms SET allChats=:conversation WHERE name=:name")
    void updateConversationsSkype(String conversation, String name);

    /**
     * Returns the stored allChats string as is, without decoding it into a list.
     */
    @Query("SELECT allChats FROM skypeChatRooms WHERE name=:name")
    String allConversationsOfUserSkype(String name);

    @Query("DELETE FROM skypeChatRooms WHERE name=:name")
    void deleteUserSkype(String name);

}
