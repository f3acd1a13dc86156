/*
 * Wraps one registration flag and exposes only a null-safe boolean reading of it.
 */
package com.cloud.api.bean;

/**
 * 注册状态
 */
public class RegisteredState extends BaseBean {

    /**
     * 是否已注册 1-是
     */
    private Integer isRegistered;


    /**
     * True only for code 1; null and any other value give false.
     */
    public boolean isRegistered() {
        return isRegistered != null && isRegistered == 1;
    }

    public void setIsRegistered(Integer isRegistered) {
        this.isRegistered = isRegistered;
    }
}
