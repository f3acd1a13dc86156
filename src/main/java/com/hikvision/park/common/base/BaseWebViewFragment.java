/*
 * Base fragment hosting a WebView: the layout is inflated once and reused, the WebView is
 * configured, then the subclass's URL is loaded. Load progress drives a progress bar. A main-frame
 * error hides the WebView behind an error layout whose refresh button reloads the page, and
 * reaching progress 100 decides which of the two is shown. Navigation is intercepted so app
 * schemes open external apps, http and https stay in the WebView, and tel links start a view
 * intent. When the subclass enables the whitelist, requests to hosts outside HostWhitelist get an
 * empty response. The back key walks the WebView history before the fragment gives up.
 */
package com.hikvision.park.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cloud.api.whitelist.HostWhitelist;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.datong.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Web 页面.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    private WebView webView;

    /**
     * Cleared by showErrorLayout and set again by the refresh button; read by updateProgress at
     * 100 to choose between the WebView and the error layout.
     */
    private boolean showWebView = true;
    /**
     * 是否只加载白名单host的资源
     */
    private boolean whitelistEnabled;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private View rootView;

    /**
     * get load url.
     */
    protected abstract String getUrl();

    /**
     * get text zoom value.
     */
    protected abstract int getTextZoom();

    /**
     * decide should use whitelist.
     */
    protected abstract boolean shouldUseWhitelist();

    /**
     * 是否支付宝跳转链接, 跳转到支付宝app.
     */
    private boolean isAlipayUrl(String url) {
        // True only for a non-empty URL whose text begins with alipay, so any scheme with that
        // prefix counts.
        if (!TextUtils.isEmpty(url) && url.startsWith("alipay")) {
            return true;
        }
        return false;
    }

    /**
     * 是否微信跳转链接, 跳转到微信app.
     */
    private boolean isWeixinUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("weixin")) {
            return true;
        }
        return false;
    }

    /**
     * 展示加载错误布局.
     */
    private void showErrorLayout() {
        // Recorded in showWebView so that a page finishing at progress 100 after the error still
        // keeps the WebView hidden.
        showWebView = false;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // The error layout and its refresh listener are looked up only on the first error; later
        // errors just show the layout again.
        if (errorLayout == null) {
            errorLayout = rootView.findViewById(R.id.webview_error_layout);
            rootView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新加载
                    webView.reload();
                    // Set after the reload is requested; updateProgress then shows the WebView
                    // once the reload reaches 100.
                    showWebView = true;
                }
            });
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * open alipay client.
     */
    private void openAlipay(String alipayUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(alipayUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the URI, using the app-not-installed message.
            ToastUtils.showShortToast(getActivity(),
                    getString(R.string.app_not_installed_format, getString(R.string.alipay)), false);
        }
    }

    /**
     * open weixin client.
     */
    private void openWeixin(String weixinUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(weixinUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(getActivity(),
                    getString(R.string.app_not_installed_format, getString(R.string.wxchat)), false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView = rootView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 打印日志告警
                PLog.e("web load fail! errorCode: " + errorCode
                        + ", description: " + description
                        + ", failingUrl: " + failingUrl);
                // The deprecated callback reports errors loading the main resource, so every call
                // here shows the error layout.
                showErrorLayout();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 打印日志告警
                PLog.e("web load fail! errorCode: " + error.getErrorCode()
                        + ", description: " + error.getDescription()
                        + ", failingUrl: " + request.getUrl());
                // Subresource failures such as a missing image are only logged; only a failing
                // main frame replaces the page with the error layout.
                if (request.isForMainFrame()) {
                    showErrorLayout();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Lets the request through when the whitelist is off or its host is in
                // HostWhitelist; a null host counts as not listed. Example: with the whitelist on,
                // a script from an unlisted host gets an empty response with no MIME type,
                // encoding or data.
                if (!whitelistEnabled || (request.getUrl().getHost() != null &&
                        HostWhitelist.getHosts(GlobalApplication.getInstance()).contains(request.getUrl().getHost()))) {
                    return super.shouldInterceptRequest(view, request);
                }
                //返回空，禁止加载host不在白名单的resource
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (!whitelistEnabled) {
                    return super.shouldInterceptRequest(view, url);
                }
                URL urlObject = null;
                try {
                    urlObject = new URL(url);
                    if (HostWhitelist.getHosts(GlobalApplication.getInstance()).contains(urlObject.getHost())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                } catch (MalformedURLException e) {
                    // Parse failures fall through to the empty response below, so malformed URLs
                    // are blocked too.
                    e.printStackTrace();
                }
                // 返回空，禁止加载host不在白名单的resource
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An http or https URL is loaded here only when getHitTestResult returns null.
                // Every other case is dispatched by scheme below, where http and https are also
                // loaded.
                if ((url.startsWith("https:") || url.startsWith("http:"))
                        && (view.getHitTestResult() == null)) {
                    // 加载html
                    view.loadUrl(url);
                } else {
                    if (isAlipayUrl(url)) {
                        // 支付宝alipay跳转
                        openAlipay(url);
                    } else if (isWeixinUrl(url)) {
                        // 微信跳转
                        openWeixin(url);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // For this payment host an empty Referer header is sent; on Android
                        // releases 4.4.3 and 4.4.4 the header name has a trailing space instead.
                        if (url.startsWith("https://wx.tenpay.com")) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            if (!TextUtils.equals(Build.VERSION.RELEASE, "4.4.3") && !TextUtils.equals(Build.VERSION.RELEASE, "4.4.4")) {
                                extraHeaders.put("Referer", "");
                            } else {
                                extraHeaders.put("Referer ", "");
                            }
                            view.loadUrl(url, extraHeaders);
                        } else {
                            view.loadUrl(url);
                        }
                    } else if (url.startsWith("tel:")) {
                        // 拨号链接
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            PLog.e("no activity to handle url: " + url);
                        }
                    }
                }
                // Always true, so the WebView never navigates on its own; URLs that match none of
                // the branches, such as other schemes, are dropped.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards every progress value to updateProgress, which drives the progress bar
                // and the choice between page and error layout.
                updateProgress(newProgress);
            }
        });

        // These settings apply before onCreateView loads the URL, and the whitelist flag is read
        // last here, so even the first request sees it.
        WebSettings webSetting = webView.getSettings();
        // 支持javascript
        webSetting.setJavaScriptEnabled(true);
        // 支持文件访问
        webSetting.setAllowFileAccess(true);
        // 允许Javascript自动打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持DOM存储
        webSetting.setDomStorageEnabled(true);
        // 支持viewport
        webSetting.setUseWideViewPort(true);
        // 缩小内容以适应屏幕宽度
        webSetting.setLoadWithOverviewMode(true);

        // 设置文本缩放的百分比
        webSetting.setTextZoom(getTextZoom());
        // Mixed content mode exists only from API 21; compatibility mode lets some HTTP content
        // load inside HTTPS pages.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // 以兼容模式加载混合内容
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //是否启用资源host白名单
        whitelistEnabled = shouldUseWhitelist();
    }

    /**
     * 更新进度条.
     */
    protected void updateProgress(int newProgress) {
        // Looked up lazily on the first progress callback, which needs rootView to be inflated
        // already.
        if (progressBar == null) {
            progressBar = rootView.findViewById(R.id.progress);
        }
        // At 100 the bar hides and showWebView picks the visible view: after an error, the WebView
        // is GONE and the error layout VISIBLE. Below 100, for example at 40, the bar shows 40 and
        // any error layout is hidden while loading.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(showWebView ? View.VISIBLE : View.GONE);
            if (errorLayout != null) {
                errorLayout.setVisibility(showWebView ? View.GONE : View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean handleBackKey() {
        // Consumes the back press whenever the WebView has history, so BaseActivity neither pops
        // nor finishes.
        if (webView.canGoBack()) {
            webView.goBack();
            //回退到支付宝收银台页面时再回退一次
            if (webView.getUrl().startsWith("https://mclient.alipay.com")) {
                webView.goBack();
            }
            //WebView中能取到返回历史记录 则回退
            return true;
        } else {
            //不处理
            return super.handleBackKey();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated, so the same WebView and
        // its history survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_web_view, container, false);
        }
        // Removed from any previous container first, since a view may have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Configuration and the whitelist flag are set before loading, and the URL is loaded again
        // each time the view is created.
        initWebView();
        webView.loadUrl(getUrl());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the JavaScript timers that onPause paused; pauseTimers applies to all WebViews
        // in the process.
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }
}
