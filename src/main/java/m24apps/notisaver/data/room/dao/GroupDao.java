/*
 * Declares the Room queries on table_group, whose rows hold a groupId, a groupName and the group's
 * items. Inserts replace a clashing row. Reads are wrapped in RxJava Single, so they run only when
 * subscribed. Writes run at once on the calling thread. Several lookups and changes go by
 * groupName instead of by id.
 */
package m24apps.notisaver.data.room.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

import m24apps.notisaver.data.room.entity.GroupEntity;

@Dao
public interface GroupDao {

    @Insert(onConflict = REPLACE)
    void insertGroup(GroupEntity groupEntity);

    @Query("SELECT * FROM table_group")
    Single<List<GroupEntity>> fetchAllGroups();

    /**
     * The items column is written as the raw string given, so the caller must pass text in the
     * format the reads decode. Every row with that name is changed.
     */
    @Query("UPDATE table_group SET groupItems=:itemsListInJsonString WHERE groupName=:groupName")
    void updateGroupItemsByGroupName(String itemsListInJsonString,String groupName);

    @Query("SELECT groupItems FROM table_group WHERE groupName=:groupName")
    Single<String> fetchAppsOfGroupsByGroupName(String groupName);

    @Query("DELETE FROM table_group WHERE groupId=:groupID")
    void deleteGroup(String groupID);

    @Query("DELETE FROM table_group WHERE groupName=:groupName")
    void deleteGroupByGroupName(String groupName);

    @Query("SELECT * FROM table_group WHERE groupId=:groupID")
    Single<GroupEntity> getGroupByGroupID(String groupID);

    @Query("SELECT groupName FROM table_group WHERE groupId=:groupID")
    Single<String> getGroupNameByGroupID(String groupID);

    @Query("SELECT COUNT(groupId) FROM table_group")
    Single<Integer> getRowCount();

}
