/*
 * Room entity for skypeChatRooms, one row per chat keyed by name, with a picture as bytes, the
 * last message text, a numeric time and the full list of Conversation entries, which
 * ConversationConverter stores as a JSON string in the allChats column.
 */
package m24apps.notisaver.data.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.ArrayList;

import m24apps.notisaver.data.room.typeconverters.ConversationConverter;

@Entity(tableName = "skypeChatRooms")
public class SkypeEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "name")
    public String name;

    /**
     * Starts as an empty array rather than null, so a row saved without a picture stores an empty
     * blob.
     */
    @ColumnInfo(name = "dp", typeAffinity = ColumnInfo.BLOB)
    public byte[] dp = new byte[0];

    @ColumnInfo(name = "last_message")
    public String lastMessage;

    @ColumnInfo(name = "time")
    public long time;

    /**
     * Starts empty; the setter swaps in the given list object instead of copying its items.
     */
    @ColumnInfo(name = "allChats")
    @TypeConverters(ConversationConverter.class)
    public ArrayList<Conversation> allMessages = new ArrayList<>();

    @TypeConverters(ConversationConverter.class)
    public ArrayList<Conversation> getAllMessages() {
        return allMessages;
    }

    public byte[] getDp() {
        return dp;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setAllMessages(ArrayList<Conversation> allMessages) {
        this.allMessages = allMessages;
    }

    public void setDp(byte[] dp) {
        this.dp = dp;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
