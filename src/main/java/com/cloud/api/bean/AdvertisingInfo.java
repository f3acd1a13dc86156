/*
 * Carries one advert: an image address, a target address and a title, each a plain string passed
 * through its getter and setter with no checks.
 */
package com.cloud.api.bean;

public class AdvertisingInfo extends BaseBean {
    private String picUrl;
    private String advertUrl;
    private String advertTitle;

    public String getAdvertTitle() {
        return advertTitle;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
