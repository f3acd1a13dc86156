/*
 * Contract through which the user-info presenter delivers loaded profile data to its screen.
 */
package com.hikvision.park.user;

import com.cloud.api.bean.UserInfo;

public interface UserInfoEditView {

    /**
     * 用户资料加载完成
     *
     * @param userInfo 用户个人资料
     */
    void onUserInfoLoaded(UserInfo userInfo);
}
