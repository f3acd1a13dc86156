/*
 * Keeps the coupon list and checked flags behind the choose screen and applies the rules for
 * combining coupons. loadCoupons fetches usable coupons, puts a "do not use" placeholder at index
 * 0, drops type 4 coupons worth at least realPay, and pre-checks rows whose codes appear in the
 * comma-separated couponCode. onCouponClick looks at how many rows are checked, the clicked
 * coupon's type and stackability (ifSuperposition 1), numberLimit, and the running total against
 * realPay or parkTime. From these it adds, removes, swaps, asks for confirmation, or refuses.
 * selectedCouponType and selectedCouponValue are shared by loading, clicking and selectCoupon, and
 * each single row change is pushed to the view.
 */
package com.hikvision.park.park.choosecoupon;

import android.text.TextUtils;

import com.cloud.api.bean.Coupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表界面 Presenter
 *
 */

public class CouponChooseListPresenter extends BasePresenter<CouponChooseListView> {

    /**
     * 当前选中优惠券类型
     */
    private int selectedCouponType = -1;
    /**
     * 当前选中优惠券的价值 单位：分
     */
    private Integer selectedCouponValue = 0;

    private List<Coupon> couponList;

    /**
     * Left at no effective limit until a load response supplies the real one.
     */
    private int numberLimit = Integer.MAX_VALUE;

    /**
     * Compared with the summed value of type 3 coupons, which the view shows as minutes.
     */
    private int parkTime;

    /**
     * Compared with the summed value of type 0 coupons and with each type 4 coupon's value.
     */
    private int realPay;


    public CouponChooseListPresenter() {
        couponList = new ArrayList<>();
    }

    /**
     * The view is notified only when the flag really changes, so repeated calls redraw nothing.
     */
    public void setCouponChecked(int position, boolean isChecked) {
        if (couponList.get(position).isCheck() != isChecked) {
            couponList.get(position).setCheck(isChecked);
            getAttachedView().notifyCouponChanged(position, couponList.get(position));
        }
    }

    /**
     * Unchecks every other row and makes this coupon's type and value the whole selection, then
     * hides the total.
     */
    public void selectCoupon(int position, Coupon coupon) {
        for (int i = 0; i < couponList.size(); i++) {
            if (position == i) {
                setCouponChecked(position, true);
            } else if (couponList.get(i).isCheck()) {
                setCouponChecked(i, false);
            }
        }
        selectedCouponType = coupon.getCouponType();
        selectedCouponValue = coupon.getCouponValue();
        getAttachedView().hideCouponInfo();
    }


    public void loadCoupons(String uniqueId, Long parkId, Integer businessType, String couponCode) {
        requestSimple(apiClient.getBillUsableCouponList(uniqueId, parkId, businessType),
                chooseCouponListInfo -> {
                    couponList.clear();

                    // placeholder entry at position 0 meaning "do not use coupon"
                    Coupon coupon = new Coupon();
                    // The placeholder's type 99 matches neither 0 nor 3, and its ifSuperposition
                    // of 0 makes it non-stackable. As a result, clicking it while several coupons
                    // are checked goes through the confirm dialog.
                    coupon.setCouponType(99);
                    coupon.setCouponCode("");
                    coupon.setCouponValue(0);
                    coupon.setIfSuperposition(0);
                    couponList.add(0, coupon);

                    for (Coupon receivedCoupon : chooseCouponListInfo.getList()) {
                        // For example, with realPay 800, a type 4 coupon worth 1000 is left out of
                        // the list.
                        if (receivedCoupon.getCouponType() == 4
                                && receivedCoupon.getCouponValue() >= realPay) {
                            continue;
                        }
                        couponList.add(receivedCoupon);
                    }
                    // The value is rebuilt from the matched codes, but the type is only taken from
                    // the first match while it is still -1.
                    selectedCouponValue = 0;
                    // A couponCode of "" splits to one empty element, which matches the
                    // placeholder's "" code and checks row 0. A code that matches several rows
                    // checks each of them, and a code that matches none is ignored.
                    String[] couponCodeArray = couponCode.split(",");
                    for (String ccode : couponCodeArray) {
                        for (int i = 0; i < couponList.size(); i++) {
                            Coupon listedCoupon = couponList.get(i);
                            if (TextUtils.equals(ccode, listedCoupon.getCouponCode())) {
                                listedCoupon.setCheck(true);
                                selectedCouponValue += listedCoupon.getCouponValue();
                                if (selectedCouponType == -1) {
                                    selectedCouponType = listedCoupon.getCouponType();
                                }
                            }
                        }
                    }
                    getAttachedView().showCouponList(couponList);

                    // The count is the number of codes passed in, not the number matched; "A,B"
                    // gives 2.
                    if (couponCodeArray.length > 1) {
                        getAttachedView().showTotalInfo(couponCodeArray.length, selectedCouponValue,
                                selectedCouponType);
                    } else {
                        getAttachedView().hideCouponInfo();
                    }
                    // The limit is stored after the list is shown, so it is in force before any
                    // click can use it.
                    numberLimit = chooseCouponListInfo.getNumberLimit();
                });
    }

    public String getSelectedCouponCodes() {
        StringBuilder builder = new StringBuilder();
        // An empty list or a checked placeholder yields "", which means no coupon.
        if (couponList == null || couponList.isEmpty() || couponList.get(0).isCheck()) {
            return "";
        }
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i).isCheck()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(couponList.get(i).getCouponCode());
            }
        }
        return builder.toString();
    }

    /**
     * Positions outside the list are ignored.
     */
    public void onCouponClick(int position) {
        if (position < 0 || position >= couponList.size()) {
            return;
        }
        Coupon coupon = couponList.get(position);
        Integer couponType = coupon.getCouponType();
        int checkCount = 0;
        Coupon firstCheckCoupon = null;
        int firstCheckPosition = 0;
        // Counts the checked rows and remembers the lowest-index one.
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i).isCheck()) {
                checkCount++;
                if (firstCheckCoupon == null) {
                    firstCheckCoupon = couponList.get(i);
                    firstCheckPosition = i;
                }
            }
        }

        // Blocks adding another stackable coupon of the same type 0 or 3 once the stored total
        // already covers the bill; with realPay 1000 and type 0 checks already summing to 1000, a
        // further one only shows the toast. numberLimit must exceed 1 and the first checked coupon
        // must be stackable too.
        if (numberLimit > 1 && !coupon.isCheck()
                && coupon.getIfSuperposition() == 1
                && firstCheckCoupon != null && firstCheckCoupon.getIfSuperposition() == 1
                && ((couponType == 0 && selectedCouponType == 0 && selectedCouponValue >= realPay)
                || (couponType == 3 && selectedCouponType == 3 && selectedCouponValue >= parkTime))) {
            getAttachedView().showOverParkFeeToast();
            return;
        }

        if (checkCount > 1) { // reselect coupon
            // With several checked, an unchecked coupon of another type, or one that is not
            // stackable, asks before replacing them all; row 0 always lands here.
            if (!coupon.isCheck() && !(selectedCouponType == couponType
                    && coupon.getIfSuperposition() == 1)) {
                getAttachedView().confirmTypeChange(position, coupon);
                return;
            }
            if (coupon.isCheck()) {
                setCouponChecked(position, false);
            } else {
                // A stackable same-type coupon is added only while fewer than numberLimit are
                // checked.
                if (checkCount >= numberLimit && !coupon.isCheck()) {
                    getAttachedView().showChooseLimit(numberLimit);
                    return;
                }
                setCouponChecked(position, true);
            }
        } else if (checkCount == 1) {
            if (coupon.isCheck()) {
                // The placeholder cannot be unchecked directly, so one row always stays chosen
                // here.
                if (position == 0) { // cancel not use
                    return;
                }
                setCouponChecked(position, false);
                // Unchecking the only chosen coupon leaves nothing checked and no type.
                selectedCouponType = -1;
            } else {
                // With a limit of 1 the type becomes -1, which no coupon has, so the test below
                // fails and the click becomes a swap.
                if (numberLimit == 1) {
                    selectedCouponType = -1;
                } else {
                    selectedCouponType = couponType.intValue();
                }
                // Both rows' being stackable and of type 0 or 3 adds the new one; any other case
                // unchecks the old row, swapping it for the new.
                if (selectedCouponType == firstCheckCoupon.getCouponType()
                        && (selectedCouponType == 0 || selectedCouponType == 3)
                        && firstCheckCoupon.getIfSuperposition() == 1
                        && coupon.getIfSuperposition() == 1) {
                    if (checkCount >= numberLimit) {
                        getAttachedView().showChooseLimit(numberLimit);
                        return;
                    }
                } else {
                    setCouponChecked(firstCheckPosition, false);
                }
                setCouponChecked(position, true);
            }
        } else if (checkCount == 0) {
            // With nothing checked, the clicked row is simply checked and its type adopted.
            setCouponChecked(position, true);
            selectedCouponType = coupon.getCouponType();
        }

        // The total is hidden unless the selection type is 0 or 3, the clicked coupon stacks, and
        // more than one may be chosen. Otherwise the count and value are rebuilt from every
        // checked row.
        if ((selectedCouponType != 0
                && selectedCouponType != 3)
                || (coupon.getIfSuperposition() != 1 || numberLimit <= 1)) {
            getAttachedView().hideCouponInfo();
        } else {
            int count = 0;
            selectedCouponValue = 0;
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).isCheck()) {
                    count++;
                    selectedCouponValue += couponList.get(i).getCouponValue();
                }
            }
            getAttachedView().showTotalInfo(count, selectedCouponValue, selectedCouponType);
        }
    }

    /**
     * Must be set before the load result is handled, since that filter and the caps in
     * onCouponClick read these values.
     */
    public void setParkInfo(int parkTime, int realPay) {
        this.parkTime = parkTime;
        this.realPay = realPay;
    }
}
