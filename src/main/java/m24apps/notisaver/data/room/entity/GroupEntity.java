/*
 * Room entity for the table_group table, one row per group keyed by its name, with a separate
 * groupId string and a list of GroupList items. TypeConverterGroup turns that list into a JSON
 * string for the groupItems column and back when the row is read.
 */
package m24apps.notisaver.data.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.ArrayList;

import m24apps.notisaver.data.room.typeconverters.TypeConverterGroup;
import m24apps.notisaver.ui.manage_groups.model.GroupList;

@Entity(tableName = "table_group")
public class GroupEntity {
    /**
     * The name is the primary key, so two groups with equal names cannot be stored as separate
     * rows.
     */
    @ColumnInfo(name = "groupName")
    @PrimaryKey
    public String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String groupId;

    @TypeConverters(TypeConverterGroup.class)
    @ColumnInfo(name = "groupItems")
    public ArrayList<GroupList> groupItems =new ArrayList<>();


    @TypeConverters(TypeConverterGroup.class)
    public ArrayList<GroupList> getGroupItems() {
        return groupItems;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupItems(ArrayList<GroupList> groupItems) {
        this.groupItems = groupItems;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
