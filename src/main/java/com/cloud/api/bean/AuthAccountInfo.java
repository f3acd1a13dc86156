/*
 * Describes one authorized payment account: its type, display name, id and whether it is currently
 * bound. Every value is nullable and passed through unchanged.
 */
package com.cloud.api.bean;

public class AuthAccountInfo extends BaseBean {
    // 授权类型 0-停车宝  1-钱包
    private Integer authType;
    // 钱包帐号名称
    private String authName;
    // 绑定状态: 1为绑定, 0为解绑
    private Integer bindState;
    // 钱包帐号id
    private String authId;

    public String getAuthId() {
        return authId;
    }

    public String getAuthName() {
        return authName;
    }

    /**
     * authType and bindState come back as raw nullable Integers; no boolean helper here interprets
     * their codes.
     */
    public Integer getAuthType() {
        return authType;
    }

    public Integer getBindState() {
        return bindState;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public void setBindState(Integer bindState) {
        this.bindState = bindState;
    }
}
