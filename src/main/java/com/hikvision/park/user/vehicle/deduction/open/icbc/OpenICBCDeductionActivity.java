/*
 * Shows the ICBC withholding setup page in a WebView, loaded from a signed request URL. initView
 * builds the URL, initData inflates the layout and configures the WebView, and initListener loads
 * the URL, so both url and webView must be set before that last step. The back key and the toolbar
 * home button first step back through the WebView's history and only close the screen when no page
 * is left.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.config.ServerConfig;
import com.cloud.api.sign.SignUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

import java.util.HashMap;
import java.util.Map;

public class OpenICBCDeductionActivity extends BaseActivity {

    private WebView webView;

    private String url;

    @Override
    public void onBackPressed() {
        // Steps back through page history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button behaves like the back key. Other items are not handled and
            // return false.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void initView() {
        url = buildUrl();
    }

    /**
     * Builds the base URL plus path, signs the five parameters in the map, then appends them in a
     * fixed order with the signature last. Example: userId 42 gives
     * "...openICBCWithholding?userId=42&plateNo=&appId=<package>&sr=<sr>&ts=<ms>&sign=<sign>".
     */
    private String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServerConfig.getBaseUrl(OpenICBCDeductionActivity.this));
        urlBuilder.append("v1/mobile/openICBCWithholding");

        Map<String, String> params = new HashMap<>();
        // sr and a millisecond timestamp are created on each call, so every built URL carries
        // fresh values.
        String sr = String.valueOf(SignUtils.generateSr());
        String ts = String.valueOf(System.currentTimeMillis());
        String appId = getPackageName();
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("appId", appId);

        UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
        // Needs a logged-in user whose id is not null, or toString throws here.
        params.put("userId", userInfo.getUserId().toString());
        String licensePlateNumber = "";
        // The plate number is empty both in the signed map and in the query, so the two stay in
        // step.
        params.put("plateNo", "");
        // The signature covers only the map, so the query order below does not affect it.
        String sign = SignUtils.sign(this, params);

        urlBuilder.append("?");

        urlBuilder.append("userId=");
        urlBuilder.append(userInfo.getUserId());
        urlBuilder.append("&");

        urlBuilder.append("plateNo=");
        urlBuilder.append(licensePlateNumber);
        urlBuilder.append("&");

        urlBuilder.append("appId=");
        urlBuilder.append(appId);
        urlBuilder.append("&");

        urlBuilder.append("sr=");
        urlBuilder.append(sr);
        urlBuilder.append("&");

        urlBuilder.append("ts=");
        urlBuilder.append(ts);
        urlBuilder.append("&");

        urlBuilder.append("sign=");
        urlBuilder.append(sign);
        return urlBuilder.toString();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_icbc_deduction);
        setupToolbar(getString(R.string.icbc_deduction));

        initWebView();
    }

    @Override
    protected void initListener() {
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // When there is no hit-test result and the URL is not empty, the page loads in
                // this same WebView. Returning true stops the default handling.
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    // load in this WebView when there is no hit test result
                    view.loadUrl(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, and caching is turned off so each load fetches the page again.
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
