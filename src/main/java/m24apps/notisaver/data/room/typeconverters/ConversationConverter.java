/*
 * Room type converter that turns a list of Conversation into a JSON string with Gson and back,
 * passing null through as null in both directions.
 */
package m24apps.notisaver.data.room.typeconverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import m24apps.notisaver.data.room.entity.Conversation;

public class ConversationConverter {
    @TypeConverter
    public String fromConversationList(List<Conversation> conversations) {
        if (conversations == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Conversation>>() {}.getType();
        return gson.toJson(conversations, type);
    }

    @TypeConverter
    public ArrayList<Conversation> toConversationList(String json) {
        if (json == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson reads each JSON object back as a
        // Conversation rather than a generic map.
        Type type = new TypeToken<List<Conversation>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
