/*
 * Callbacks the issue presenter uses to push QR content, validity and scope text, and issue
 * statistics to the screen; MerchantCouponIssueFragment implements them.
 */
package com.hikvision.park.merchant.coupon.issue;

public interface MerchantCouponIssueView {

    /**
     * 展示二维码。
     *
     * @param base64Qr   二维码内容
     * @param qrValidity 二维码有效期
     */
    void showQrCode(String base64Qr, int qrValidity);

    /**
     * 展示优惠券有效期和适用范围
     *
     * @param effectiveExpression 有效期文案
     * @param parkingScope        适用停车场
     */
    void showValidTimeAndScope(String effectiveExpression, String parkingScope);

    /**
     * 展示优惠券批次发行统计数。
     */
    void showIssueStats(String issueStats);

}
