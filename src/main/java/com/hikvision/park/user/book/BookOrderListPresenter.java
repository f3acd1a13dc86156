package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookOrderListPresenter extends BasePresenter<BookOrderListView> {

    private static final Integer pageSize = 20;
    private List<BookOrderInfo> orders = new ArrayList<>();
    /**
     * 1 means the server reported another page; any other value stops paging.
     */
    private Integer hasNextPage = 0;

    @Override
    protected void attachView(BookOrderListView view) {
        super.attachView(view);
        // Attaching always starts from the first page, lastId 0.
        loadOrders(0, pageSize);
    }

    public void loadOrders(Integer lastId, int size) {
        requestSimple(apiClient.getBookOrderList(lastId, size, 0), (pageResult -> {
            hasNextPage = pageResult.getHasNextPage();
            // lastId 0 marks a fresh load: the list is replaced and rebound; otherwise the page is
            // appended to the same list, unless the list no longer ends at lastId because that
            // page was already appended.
            if (lastId == 0) {
                orders.clear();
                orders.addAll(pageResult.getList());
                getAttachedView().showOrders(orders);
            } else if (!orders.isEmpty() && lastId.equals(orders.get(orders.size() - 1).getOrderId())) {
                orders.addAll(pageResult.getList());
                getAttachedView().onMoreOrdersLoaded();
            }
        }));
    }

    public void loadMoreOrders() {
        if (hasNextPage == 1) {
            // The last order's id is the paging cursor, so orders must stay in server order; an
            // empty list with hasNextPage 1 would throw here.
            loadOrders(orders.get(orders.size() - 1).getOrderId(), pageSize);
        } else {
            getAttachedView().showNoMoreOrders();
        }
    }
}
