/*
 * Holds what a scanned QR code resolves to: a business type code, a lock code, a lot id and the
 * code text.
 */
package com.cloud.api.bean;

/**
 * 二维码结果
 */
public class QRCodeResultBean extends BaseBean {

    /**
     * 业务类型
     */
    private Integer busiType;
    /**
     * 锁编号
     */
    private String lockCode;
    /**
     * 停车场ID
     */
    private Long parkId;
    /**
     * 停车码
     */
    private String qrCode;


    /**
     * Raw Integer code; null when the key was absent, with no default applied.
     */
    public Integer getBusiType() {
        return busiType;
    }

    public String getLockCode() {
        return lockCode;
    }

    /**
     * Boxed Long, so it may be null when the result names no lot.
     */
    public Long getParkId() {
        return parkId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
