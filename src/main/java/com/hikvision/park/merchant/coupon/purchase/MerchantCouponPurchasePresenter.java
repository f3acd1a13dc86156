/*
 * Fetches purchase info for a batch and passes its purchasable quantity to the view's
 * showRemainingQty.
 */
package com.hikvision.park.merchant.coupon.purchase;

import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponPurchasePresenter extends BasePresenter<MerchantCouponPurchaseView> {

    public void loadRemainingQty(int batchId) {
        requestSimple(apiClient.getMerchantCouponPurchaseInfo(batchId),
                data -> getAttachedView().showRemainingQty(data.getPurchaseableQty()));
    }

}
