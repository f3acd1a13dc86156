/*
 * Fetches a bag order's detail and flattens it into one list for the view, with parking lots first
 * and purchase records after. When there are no records, a blank record stands in so the record
 * section always has a row.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BagRecord;
import com.cloud.api.bean.BaseBean;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BagDetailPresenter extends BasePresenter<BagDetailView> {

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void attachView(BagDetailView view) {
        super.attachView(view);
    }

    public void loadDetail(Integer bagType, String bagId) {
        requestSimple(apiClient.getBagOrderDetail(bagType, bagId), orderDetail -> {
            // Copies the parking list into a new ArrayList, so appending records leaves the
            // response's own list untouched.
            List<BaseBean> orderDetailArray = new ArrayList<BaseBean>(orderDetail.getParkingInfos());

            if (orderDetail.getBagRecords() != null && !orderDetail.getBagRecords().isEmpty()) {
                orderDetailArray.addAll(orderDetail.getBagRecords());
            } else {
                // An empty record without order number is shown as the private-order tip
                orderDetailArray.add(new BagRecord());
            }

            getAttachedView().showDetails(orderDetailArray);
        });
    }
}
