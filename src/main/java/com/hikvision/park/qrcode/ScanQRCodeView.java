/*
 * Callbacks the presenter uses to report a scan's outcome: wrong code type, invalid code, coupon
 * issued, or a lock to confirm.
 */
package com.hikvision.park.qrcode;

import com.cloud.api.bean.HikLock;

public interface ScanQRCodeView {

    /**
     * 二维码类型不对
     */
    void showQRCodeTypeError();

    /**
     * 二维码错误
     */
    void showQRCodeError();

    /**
     * 显示领券成功
     */
    void showCouponSuccess();

    /**
     * 车位锁扫码回调，跳转添加车位锁确认页面
     */
    void showAddLockConfirm(final HikLock hikLock);

}
