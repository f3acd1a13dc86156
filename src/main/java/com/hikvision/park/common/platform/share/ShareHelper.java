/*
 * Static wrapper over JShare that configures WeChat and maps app platform numbers to JShare
 * platform names for authorizing, fetching user info and removing authorization.
 */
package com.hikvision.park.common.platform.share;

import android.content.Context;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jiguang.share.wechat.Wechat;

public class ShareHelper {

    public static void init(Context context, boolean enable) {
        JShareInterface.setDebugMode(enable);
        // 微信分享配置
        PlatformConfig config = new PlatformConfig();
        config.setQQ("", "")
                .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        JShareInterface.init(context, config);
    }

    /**
     * 第三方授权
     *
     * @param share    平台
     * @param listener 回调
     */
    public static void authorize(int share, AuthListener listener) {
        JShareInterface.authorize(getPlatformName(share), listener);
    }

    private static String getPlatformName(int share) {
        // Only 1 maps to WeChat; any other number yields an empty name, which goes to JShare
        // unchanged.
        if (share == 1) {
            return Wechat.Name;
        }
        return "";
    }

    /**
     * 获取授权用户信息
     *
     * @param share    平台
     * @param listener 回调
     */
    public static void fetchUserInfo(int share, AuthListener listener) {
        JShareInterface.getUserInfo(getPlatformName(share), listener);
    }

    public static void logout(int share) {
        // With a null listener, no result of the removal is reported.
        JShareInterface.removeAuthorize(getPlatformName(share), null);
    }
}
