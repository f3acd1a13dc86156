/*
 * Supplies BaseWebViewFragment with its URL, text zoom and whitelist flag, read from the
 * arguments. A missing "is_intercept" or "text_zoom" key falls back to true and 100. Without any
 * arguments, the zoom stays 0 while the whitelist stays on.
 */
package com.hikvision.park.common.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hikvision.park.common.base.BaseWebViewFragment;

/**
 * 通用WebViewFragment
 */
public class CommonWebViewFragment extends BaseWebViewFragment {

    private String webUrl;

    private boolean isIntercept = true;

    private int textZoom;

    @Override
    protected int getTextZoom() {
        return textZoom;
    }

    @Override
    protected String getUrl() {
        return webUrl;
    }

    @Override
    protected boolean shouldUseWhitelist() {
        return isIntercept;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            webUrl = args.getString("web_url");
            isIntercept = args.getBoolean("is_intercept", true);
            textZoom = args.getInt("text_zoom", 100);
        }
    }

}
