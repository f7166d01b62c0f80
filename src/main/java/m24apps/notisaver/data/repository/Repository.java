/*
 * Implements the repository contract by routing every call to one of four DAOs from the shared
 * AppDatabase: item, group, Skype and WhatsApp. Most methods pass straight through, either
 * returning the DAO's own Single or running its write immediately on the calling thread. The Skype
 * and WhatsApp loaders instead wrap synchronous DAO reads in Observable.fromCallable, so those
 * queries run only once a subscriber arrives. The item DAO handles Skype and WhatsApp deletions
 * keyed by package name, alongside the two dedicated chat DAOs.
 */
package m24apps.notisaver.data.repository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.data.room.entity.GroupEntity;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;

public class Repository implements IRepository {
    /**
     * Sole dependency; the DAO getter is called on every request rather than its result being
     * stored here.
     */
    public final AppDatabase mDatabase;

    public Repository(final AppDatabase database) {
        mDatabase = database;
    }


    @Override
    public void deleteGroupByName(String groupName) {
        // Like every void method in this class, it calls the DAO synchronously, so the caller
        // decides which thread carries the database work.
        mDatabase.getGroupDao().deleteGroupByGroupName(groupName);
    }

    @Override
    public void deleteWhatsAppOrSkypeUserWithName(String userName, String packageName) {
        // Goes through the generic item DAO, not the Skype or WhatsApp DAO, and filters by package
        // name.
        mDatabase.getItemDao().deleteWhatsAppOrSkypeUserWithName(userName, packageName);
    }

    @Override
    public void deleteWhatsAppOrSkypeConversationWithTitle(String title, String packageName) {
        mDatabase.getItemDao().deleteWhatsAppOrSkypeConversationWithTitle(title, packageName);
    }

    @Override
    public void persistNotification(ItemEntity itemEntity) {
        mDatabase.getItemDao().insertNewNotification(itemEntity);
    }

    @Override
    public Single<List<ItemEntity>> fetchAllNotifications() {
        // The DAO supplies the Single as is, so when and where the query runs depends on how that
        // DAO builds it.
        return mDatabase.getItemDao().fetchAllNotifications();
    }

    @Override
    public Single<List<ItemEntity>> fetchallNotificationByPackageName(String packageName) {
        return mDatabase.getItemDao().fetchallNotificationByPackageName(packageName);
    }

    @Override
    public Single<List<GroupEntity>> fetchAllGroups() {
        return mDatabase.getGroupDao().fetchAllGroups();
    }

    @Override
    public Single<GroupEntity> getGroupByGroupID(String groupid) {
        return mDatabase.getGroupDao().getGroupByGroupID(groupid);
    }

    @Override
    public void insertGroups(GroupEntity groupEntity) {
        mDatabase.getGroupDao().insertGroup(groupEntity);
    }

    @Override
    public void updateGroupItemsByGroupName(String itemsListInJsonString, String groupName) {
        // The JSON string is stored unchanged, with no parsing or validation at this layer.
        mDatabase.getGroupDao().updateGroupItemsByGroupName(itemsListInJsonString, groupName);
    }

    @Override
    public void clearAllNotifications() {
        // Delegates to the item DAO's deleteTable, unlike deleteNotificationForPackage, which
        // passes a package filter.
        mDatabase.getItemDao().deleteTable();
    }

    @Override
    public List<ItemEntity> getAllNotifications() {
        return mDatabase.getItemDao().getAllNotifications();
    }

    @Override
    public void deleteGroup(String groupid) {
        mDatabase.getGroupDao().deleteGroup(groupid);
    }

    @Override
    public void updateNewNotificationStatus(boolean status, String packageName) {
        // Sets the same status flag for the given package name in a single DAO call.
        mDatabase.getItemDao().updateNewNotificationStatus(status, packageName);
    }

    @Override
    public Single<String> fetchAppsOfGroupsByGroupName(String currentGroupname) {
        return mDatabase.getGroupDao().fetchAppsOfGroupsByGroupName(currentGroupname);
    }

    @Override
    public void deleteNotificationForPackage(String packageName) {
        mDatabase.getItemDao().deleteNotificationForPackage(packageName);
    }

    @Override
    public Single<Integer> getGroupRowCount() {
        return mDatabase.getGroupDao().getRowCount();
    }

    @Override
    public void insertNotificationSkype(SkypeEntity skypeEntity) {
        mDatabase.getSkypeDao().insertMessage(skypeEntity);
    }

    @Override
    public void updateLastMessageSkype(String lastMessage, String name) {
        mDatabase.getSkypeDao().updateLastMessageSkype(lastMessage, name);
    }

    @Override
    public void updateConversationOfUserSkype(String conversation, String name) {
        // Maps to updateConversationsSkype; the name identifies the chat whose stored conversation
        // string is replaced.
        mDatabase.getSkypeDao().updateConversationsSkype(conversation, name);
    }

    @Override
    public Observable<String> loadAllChatsOfUserSkype(String user) {
        // fromCallable defers the query until subscription and repeats it for each subscriber,
        // then emits one String and completes. In RxJava 2, a null from the DAO arrives as an
        // error rather than as an empty stream.
        return Observable.fromCallable(() -> mDatabase.getSkypeDao().allConversationsOfUserSkype(user));
    }

    @Override
    public Observable<List<SkypeEntity>> loadChatRoomSkype() {
        // Same deferred pattern, emitting the whole chat-room list as a single item.
        return Observable.fromCallable(() -> mDatabase.getSkypeDao().fetchChatRoomsSkype());
    }

    @Override
    public Observable<SkypeEntity> loadChatOfUserSkype(String user) {
        return Observable.fromCallable(() -> mDatabase.getSkypeDao().fetchChatsOfUserSkype(user));
    }

    @Override
    public void deleteUserSkype(String user) {
        mDatabase.getSkypeDao().deleteUserSkype(user);
    }

    @Override
    public void deleteSkypeTable() {
        // Clears Skype data through its own DAO, separate from the item table that
        // clearAllNotifications empties.
        mDatabase.getSkypeDao().deleteSkypeTable();
    }

    @Override
    public Observable<List<WhatsAppEntity>> loadChatRoomWhatsApp() {
        // Mirrors loadChatRoomSkype, but reads through the WhatsApp DAO, whose method names carry
        // no platform suffix.
        return Observable.fromCallable(() -> mDatabase.getWhatsAppDao().fetchChatRooms());
    }

    @Override
    public Observable<String> loadAllChatsOfUserWhatsApp(String user) {
        return Observable.fromCallable(() -> mDatabase.getWhatsAppDao().allConversationsOfUser(user));
    }

    @Override
    public Observable<WhatsAppEntity> loadChatOfUserWhatsApp(String user) {
        // Emits the one entity for this user, or fails if the DAO returns null.
        return Observable.fromCallable(() -> mDatabase.getWhatsAppDao().fetchChatsOfUser(user));
    }

    @Override
    public void deleteUserWhatsApp(String user) {
        mDatabase.getWhatsAppDao().deleteUser(user);
    }

    @Override
    public void insertNotificationWhatsApp(WhatsAppEntity whatsAppEntity) {
        mDatabase.getWhatsAppDao().insertMessage(whatsAppEntity);
    }

    @Override
    public void updateConversationOfUserWhatsApp(String conversation, String user) {
        // Argument order is conversation then user, matching the DAO call; a swap compiles
        // silently because both are Strings.
        mDatabase.getWhatsAppDao().updateConversations(conversation, user);
    }

    @Override
    public void updateLastMessageWhatsApp(String lastMessage, String user) {
        mDatabase.getWhatsAppDao().updateLastMessage(lastMessage, user);
    }

    @Override
    public void deleteWhatsAppTable() {
        mDatabase.getWhatsAppDao().deleteWhatsAppTable();
    }
}
