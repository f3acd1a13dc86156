/*
 * Presenter for the parking-detail screen. loadDetail fetches a parking by id, caches it in
 * parkingInfo and hands it to the view, and every other action reads that cache. Until the fetch's
 * callback has run, parkingInfo is null, and navigate, share, openMap, startParking, book and
 * toggleCollection do nothing beyond a login prompt or a log line. toggleCollection picks add or
 * cancel from the cached flag and changes that flag only inside the request's callback, so the
 * cache and the view change together.
 */
package com.hikvision.park.detail;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DetailPresenter extends BasePresenter<DetailView> {

    private Long parkingId;
    private ParkingInfo parkingInfo;

    @Override
    protected void attachView(DetailView view) {
        super.attachView(view);
    }

    public void toggleCollection() {
        if (!hasToken()) {
            getAttachedBaseView().navigateToLogin();
            return;
        }
        if (parkingInfo == null) {
            return;
        }
        // Both branches only build the request and its callback; the single requestSimple call at
        // the end sends whichever one was chosen.
        Single<BaseBean> observable;
        Consumer<BaseBean> consumer;
        // A flag of 0 means not collected and leads to adding; any other value, not only 1, leads
        // to cancelling.
        if (parkingInfo.getIsCollected() == 0) {
            Analytics.recordEventLabel(getContext(), "collection_action", "收藏");
            observable = apiClient.collectParkingLot(parkingId);
            consumer = bean -> {
                parkingInfo.setIsCollected(1);
                getAttachedView().showCollected();
            };
        } else {
            Analytics.recordEventLabel(getContext(), "collection_action", "取消收藏");
            observable = apiClient.closeParkingLotCollection(parkingId);
            consumer = bean -> {
                parkingInfo.setIsCollected(0);
                getAttachedView().showUncollected();
            };
        }
        requestSimple(observable, consumer);
    }

    public void loadDetail(Long parkingId) {
        // Stored before the request is sent, so toggleCollection and share use this id even if the
        // fetch never succeeds.
        this.parkingId = parkingId;
        requestSimple(apiClient.getParkingDetailInfo(parkingId).delay(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), info -> {
            parkingInfo = info;
            getAttachedView().showParkingInfo(parkingInfo);
        });
    }

    public void navigate() {
        if (parkingInfo == null) {
            return;
        }
        // Latitude and longitude are cached as strings and parsed here with Double.valueOf, which
        // throws on a null or non-numeric value.
        getAttachedView().navigateTo(Double.valueOf(parkingInfo.getLatitude()),
                Double.valueOf(parkingInfo.getLongitude()));
    }

    public void startParking() {
        if (!checkOperating()) {
            return;
        }
        getAttachedView().showParkingStart(parkingInfo);
    }

    public void book() {
        if (!checkOperating()) {
            return;
        }
        getAttachedView().showBooking(parkingInfo);
    }

    public void share() {
        if (parkingInfo == null) {
            return;
        }
        getAttachedView().shareParking(parkingId, parkingInfo.getParkingName());
    }

    public void openMap() {
        if (parkingInfo == null) {
            return;
        }
        getAttachedView().openMapApp(parkingInfo.getParkingName(), parkingInfo.getLatitude(), parkingInfo.getLongitude());
    }

    /**
     * Shared gate for startParking and book. A missing detail only writes a log line and gives the
     * user no feedback, while a loaded parking whose isOperating is anything but 1 makes the view
     * show the not-operating state.
     */
    private boolean checkOperating() {
        if (parkingInfo == null) {
            PLog.e("Park detail info is null");
            return false;
        }
        if (parkingInfo.getIsOperating() != 1) {
            getAttachedView().showNotOperating();
            return false;
        }
        return true;
    }

}
