package m24apps.notisaver.data.repository;

import g.b.l_2;
import g.b.r;

import java.util.List;

import m24apps.notisaver.data.room.entity.GroupEntity;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;

public interface IRepository {
    void deleteGroupByName(String groupName);

    void deleteWhatsAppOrSkypeUserWithName(String userName, String packageName);

    void deleteWhatsAppOrSkypeConversationWithTitle(String title, String packageName);

    void persistNotification(ItemEntity session);

    r<List<ItemEntity>> fetchAllNotifications();

    r<List<ItemEntity>> fetchallNotificationByPackageName(String packageName);

    r<List<GroupEntity>> fetchAllGroups();

    r<GroupEntity> getGroupByGroupID(String groupId);

    void insertGroups(GroupEntity groupEntity);

    void updateGroupItemsByGroupName(String updateItems, String addedGroups);

    void clearAllNotifications();

    List<ItemEntity> getAllNotifications();

    void deleteGroup(String groupDeleteId);

    void updateNewNotificationStatus(boolean status, String packageName);

    r<String> fetchAppsOfGroupsByGroupName(String currentGroupname);

    void deleteNotificationForPackage(String packageName);

    r<Integer> getGroupRowCount();

    void insertNotificationSkype(SkypeEntity skypeEntity);

    void updateLastMessageSkype(String from, String lastMessage);

    void updateConversationOfUserSkype(String from, String conversation);

    l_2<String> loadAllChatsOfUserSkype(String user);

    l_2<List<SkypeEntity>> loadChatRoomSkype();

    l_2<SkypeEntity> loadChatOfUserSkype(String user);

    void deleteUserSkype(String user);

    void deleteSkypeTable();

    l_2<List<WhatsAppEntity>> loadChatRoomWhatsApp();

    l_2<String> loadAllChatsOfUserWhatsApp(String user);

    l_2<WhatsAppEntity> loadChatOfUserWhatsApp(String user);

    void deleteUserWhatsApp(String user);

    void insertNotificationWhatsApp(WhatsAppEntity whatsAppEntity);

    void updateConversationOfUserWhatsApp(String user, String conversation);

    void updateLastMessageWhatsApp(String from, String lastMessage);

    void deleteWhatsAppTable();
}
