/*
 * Room type converter for lists of GroupList: Gson writes the list as a JSON string and reads it
 * back, and a null list or null string maps to null.
 */
package m24apps.notisaver.data.room.typeconverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import m24apps.notisaver.ui.manage_groups.model.GroupList;

public class TypeConverterGroup {

    @TypeConverter
    public String fromConversationList(List<GroupList> groupItems) {
        if (groupItems == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<GroupList>>() {
        }.getType();
        return gson.toJson(groupItems, type);
    }

    @TypeConverter
    public ArrayList<GroupList> toConversationList(String json) {
        if (json == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<GroupList>>() {
        }.getType();
        // Gson builds an ArrayList for a List type, which lets the result be returned as an
        // ArrayList; an empty JSON array gives an empty list.
        return gson.fromJson(json, type);
    }

}
