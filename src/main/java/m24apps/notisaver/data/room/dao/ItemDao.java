/*
 * Declares the Room queries on table_item, which holds saved notifications with a package name,
 * title, text and a new-notification flag. The insert replaces a clashing row. Reads come either
 * as a blocking list or wrapped in a Single. The deletes work per package, per title or text
 * within a package, or on the whole table, and the flag update sets every row of one package.
 */
package m24apps.notisaver.data.room.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

import m24apps.notisaver.data.room.entity.ItemEntity;

@Dao
public interface ItemDao {

    @Insert(onConflict = REPLACE)
    void insertNewNotification(ItemEntity itemEntity);
    /**
     * Same query as fetchAllNotifications, but it runs on the caller's thread and returns the list
     * directly.
     */
    @Query("SELECT * FROM table_item")
    List<ItemEntity> getAllNotifications();

    @Query("SELECT * FROM table_item")
    Single<List<ItemEntity>> fetchAllNotifications();

    @Query("SELECT * FROM table_item WHERE packageName =:packageName")
    Single<List<ItemEntity>> fetchallNotificationByPackageName(String packageName);
    @Query("DELETE FROM table_item WHERE text=:title and packageName=:whatsappOrSkypePackageName")
    void deleteWhatsAppOrSkypeConversationWithTitle(String title, String whatsappOrSkypePackageName);

    @Query("DELETE FROM table_item where title=:name and packageName=:whatsappOrSkypePackageName")
    void deleteWhatsAppOrSkypeUserWithName(String name, String whatsappOrSkypePackageName);
    @Query("DELETE FROM table_item where packageName =:packageName")
    void deleteNotificationForPackage(String packageName);

    @Query("DELETE FROM table_item")
    void deleteTable();

    @Query("UPDATE table_item SET isNewNotification=:isNewNotification WHERE packageName=:packageName")
    void updateNewNotificationStatus(boolean isNewNotification,String packageName);
}
