/*
 * Sends the order detail, cancel preview and cancel requests for the booking detail screen and
 * passes each reply to the attached view.
 */
package com.hikvision.park.book.checkorder;

import com.hikvision.park.common.base.BasePresenter;

public class BookDetailCommonPresenter extends BasePresenter<BookDetailCommonView> {

    public void cancelOrder(final String orderNo, String token) {
        // After a successful cancel the detail is reloaded, so showOrderDetail sees the server's
        // new state and updates the countdown.
        requestSimple(apiClient.cancelBookOrder(orderNo, token), baseBean -> {
            getAttachedView().showCanceled();
            loadOrderDetail(orderNo);
        });
    }

    public void loadOrderDetail(String orderNo) {
        requestSimple(apiClient.getBookOrderDetailInfo(orderNo),
                orderDetail -> getAttachedView().showOrderDetail(orderDetail));
    }

    public void checkCancelable(final String orderNo) {
        requestSimple(apiClient.previewBookOrderCancel(orderNo), cancelPreviewInfo -> {
            // Only an isCancelable of 1 opens the preview; any other value shows the forbidden
            // toast.
            if (cancelPreviewInfo.getIsCancelable() == 1) {
                getAttachedView().showCancelPreview(cancelPreviewInfo);
            } else {
                getAttachedView().showCancelForbidden();
            }
        });
    }
}
