/*
 * Declares data access for saved notifications, user-defined app groups and per-contact Skype and
 * WhatsApp chat records. Most reads return an RxJava Single or Observable, so results arrive only
 * when a caller subscribes. Writes and deletes return nothing, so callers get no row counts and no
 * completion signal. Group membership travels as a JSON string of items rather than as related
 * rows, and groups are addressed by name in some calls and by id in others.
 */
package m24apps.notisaver.data.repository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import m24apps.notisaver.data.room.entity.GroupEntity;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;

public interface IRepository {
    void deleteGroupByName(String groupName);

    /**
     * The package name tells the implementation whether the user belongs to Skype or WhatsApp.
     */
    void deleteWhatsAppOrSkypeUserWithName(String userName, String packageName);

    void deleteWhatsAppOrSkypeConversationWithTitle(String title, String packageName);

    void persistNotification(ItemEntity itemEntity);

    Single<List<ItemEntity>> fetchAllNotifications();

    Single<List<ItemEntity>> fetchallNotificationByPackageName(String packageName);

    Single<List<GroupEntity>> fetchAllGroups();

    Single<GroupEntity> getGroupByGroupID(String groupId);

    void insertGroups(GroupEntity groupEntity);

    /**
     * The caller must serialize the full item list beforehand, because it replaces the stored list
     * of the group matched by name.
     */
    void updateGroupItemsByGroupName(String itemsListInJsonString, String groupName);

    void clearAllNotifications();

    /**
     * Blocking counterpart of fetchAllNotifications that returns the list directly instead of
     * through a Single.
     */
    List<ItemEntity> getAllNotifications();

    void deleteGroup(String groupDeleteId);

    void updateNewNotificationStatus(boolean status, String packageName);

    /**
     * Emits the stored JSON string of the group's apps, not a parsed list.
     */
    Single<String> fetchAppsOfGroupsByGroupName(String currentGroupname);

    void deleteNotificationForPackage(String packageName);

    Single<Integer> getGroupRowCount();

    void insertNotificationSkype(SkypeEntity skypeEntity);

    void updateLastMessageSkype(String lastMessage, String name);

    void updateConversationOfUserSkype(String conversation, String name);

    Observable<String> loadAllChatsOfUserSkype(String user);

    Observable<List<SkypeEntity>> loadChatRoomSkype();

    Observable<SkypeEntity> loadChatOfUserSkype(String user);

    void deleteUserSkype(String user);

    void deleteSkypeTable();

    Observable<List<WhatsAppEntity>> loadChatRoomWhatsApp();

    Observable<String> loadAllChatsOfUserWhatsApp(String user);

    Observable<WhatsAppEntity> loadChatOfUserWhatsApp(String user);

    void deleteUserWhatsApp(String user);

    void insertNotificationWhatsApp(WhatsAppEntity whatsAppEntity);

    void updateConversationOfUserWhatsApp(String conversation, String user);

    void updateLastMessageWhatsApp(String lastMessage, String user);

    void deleteWhatsAppTable();
}
