/** Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient is asked for. */
package com.baidu.location;

public class LocationClientOption {

    /**
     * Only needAddress is ever read; the other settings change nothing in this stub.
     */
    private boolean openGps;

    private String coorType;

    private boolean needAddress;

    private boolean needDeviceDirect;

    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
