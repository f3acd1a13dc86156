/*
 * The screen contract the record-detail presenter calls back into. It covers record and fee
 * display, fee-change outcomes after a refresh, payment and coupon entry points, and adverts.
 */
package com.hikvision.park.park;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

interface RecordDetailView {

    void showRecord(ParkRecordInfo info);

    /**
     * The presenter passes show as true only when payment is supported and the amount left is
     * above zero. feeDiff receives that amount.
     */
    void showPayButton(boolean show, int feeDiff);

    void showFeeError(String text);

    void openCouponChooser(String plateNo, Long parkId, Integer busiType, String couponCode, Integer parkTime, int shouldPayLeft);

    void showPaidAll(ParkRecordInfo record);

    void onOrderCreated(ParkRecordInfo info, String orderNo);

    /**
     * 隐藏失败重试布局
     */
    void hideRefreshView();

    void showSameFee(ParkRecordInfo info, Integer shouldPayLeft);

    void showFeeChanged(ParkRecordInfo info, Integer shouldPayLeft);

    void showPaymentState(boolean supportPayment, int shouldPayLeft);

    void openAdvert(AdvertisingInfo info);

    void showAdverts(List<AdvertisingInfo> adverts);
}
