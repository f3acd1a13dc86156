/*
 * Keeps one coupon list and one next-page flag for each coupon state. It fetches pages through
 * apiClient.getCouponList with page size 20 and status 1, 2 or 3. A request with code "0" is a
 * first page: the list is cleared, refilled and passed to the view's show* method. Any other code
 * is used as a cursor: the page is appended and the view is told through notify*. loadMore* sends
 * the last loaded coupon's code as that cursor while the flag is 1, and otherwise reports no more.
 */
package com.hikvision.park.user.coupon;

import android.text.TextUtils;

import com.cloud.api.bean.Coupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 用户优惠券列表
 */
public class UserCouponListPresenter extends BasePresenter<UserCouponListView> {

    /**
     * Sent as the page size in every request.
     */
    private static final Integer PAGE_SIZE = 20;

    /**
     * 查询状态:可用(1:可用,2:已使用,3:已过期）
     */
    private List<Coupon> unusedCoupons = new ArrayList<>();
    private List<Coupon> usedCoupons = new ArrayList<>();
    private List<Coupon> expiredCoupons = new ArrayList<>();
    /**
     * 1是有下一页,0是无下一页
     */
    private Integer unusedHasNextPage = 0;
    private Integer usedHasNextPage = 0;
    private Integer expiredHasNextPage = 0;

    public UserCouponListPresenter() {
    }

    @Override
    protected void attachView(UserCouponListView mvpView) {
        super.attachView(mvpView);
    }

    public void loadMoreUnusedCoupons() {
        // For example, after a first page of 20 coupons with a flag of 1, the 20th coupon's code
        // is sent. The next page is appended, giving 20 plus the new count.
        if (unusedHasNextPage == 1) {
            requestUnusedCoupons(unusedCoupons.get(unusedCoupons.size() - 1).getCouponCode());
        } else {
            getAttachedView().showUnusedNoMore();
        }
    }

    public void requestUnusedCoupons(final String couponCode) {
        requestSimple(apiClient.getCouponList(couponCode, PAGE_SIZE, 1),
                data -> {
                    // Every response overwrites the flag, whether it is a first or a later page.
                    unusedHasNextPage = data.getHasNextPage();
                    if (TextUtils.equals(couponCode, "0")) {
                        // Clearing and refilling keeps the same list object, which later appends
                        // and notifyUnusedCouponsChanged rely on.
                        unusedCoupons.clear();
                        unusedCoupons.addAll(data.getList());
                        getAttachedView().showUnusedCoupons(unusedCoupons);
                    } else {
                        unusedCoupons.addAll(data.getList());
                        getAttachedView().notifyUnusedCouponsChanged();
                    }
                });
    }

    public void loadMoreUsedCoupons() {
        if (usedHasNextPage == 1) {
            requestUsedCoupons(usedCoupons.get(usedCoupons.size() - 1).getCouponCode());
        } else {
            getAttachedView().showUsedNoMore();
        }
    }

    public void requestUsedCoupons(final String couponCode) {
        requestSimple(apiClient.getCouponList(couponCode, PAGE_SIZE, 2),
                data -> {
                    // Same flow as the unused list, with status 2.
                    usedHasNextPage = data.getHasNextPage();
                    if (TextUtils.equals(couponCode, "0")) {
                        usedCoupons.clear();
                        usedCoupons.addAll(data.getList());
                        getAttachedView().showUsedCoupons(usedCoupons);
                    } else {
                        usedCoupons.addAll(data.getList());
                        getAttachedView().notifyUsedCouponsChanged();
                    }
                });
    }

    public void loadMoreExpiredCoupons() {
        if (expiredHasNextPage == 1) {
            requestExpiredCoupons(expiredCoupons.get(expiredCoupons.size() - 1).getCouponCode());
        } else {
            getAttachedView().showExpiredNoMore();
        }
    }

    public void requestExpiredCoupons(final String couponCode) {
        requestSimple(apiClient.getCouponList(couponCode, PAGE_SIZE, 3),
                data -> {
                    // Same flow as the unused list, with status 3.
                    expiredHasNextPage = data.getHasNextPage();
                    if (TextUtils.equals(couponCode, "0")) {
                        expiredCoupons.clear();
                        expiredCoupons.addAll(data.getList());
                        getAttachedView().showExpiredCoupons(expiredCoupons);
                    } else {
                        expiredCoupons.addAll(data.getList());
                        getAttachedView().notifyExpiredCouponsChanged();
                    }
                });
    }

}
