/*
 * Read-only holder for the service phone number, filled by JSON parsing since it has no setter.
 */
package com.cloud.api.bean;

/**
 * 客服信息
 */
public class CustomerServiceInfo extends BaseBean {

    /** 客服电话 */
    private String phone;

    public String getPhone() {
        return phone;
    }
}
