/*
 * Contract through which the user-info presenter delivers loaded profile data to its screen.
 */
package com.hikvision.park.user;

import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BaseView;

public interface UserInfoEditView extends BaseView {

    /**
     * 用户资料加载完成
     *
     * @param userInfo 用户个人资料
     */
    void onUserInfoLoaded(UserInfo userInfo);
}
