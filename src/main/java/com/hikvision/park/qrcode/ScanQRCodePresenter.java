/*
 * Turns a scanned code into a result for the view. handleScanResult sends the code to
 * apiClient.parseQRCode through requestSimple and branches on the returned busiType: null reports a
 * code error, 1 records an analytics label and reports coupon success, and 3 records a label and
 * looks up the lock with the same code. Any other type reports a type error. queryLockInfo is also
 * called directly by the fragment in its lock flow. These server type numbers are separate from
 * the fragment's businessType.
 */
package com.hikvision.park.qrcode;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BasePresenter;

public class ScanQRCodePresenter extends BasePresenter<ScanQRCodeView> {

    @Override
    protected void attachView(final ScanQRCodeView mvpView) {
        super.attachView(mvpView);
    }

    public void handleScanResult(final String qrCode) {
        requestSimple(apiClient.parseQRCode(qrCode), qrCodeResultBean -> {
            Integer busType = qrCodeResultBean.getBusiType();
            // Checked before the switch because switching on a null Integer would throw a
            // NullPointerException while unboxing.
            if (busType == null) {
                PLog.e("qrcode result busi type is null!");
                getAttachedView().showQRCodeError();
            } else {
                switch (busType) {
                    case 1:
                        Analytics.recordEventLabel(getContext(), "scan_type", "扫码领券");
                        getAttachedView().showCouponSuccess();
                        break;
                    case 3:
                        Analytics.recordEventLabel(getContext(), "scan_type", "扫码添加车位锁");
                        queryLockInfo(qrCode);
                        break;
                    default:
                        getAttachedView().showQRCodeTypeError();
                        break;
                }
            }
        });
    }

    /**
     * 获取车位锁信息
     */
    public void queryLockInfo(String code) {
        // Passes the fetched lock unchanged to the view, which opens the add-lock confirmation
        // page.
        requestSimple(apiClient.getLockInfoByCode(code), hikLock -> getAttachedView().showAddLockConfirm(hikLock));
    }

}
