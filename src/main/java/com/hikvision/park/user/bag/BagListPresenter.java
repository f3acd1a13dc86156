/*
 * Loads bags, previews their cancellation and cancels them on behalf of BagListView. Each type
 * keeps one list that is cleared and refilled on every load and passed to the view each time, so
 * the view's adapter sees the new content.
 */
package com.hikvision.park.user.bag;

import com.cloud.api.bean.BagOrderInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BagListPresenter extends BasePresenter<BagListView> {

    /**
     * Last requested type, so a successful cancel reloads the list the user was looking at.
     */
    private int bagType;
    private List<BagOrderInfo> monthCardBags = new ArrayList<>();
    private List<BagOrderInfo> timeCardBags = new ArrayList<>();

    /**
     * 加载套餐列表
     */
    public void loadBags(int bagType) {
        this.bagType = bagType;
        // The callback branches on the parameter, not the field, so overlapping loads each fill
        // their own list; any type other than 1 fills the time-card list.
        requestSimple(apiClient.getBagOrderList(bagType),
                bagOrderInfoPageResult -> {
                    if (bagType == 1) {
                        monthCardBags.clear();
                        monthCardBags.addAll(bagOrderInfoPageResult.getList());
                        for (BagOrderInfo bagOrderInfo : monthCardBags) {
                            // Each order is stamped with the requested type, which later goes into
                            // the vehicle-admin and rebag extras.
                            bagOrderInfo.setBagType(bagType);
                        }
                        getAttachedView().showMonthCardList(monthCardBags);
                    } else {
                        timeCardBags.clear();
                        timeCardBags.addAll(bagOrderInfoPageResult.getList());
                        for (BagOrderInfo bagOrderInfo : timeCardBags) {
                            bagOrderInfo.setBagType(bagType);
                        }
                        getAttachedView().showTimeCardList(timeCardBags);
                    }
                });

    }

    /**
     * 申请套餐退款
     */
    public void cancelBag(String bagId, Long parkId, String cancelTime) {
        requestSimple(apiClient.cancelBagOrder(bagId, parkId, cancelTime), baseBean -> {
            getAttachedView().showCancelSuccess();
            loadBags(bagType);
        });
    }

    public void previewCancel(BagOrderInfo bagOrderInfo) {
        requestSimple(apiClient.previewBagOrderCancel(bagOrderInfo.getBagId(),
                bagOrderInfo.getParkingInfos().get(0).getParkId()),
                bagOrderCancelPreviewInfo -> {
                    // A null isCancelable counts as not cancelable and shows the failure message.
                    if (bagOrderCancelPreviewInfo.getIsCancelable() != null
                            && bagOrderCancelPreviewInfo.getIsCancelable() == 1) {
                        getAttachedView().showCancelPreview(bagOrderCancelPreviewInfo, bagOrderInfo);
                    } else {
                        getAttachedView().showCancelFailed();
                    }
                });
    }
}
