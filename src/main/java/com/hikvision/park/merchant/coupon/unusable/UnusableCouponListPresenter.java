/*
 * Loads unusable merchant coupon batches page by page and keeps them in one list shared with the
 * view. The first response creates the list and hands it to showCoupons. Later responses replace
 * its contents for page 0 or append to it, then ask the view to refresh. loadNextPage uses the
 * last loaded batch id as the cursor for the next request, or shows the server's constraint text
 * when no further page exists.
 */
package com.hikvision.park.merchant.coupon.unusable;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UnusableCouponListPresenter extends BasePresenter<UnusableCouponListView> {

    private List<MerchantCoupon> coupons;

    private String constraintDesc;

    /**
     * 1 means the last response reported another page. The field starts at 0 until a response
     * arrives.
     */
    private int hasNextPage = 0;

    public void loadCoupons(final Integer nextPage) {

        requestSimple(apiClient.getUnusableMerchantCouponList(nextPage, 20, 2),
                unusableMerchantCouponList -> {
                    hasNextPage = unusableMerchantCouponList.getHasNextPage();
                    constraintDesc = unusableMerchantCouponList.getConstraintDesc();
                    List<MerchantCoupon> list = unusableMerchantCouponList.getList();
                    // Only the first response creates the list, so showCoupons runs once and later
                    // loads reuse the adapter built there.
                    if (coupons == null) {
                        coupons = new ArrayList<>();
                        coupons.addAll(list);
                        getAttachedView().showCoupons(coupons);
                    } else {
                        // A request with 0 is a reload, so old items are dropped rather than
                        // appended.
                        if (nextPage == 0) {
                            coupons.clear();
                            coupons.addAll(list);
                        } else {
                            coupons.addAll(list);
                        }
                        getAttachedView().notifyDataChanged();
                    }
                });
    }

    public void loadNextPage() {
        if (hasNextPage == 1) {
            // The next page is requested by the batch id of the last item held, not by a page
            // number.
            loadCoupons(coupons.get(coupons.size() - 1).getBatchId());
        } else {
            // constraintDesc comes from the most recent response; before any response it is null.
            getAttachedView().showLoadMoreText(constraintDesc);
        }
    }
}
