/*
 * Callbacks the detail presenter uses to report a cancel, a refused or previewable cancel, and
 * freshly loaded order detail.
 */
package com.hikvision.park.book.checkorder;

import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;

interface BookDetailCommonView {
    void showCanceled();

    void showCancelForbidden();

    void showCancelPreview(BookOrderCancelPreviewInfo cancelPreviewInfo);

    void showOrderDetail(BookOrderInfo orderDetail);
}
