/*
 * Callbacks for a paged booking order list: first page, appended page, end of list.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;

import java.util.List;

interface BookOrderListView {

    void showOrders(List<BookOrderInfo> orders);

    void showNoMoreOrders();

    void onMoreOrdersLoaded();
}
