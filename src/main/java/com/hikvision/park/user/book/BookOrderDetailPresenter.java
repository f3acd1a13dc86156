/*
 * Loads one booking order by id and caches the id and the order. The cached id lets the order be
 * reloaded, and the cached order supplies coordinates for navigation, which needs a completed
 * load.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

public class BookOrderDetailPresenter extends BasePresenter<BookOrderDetailView> {

    private BookOrderInfo orderInfo;
    private String orderId;

    public void loadOrder(String orderId) {
        this.orderId = orderId;
        // The order is stored before it is shown, so navigateToOrderLocation can read it once this
        // callback has run.
        requestSimple(apiClient.getBookOrderDetailInfo(orderId), (bookOrderInfo) -> {
            orderInfo = bookOrderInfo;
            getAttachedView().showOrder(bookOrderInfo);
        });
    }

    public void reloadOrder() {
        loadOrder(orderId);
    }

    public void navigateToOrderLocation() {
        double lng, lat;
        // A null order, from no completed load, or a null or non-numeric coordinate falls into the
        // catch, so the view gets an error and no route.
        try {
            lng = Double.valueOf(orderInfo.getLongitude());
            lat = Double.valueOf(orderInfo.getLatitude());
        } catch (NumberFormatException | NullPointerException e) {
            PLog.e(e);
            getAttachedView().showLocationError();
            return;
        }
        // 进入地图导航到停车场
        getAttachedView().showRoute(0.0d, 0.0d, lng, lat);
    }
}
