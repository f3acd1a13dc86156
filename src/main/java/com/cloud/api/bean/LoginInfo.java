/*
 * Holds what a login yields: a token, an ezToken with its ezAppKey, and a UserInfo object, with no
 * logic tying them together.
 */
package com.cloud.api.bean;

public class LoginInfo extends BaseBean {

    private String ezAppKey;
    private String ezToken;
    private String token;
    private UserInfo userInfo;

    public String getEzAppKey() {
        return ezAppKey;
    }

    public String getEzToken() {
        return ezToken;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the nested UserInfo object itself, so changes made through it show in this
     * LoginInfo.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setEzAppKey(String ezAppKey) {
        this.ezAppKey = ezAppKey;
    }

    public void setEzToken(String ezToken) {
        this.ezToken = ezToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
