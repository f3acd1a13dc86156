/** Stand-in for the JShare SDK's AccessTokenInfo: a platform sign-in's token (never made: no client is installed). */
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {

    private String openid;
    private String token;
    private String originData;

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public String getOriginData() {
        return originData;
    }
}
