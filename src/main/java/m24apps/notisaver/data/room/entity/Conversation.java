/*
 * Plain data holder with public fields and matching accessors. Gson maps the public fields by
 * their names, so renaming message, isDeleted or time changes the JSON keys the stored lists are
 * read with.
 */
package m24apps.notisaver.data.room.entity;

/**
 * One chat message kept in a chat room's message list (stored as JSON by ConversationConverter).
 */
public class Conversation {
    public String message;
    public boolean isDeleted;
    public long time;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
