/*
 * Implements the detail contract with RxJava. The repository's Single of entries is sorted on an
 * IO thread and then delivered on the main thread to the view given at construction. Each call
 * starts its own independent load, and nothing is cached between calls.
 */
package m24apps.notisaver.ui.notification_detail.presenter;

import java.util.Collections;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.ui.notification_detail.contracts.NotificationDetailsContracts;

/**
 * Loads one package's saved notifications, newest first.
 */
public class NotificationDetailPresenter implements NotificationDetailsContracts.Presenter {
    public final NotificationDetailsContracts.View mView;
    public final IRepository iRepository;

    public NotificationDetailPresenter(NotificationDetailsContracts.View mView, IRepository iRepository) {
        this.mView = mView;
        this.iRepository = iRepository;
    }

    @Override
    public void loadAllNotificationsFor(String packageName, boolean shouldFinish) {
        iRepository.fetchallNotificationByPackageName(packageName)
                .map(itemEntities -> {
                    // Sorts the repository's list in place, newest time first, parsing each
                    // string: times "300", "100", "200" end up as 300, 200, 100. A null or
                    // non-numeric time fails the Single, so onError runs and the view gets no
                    // call.
                    Collections.sort(itemEntities, (t1, t2) -> Long.compare(Long.parseLong(t2.time), Long.parseLong(t1.time)));
                    return itemEntities;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ItemEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<ItemEntity> itemEntities) {
                        // Runs on the main thread because of observeOn, so the view may update its
                        // widgets directly.
                        mView.onNotificationsLoaded(itemEntities, shouldFinish);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onCleared() {

    }
}
