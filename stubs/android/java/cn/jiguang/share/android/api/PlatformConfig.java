/** Stand-in for the JShare SDK's PlatformConfig: the app keys of each platform. */
package cn.jiguang.share.android.api;

public class PlatformConfig {

    private String qqAppId;
    private String qqAppKey;
    private String wechatAppId;
    private String wechatAppSecret;

    public PlatformConfig setQQ(String appId, String appKey) {
        this.qqAppId = appId;
        this.qqAppKey = appKey;
        return this;
    }

    public PlatformConfig setWechat(String appId, String appSecret) {
        this.wechatAppId = appId;
        this.wechatAppSecret = appSecret;
        return this;
    }
}
