package com.hikvision.park.common.bean;

/**
 * The auth id is read from the "unionid" field; its getter never returns null.
 */
public class WeChatUserProfile extends UserProfile {
    @e.e.a.x.c_2("unionid")
    private String authId;

    public String getAuthId() {
        return authId == null ? "" : authId;
    }
}
