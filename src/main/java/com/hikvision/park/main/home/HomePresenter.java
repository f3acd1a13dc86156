/*
 * Loads the data for the home page and pushes each result to the attached HomeView. On attach it
 * fetches the app config if the session has none. Adverts are loaded for the located city and are
 * reloaded when a "city_located" event arrives. Book orders and park records are fetched whole,
 * then filtered. Park records are split into in-use (park state 1) and finished (park state 2).
 * The lists are kept in fields, so later loads refill them in place and onAdvertClick can index
 * into the latest advert list.
 */
package com.hikvision.park.main.home;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.UserSession;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.datong.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面 Presenter，主页面加载内容如下：
 * <ul>
 * <li>广告信息</li>
 * <li>预约车位</li>
 * <li>停车记录</li>
 * </ul>
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Stays null until the first advert response. onAdvertClick checks for null, so a click before
     * that does nothing.
     */
    private List<AdvertisingInfo> advertisements = null;
    /**
     * Created on the first non-empty book-order result, then cleared and refilled, so
     * showBookOrders gets the same list object each time.
     */
    private List<BookOrderInfo> bookOrders;
    /**
     * Assigned only when a load finds two or more in-use records. With zero or one it stays null,
     * and the next load takes the first branch in loadParkRecords again.
     */
    private List<ParkRecordInfo> parkingRecords;
    /**
     * Assigned on the first load that finds finished records. After that it is cleared and
     * refilled in place.
     */
    private List<ParkRecordInfo> completedRecords;

    public HomePresenter(LifecycleOwner lifecycleOwner) {
        // The observer is bound to the given lifecycle owner. NearbyParksFragment posts this event
        // the first time it resolves a city, so the adverts reload for that city instead of the
        // nationwide fallback.
        LiveEventBus.get("city_located", String.class)
                .observe(lifecycleOwner, s -> loadAdvertisements());
    }

    /**
     * 过滤出停车中的记录
     */
    private List<ParkRecordInfo> filterInUseRecords(List<ParkRecordInfo> records) {
        List<ParkRecordInfo> result = new ArrayList<>();
        if (records != null) {
            // Records whose park state is neither 1 nor 2 end up in neither filtered list. A null
            // input gives an empty list.
            for (ParkRecordInfo record : records) {
                // 是停车中的记录
                if (record.getParkState() == 1) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    /**
     * 过滤出已完成的记录
     */
    private List<ParkRecordInfo> filterFinishedRecords(List<ParkRecordInfo> records) {
        List<ParkRecordInfo> result = new ArrayList<>();
        if (records != null) {
            for (ParkRecordInfo record : records) {
                // 是已结束的记录
                if (record.getParkState() == 2) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    public void loadAppConfig() {
        // The config is stored on the UserSession, which attachView checks to decide whether this
        // call is needed.
        requestSimple(apiClient.getAppConfig(), r ->
                UserSession.getInstance(getContext()).setAppConfigInfo(r));
    }

    public void handleParkAction(boolean isPark) {
        // When isPark is false, only the registration status is passed on. When it is true, a
        // status of 1 opens the parking-in-progress view keyed by unique id, park id and record
        // id. Any other status shows either the affordable prompt (isAffordable 1) or the preset
        // amount.
        requestWithLoading(apiClient.getRegisteredBerthInfo(), false, r -> {
            if (isPark) {
                if (r.getRegisterStatus() == 1) {

                    Analytics.recordEventLabel(getContext(), "bill_details_parking", "首页正在停车入口");
                    getAttachedView().showParkingInProgress(r.getUniqueId(), r.getParkId(), r.getRecordId());
                } else {
                    if (r.getIsAffordable().intValue() == 1) {
                        getAttachedView().showAffordable();
                    } else {
                        getAttachedView().showPresetAmount(r.getPresetAmount()); // 预付费用
                    }
                }
            } else {
                getAttachedView().showRegisterStatus(r.getRegisterStatus());
            }
        });
    }

    @Override
    protected void attachView(HomeView view) {
        super.attachView(view);
        // Once a config has been stored, later attaches skip the request.
        if (null == UserSession.getInstance(getContext()).getAppConfigInfo()) {
            // 尚无应用配置时加载
            loadAppConfig();
        }
    }

    /**
     * 打开广告跳转页
     */
    public void onAdvertClick(int position) {
        // A null list or an out-of-range position is ignored. An advert with no URL is not opened.
        if (null != advertisements && advertisements.size() > position) {
            AdvertisingInfo info = advertisements.get(position);
            if (!TextUtils.isEmpty(info.getAdvertUrl())) {
                getAttachedView().openAdvertisement(info);
            }
        }
    }

    /**
     * 获取广告信息
     */
    public void loadAdvertisements() {
        UserSession session = UserSession.getInstance(getContext());
        String cityName = session.getLocateCity();
        // 未定位时取全国
        if (TextUtils.isEmpty(cityName)) {
            cityName = getContext().getString(R.string.whole_nation);
        }
        requestWithLoading(apiClient.getAdvertisingList(cityName), false, result -> {
            // The list is stored even when it is null or empty, so the guards in onAdvertClick
            // also cover a response that had no adverts.
            advertisements = result.getList();
            if (advertisements != null && advertisements.size() > 0) {
                getAttachedView().showAdvertisements(advertisements);
            } else {
                getAttachedView().showNoAdvertisements();
            }
        });
    }

    /**
     * 加载预约车位
     */
    public void loadBookOrders() {
        requestWithLoading(apiClient.getBookOrderList(0, Integer.MAX_VALUE, 1), false, result -> {
            // A null list from the response is replaced by an empty one, so the filtering below
            // runs the same way in both cases.
            List<BookOrderInfo> list = result.getList() != null ? result.getList() : new ArrayList<>();
            // The loop runs over a copy because removing from the list being iterated by for-each
            // would throw ConcurrentModificationException.
            List<BookOrderInfo> copy = new ArrayList<>();
            copy.addAll(list);
            // 去掉停车状态为 1 的预约
            for (BookOrderInfo info : copy) {
                if (info.getParkState() == 1) {
                    // This removes from the response's own list when it was non-null. Only the
                    // orders left afterwards decide which view method is called.
                    list.remove(info);
                }
            }
            if (!list.isEmpty()) {
                if (bookOrders == null) {
                    bookOrders = new ArrayList<>();
                } else {
                    bookOrders.clear();
                }
                bookOrders.addAll(list);
                getAttachedView().showBookOrders(bookOrders);
            } else {
                getAttachedView().showNoBookOrders();
            }
        });
    }

    /**
     * 加载停车记录
     */
    public void loadParkRecords() {
        // 一次性获取所有停车记录，后续解析分离停车中和已结束的记录
        requestWithLoading(apiClient.getParkRecordList(4, 0, Integer.MAX_VALUE), false, result -> {
            // Example with states [1, 2, 2] on a first load: one in-use record goes to
            // showSingleParkRecord and parkingRecords stays null. Two finished records are stored
            // in completedRecords and shown.
            List<ParkRecordInfo> list = result.getList();
            if (parkingRecords == null) {
                List<ParkRecordInfo> recordInUse = filterInUseRecords(list);
                if (!recordInUse.isEmpty()) {
                    // 仅有一条，直接显示停车中
                    if (recordInUse.size() == 1) {
                        getAttachedView().showSingleParkRecord(recordInUse.get(0));
                    } else {
                        // This is the only place the in-use field is assigned, and only for two or
                        // more records.
                        parkingRecords = recordInUse;
                        getAttachedView().showParkingRecords(parkingRecords);
                    }
                } else {
                    getAttachedView().showNoInUseRecords();
                }
            } else {
                // The list is refilled in place rather than replaced, so the list object given
                // earlier to showParkingRecords keeps its identity. If only one record remains,
                // the field still holds it, and later loads keep using this branch.
                parkingRecords.clear();
                List<ParkRecordInfo> recordInUse = filterInUseRecords(list);
                parkingRecords.addAll(recordInUse);
                if (!parkingRecords.isEmpty()) {
                    // 仅有一条，直接显示停车中
                    if (parkingRecords.size() == 1) {
                        getAttachedView().showSingleParkRecord(parkingRecords.get(0));
                    } else {
                        // 多条记录时刷新已展示的列表
                        getAttachedView().hasToken();
                    }
                } else {
                    getAttachedView().showNoInUseRecords();
                }
            }
            // On a load where the field is still null and no finished records are found, the
            // lambda returns without calling either completed-records view method. This repeats on
            // every load until finished records appear. After that, an empty refill calls
            // showNoCompletedRecords.
            if (completedRecords == null) {
                List<ParkRecordInfo> recordFinished = filterFinishedRecords(list);
                if (!recordFinished.isEmpty()) {
                    completedRecords = recordFinished;
                } else {
                    return;
                }
            } else {
                completedRecords.clear();
                List<ParkRecordInfo> recordFinished = filterFinishedRecords(list);
                completedRecords.addAll(recordFinished);
                if (completedRecords.isEmpty()) {
                    getAttachedView().showNoCompletedRecords();
                    return;
                }
            }
            // Reached only when completedRecords is non-empty.
            getAttachedView().showCompletedRecords(completedRecords);
        });
    }
}
