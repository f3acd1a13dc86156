/** Stand-in for the JShare SDK's UserInfo: a platform user's profile (never made: no client is installed). */
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {

    private String imageUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
