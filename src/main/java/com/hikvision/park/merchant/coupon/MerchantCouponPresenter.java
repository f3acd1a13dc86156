/*
 * Keeps the givable and purchasable coupon lists for the merchant screen and pages them in 20 at a
 * time. The last loaded item's batch id is passed as the start of the next request, and 0 starts
 * over. The first response for each list creates the list and hands it to the view; later
 * responses mutate that same list and only ask the view to refresh. The hasNextPage value stored
 * from each response decides whether a load-more request fetches again or tells the view the end
 * was reached.
 */
package com.hikvision.park.merchant.coupon;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商家优惠券
 */

public class MerchantCouponPresenter extends BasePresenter<MerchantCouponView> {
    /**
     * Null until the first response; that null is what routes the first page to
     * showGivableCoupons.
     */
    private List<MerchantCoupon> givableCoupons;
    private List<MerchantCoupon> purchasableCoupons;

    private Integer givableHasNextPage;
    /**
     * Both flags start at 0; only a value of 1 from a response lets load-more fetch again.
     */
    private Integer purchasableHasNextPage = givableHasNextPage = 0;


    public void loadGivableCoupons(final Integer batchId) {

        // Example: the first load gets 20 items and creates the list; a load-more starting from
        // the last batch id appends; switching tabs passes 0, so the list is cleared before the
        // refill.
        request(apiClient.getUnusableMerchantCouponList(batchId, 20, 1), givableCouponPageResult -> {

            givableHasNextPage = givableCouponPageResult.getHasNextPage();
            List<MerchantCoupon> addGivableCoupons = givableCouponPageResult.getList();

            if (null == givableCoupons) {
                givableCoupons = new ArrayList<>();
                givableCoupons.addAll(addGivableCoupons);
                getAttachedView().showGivableCoupons(givableCoupons);
            } else {

                if (0 == batchId) {
                    // 刷新数据
                    givableCoupons.clear();
                }
                givableCoupons.addAll(addGivableCoupons);
                getAttachedView().notifyGivableChanged();
            }
        });
    }

    public void loadPurchasableCoupons(final Integer batchId) {

        request(apiClient.getPurchasableMerchantCoupons(batchId, 20), purchasableCouponPageResult -> {

            purchasableHasNextPage = purchasableCouponPageResult.getHasNextPage();
            List<MerchantCoupon> addPurchasableCoupons = purchasableCouponPageResult.getList();

            if (null == purchasableCoupons) {
                purchasableCoupons = new ArrayList<>();
                purchasableCoupons.addAll(addPurchasableCoupons);
                getAttachedView().showPurchasableCoupons(purchasableCoupons);
            } else {
                if (0 == batchId) {
                    // 刷新数据
                    purchasableCoupons.clear();
                }
                purchasableCoupons.addAll(addPurchasableCoupons);
                getAttachedView().notifyPurchasableChanged();
            }
        });
    }

    public void loadMoreGivable() {
        if (givableHasNextPage == 1) {
            // Uses the last loaded coupon as the starting point, so the list must hold items
            // whenever the flag is 1.
            MerchantCoupon lastItem = givableCoupons.get(givableCoupons.size() - 1);
            loadGivableCoupons(lastItem.getBatchId());
        } else {
            // 待赠送优惠券，加载到底部时，展示“查看待激活优惠券”
            getAttachedView().showCheckUnusableCoupon();
        }
    }

    public void loadMorePurchasable() {
        if (purchasableHasNextPage == 1) {
            MerchantCoupon lastItem = purchasableCoupons.get(purchasableCoupons.size() - 1);
            loadPurchasableCoupons(lastItem.getBatchId());
        } else {
            getAttachedView().showNoMoreData();
        }
    }
}
