package com.hikvision.park.main.home;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

/**
 * 主页面 View 接口
 */
public interface HomeView {

    /**
     * 展示停车中的记录
     */
    void showParkingRecords(List<ParkRecordInfo> parkingRecords);

    /**
     * 费用可支付时的提示
     */
    void showAffordable();

    /**
     * 展示正在停车弹窗
     */
    void showParkingInProgress(String parkingNo, Long parkId, Long recordId);

    /**
     * 展示预约车位
     */
    void showBookOrders(List<BookOrderInfo> bookOrders);

    /**
     * 没有已结束的记录
     */
    void showNoCompletedRecords();

    /**
     * 展示已结束的停车记录
     */
    void showCompletedRecords(List<ParkRecordInfo> completedRecords);

    /**
     * 没有预约车位
     */
    void showNoBookOrders();

    /**
     * 没有广告信息
     */
    void showNoAdvertisements();

    /**
     * 展示进场登记状态
     */
    void showRegisterStatus(Integer registerStatus);

    /**
     * 展示车辆预交费用
     */
    void showPresetAmount(Integer presetAmount);

    /**
     * 打开广告页面
     */
    void openAdvertisement(AdvertisingInfo info);

    /**
     * 没有停车中的停车记录
     */
    void showNoInUseRecords();

    /**
     * 展现广告信息
     */
    void showAdvertisements(List<AdvertisingInfo> advertisements);

    /**
     * 只有一条停车记录
     */
    void showSingleParkRecord(ParkRecordInfo parkingRecord);

    /**
     * 停车中的记录有多条，刷新已展示的列表
     */
    void hasToken();
}
