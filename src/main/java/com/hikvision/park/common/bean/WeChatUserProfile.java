/*
 * Profile subtype adding an id that Gson fills from JSON key unionid, read back with null turned
 * into empty.
 */
package com.hikvision.park.common.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatUserProfile extends UserProfile {
    @SerializedName("unionid")
    private String authId;

    public String getAuthId() {
        return authId == null ? "" : authId;
    }
}
