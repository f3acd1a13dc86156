/*
 * Shows an invoice page in an in-app WebView. initView reads the URL and title extras and fails
 * fast on an empty URL, initData inflates the layout and loads that URL, and onResume puts the
 * title on the toolbar.
 */
package com.hikvision.park.invoice.hikinvoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 展示开票url的Activity
 */
public class InvoiceWebViewActivity extends BaseActivity {

    private String invoiceUrl;
    private String pageTitle;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebView mWebView = findViewById(R.id.webview);
        //载入当前H5页面不需要重新打开自带的浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        //设置WebView属性，支持JavaScript
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        //设置本地存储
        webSetting.setDomStorageEnabled(true);
        // Reads invoiceUrl as stored by initView, so this depends on initView having run before
        // initData.
        mWebView.loadUrl(invoiceUrl);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        invoiceUrl = intent.getStringExtra("invoice_url");
        pageTitle = intent.getStringExtra("title");
        // Both a null and an empty URL end here, crashing the activity at start instead of loading
        // a blank page.
        if (TextUtils.isEmpty(this.invoiceUrl)) {
            throw new RuntimeException("invoice url is null!");
        }
    }

    @Override
    public void onResume() {
        // Set again on every resume, before super.onResume; pageTitle is null when the title extra
        // is absent.
        setupToolbar(pageTitle);
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice_web_view);
        setupWebView();

    }

    @Override
    protected void initListener() {

    }

}
