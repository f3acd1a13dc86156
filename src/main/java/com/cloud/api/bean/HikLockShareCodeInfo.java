/*
 * Holds a lock share code together with a QR code string and the date the share stops being
 * effective, all as unparsed strings.
 */
package com.cloud.api.bean;

public class HikLockShareCodeInfo extends BaseBean {
    /**
     * No date parsing happens here, so comparing this end date with the current time is left to
     * callers.
     */
    private String effectiveEndDate;

    private String qrCode;

    private String shareCode;

    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
