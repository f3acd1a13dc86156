/*
 * Avatar URL and nickname profile; getters turn a null field into an empty string so callers need
 * no null checks, while setters store values as given.
 */
package com.hikvision.park.common.bean;

import java.io.Serializable;

public class UserProfile implements Serializable {
    private String avatarUrl;
    private String nickName;

    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
