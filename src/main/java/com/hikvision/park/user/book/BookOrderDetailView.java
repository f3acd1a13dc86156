/*
 * Callbacks for an order detail screen: show the order, report bad coordinates, draw a route.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;

interface BookOrderDetailView {

    void showOrder(BookOrderInfo bookOrder);

    void showLocationError();

    void showRoute(double fromLongitude, double fromLatitude, double toLongitude, double toLatitude);
}
