package com.hikvision.park.setting.account.binding;

import com.cloud.api.bean.AuthAccountInfo;

import java.util.List;

/**
 * 【第三方授权账号绑定】视图接口
 */
interface AuthAccountBindView {

    /**
     * 账号列表展示
     */
    void showAccountList(List<AuthAccountInfo> accounts);

    /**
     * 刷新账号列表
     */
    void notifyAccountListChanged();

    /**
     * 授权认证失败
     */
    void showAuthLoginFailed();

    /**
     * 请安装应用
     */
    void showAppNotInstalled(int authType);
}
