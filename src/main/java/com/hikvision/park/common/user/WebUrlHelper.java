/*
 * Builds the URL and the title for in-app notice pages. Notice 100 maps to a bundled asset page
 * and the software licence title. Other notice numbers map to a server page under the configured
 * API base URL, and titles exist only for 98 and 99.
 */
package com.hikvision.park.common.user;

import android.content.res.Resources;

import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.datong.R;

public class WebUrlHelper {

    public static String getNoticeUrl(Integer noticeNo, Long parkId) {
        String url;
        if (noticeNo == 100) {
            url = "file:///android_asset/software_notice.htm";
        } else {
            //公告地址
            String baseUrl = com.cloud.api.config.ApiConfig.getBaseUrl(GlobalApplication.getInstance());
            // The note type and park id are joined in as plain text, so a null park id appears as
            // "null" in the query.
            url = baseUrl + "v1/mobile/viewNotes?noteType=" + noticeNo +
                    "&parkId=" + parkId + "&appId=com.hikvision.park.datong";
        }
        return url;
    }

    /**
     * Each type is checked on its own, and only 98, 99 and 100 set a title id.
     */
    public static String getNoticeTitle(Resources resources, int type) {
        int titleId = 0;
        if (type == 99) {
            titleId = R.string.privacy_policy;
        }
        if (type == 98) {
            titleId = R.string.service_term;
        }
        if (type == 100) {
            titleId = R.string.software_license_notice;
        }
        return resources.getString(titleId);
    }

}
