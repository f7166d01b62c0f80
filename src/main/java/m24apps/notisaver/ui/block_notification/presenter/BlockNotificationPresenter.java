/*
 * Presents the notification-blocking screen's data: each method reads from or deletes through the
 * repository, then reports to the view. Reads run on the io scheduler and deliver on the main
 * thread through SingleObserver callbacks whose onSubscribe and onError do nothing, so a failed
 * read leaves the view untouched. Both delete methods end by calling prepareNotificationData,
 * which regroups all stored notifications by package and hands the view one list per package,
 * newest package first. fetchGroupAppsList separately builds a map from group id to that group's
 * checked apps.
 */
package m24apps.notisaver.ui.block_notification.presenter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.room.entity.GroupEntity;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.ui.block_notification.contracts.BlockNotificationContracts;
import m24apps.notisaver.ui.manage_groups.model.GroupList;
import m24apps.notisaver.utils.Constants;

public class BlockNotificationPresenter implements BlockNotificationContracts.Presenter {
    public static final String TAG = BlockNotificationPresenter.class.getName();
    public final BlockNotificationContracts.View mView;
    public final IRepository iRepository;

    public BlockNotificationPresenter(BlockNotificationContracts.View mView, IRepository iRepository) {
        this.mView = mView;
        this.iRepository = iRepository;
    }

    @Override
    public void checkIfAnyNotificationIsSaved() {

        // Only picks which view callback to fire: an empty table calls dbIsEmpty, and any stored
        // row calls showDeletePrompt. The fetched rows are not kept.
        iRepository.fetchAllNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ItemEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<ItemEntity> itemEntityList) {
                        if (itemEntityList.size() == 0) {
                            mView.dbIsEmpty();
                        } else {
                            mView.showDeletePrompt();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void clearAllNotifications() {
        // Empties the general notification store and both app-specific tables, then reloads so the
        // view shows the emptied list.
        iRepository.clearAllNotifications();
        iRepository.deleteWhatsAppTable();
        iRepository.deleteSkypeTable();
        prepareNotificationData();
    }

    @Override
    public void deleteNotificationForPackage(String packageName) {
        System.out.println("AllNotificationPresenter.deleteNotificationForPackage :: " + packageName);

        // The package's rows are removed from the general store first. WhatsApp and Skype also
        // have their own tables, matched here case-insensitively, so deleting either package also
        // drops its whole table. A null packageName throws at equalsIgnoreCase after the first
        // delete has been requested.
        iRepository.deleteNotificationForPackage(packageName);
        if (packageName.equalsIgnoreCase("com.whatsapp")) {
            iRepository.deleteWhatsAppTable();
        } else if (packageName.equalsIgnoreCase("com.skype.raider")) {
            iRepository.deleteSkypeTable();
        }
        prepareNotificationData();
    }

    @Override
    public void fetchGroupAppsList() {
        iRepository.fetchAllGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<GroupEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<GroupEntity> groupEntities) {
                        // Key is the group id; the value is that group's items with isChk set.
                        // Unchecked items are dropped.
                        Map<String, List<GroupList>> groupAppList = new HashMap<>();
                        for (int i = 0; i < groupEntities.size(); i++) {
                            ArrayList<GroupList> groupItems = groupEntities.get(i).getGroupItems();
                            List<GroupList> tempList = new ArrayList<>();
                            for (GroupList item : groupItems) {
                                if (item.isChk) {
                                    tempList.add(item);
                                }
                                // The put sits inside the item loop, so it runs once per item with
                                // the same list. A group whose item list is empty never gets a
                                // key, while a group with items but none checked maps to an empty
                                // list.
                                groupAppList.put(groupEntities.get(i).getGroupId(), tempList);

                            }
                        }
                        mView.onGroupAppListFetched(groupAppList);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void prepareNotificationData() {

        // Groups notifications by package, ordered by each package's most recent notification
        iRepository.fetchAllNotifications()
                .map(itemEntities -> {

                    // Buckets rows by package: the first notification seen for a package creates
                    // its list and later ones append, so each package keeps the repository's
                    // order.
                    Map<String, List<ItemEntity>> packageNameGroupedMap = new HashMap<>();

                    for (ItemEntity itemEntity : itemEntities) {
                        if (packageNameGroupedMap.containsKey(itemEntity.package_name)) {
                            packageNameGroupedMap.get(itemEntity.package_name).add(itemEntity);
                        } else {
                            List<ItemEntity> packageItems = new ArrayList<>();
                            packageItems.add(itemEntity);
                            packageNameGroupedMap.put(itemEntity.package_name, packageItems);
                        }
                    }
                    List<ItemEntity> userLastNotiList = new ArrayList<>();
                    for (Map.Entry<String, List<ItemEntity>> entry : packageNameGroupedMap.entrySet()) {

                        // One representative per package, chosen by
                        // Constants.getMostRecentItemEntity, decides the order of packages.
                        userLastNotiList.add(Constants.getMostRecentItemEntity(entry.getValue()));
                    }
                    // Sorts in descending numeric time. If package A's latest is 1700 and B's is
                    // 1800, compare(A,B) returns 1, so B comes first. A time that does not parse
                    // as a long throws here; the chain then ends in the empty onError and the
                    // view's list stays unchanged.
                    Collections.sort(userLastNotiList, (ItemEntity t1, ItemEntity t2) -> {
                        Long p1 = Long.parseLong(t1.time);
                        Long p2 = Long.parseLong(t2.time);
                        return p2.compareTo(p1);
                    });

                    List<List<ItemEntity>> allNotificationList = new ArrayList<>();

                    for (ItemEntity item : userLastNotiList) {
                        // Maps each representative back to its full bucket, so the outer list
                        // follows the sorted package order.
                        allNotificationList.add(packageNameGroupedMap.get(item.package_name));
                    }
                    return allNotificationList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<List<ItemEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<List<ItemEntity>> itemEntityList) {
                        // Delivered on the main thread, so the view can update its list directly.
                        mView.updateList(itemEntityList);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    @Override
    public void onCleared() {

    }

    /**
     * Compares two lists pair by pair by their time strings as text, and the first differing pair
     * decides. If one list is a prefix of the other, the shorter sorts first. Example: ["5"]
     * against ["40"] is positive because '5' follows '4' as text.
     */
    public class TimeComporator implements Comparator<List<ItemEntity>> {
        @Override
        public int compare(List<ItemEntity> o1, List<ItemEntity> o2) {
            for (int i = 0; i < Math.min(o1.size(), o2.size()); i++) {
                int val = o1.get(i).time.compareTo(o2.get(i).time);
                if (val != 0) {
                    return val;
                }
            }
            return Integer.compare(o1.size(), o2.size());
        }
    }
}
