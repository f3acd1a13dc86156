/*
 * Polls the issue info for one batch every 3 seconds through a Handler and pushes each response to
 * the view. It regenerates the QR only when forced or close to expiry, and destroy stops the
 * polling.
 */
package com.hikvision.park.merchant.coupon.issue;

import android.os.Handler;

import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponIssuePresenter extends BasePresenter<MerchantCouponIssueView> {

    private Integer batchId;
    private final Handler handler = new Handler();
    private long lastRefreshTime = 0;


    private void refreshCoupon(final boolean shouldRefreshQrCode) {
        requestSimple(apiClient.getMerchantCouponIssueInfo(batchId), data -> {
            // Rescheduling happens inside the response callback, so each poll follows a delivered
            // response.
            scheduleRefresh();
            // 强制刷新或二维码将在下次轮询前过期时，重新生成二维码
            if (shouldRefreshQrCode
                || System.currentTimeMillis() - lastRefreshTime + 3000 >= data.getQrValidity() * 1000) {
                // Reached when forced, or with qrValidity 30 once 27000 ms have passed since the
                // last regeneration, which is one 3000 ms poll before the 30000 ms expiry.
                lastRefreshTime = System.currentTimeMillis();
                getAttachedView().showQrCode(data.getQrCode(), data.getQrValidity());
            }
            getAttachedView().showIssueStats(data.getIssueStats());
            getAttachedView().showValidTimeAndScope(data.getCouponUseValidity(), data.getParkingScope());
        });
    }

    private void scheduleRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCoupon(false);
            }
        }, 3000);
    }

    @Override
    protected void destroy() {
        super.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void refresh() {
        refreshCoupon(true);
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }
}
