/*
 * Loads the user's authorization accounts from the server, keeps only type 1 entries, and binds or
 * unbinds them for the binding screen. Authorization goes through ShareHelper with authListener. A
 * successful WeChat login is parsed for its auth id and posted to handler, which submits a bind
 * request after 100 ms. Every successful bind or unbind reloads the list, logs out of that
 * platform and drops a stored AUTH_TYPE that matches it. destroy removes pending handler messages
 * so no bind is sent after teardown.
 */
package com.hikvision.park.setting.account.binding;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.cloud.api.RetrofitClient;
import com.cloud.api.bean.AuthAccountInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.WeChatUserProfile;
import com.hikvision.park.common.platform.share.ShareHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 【第三方授权账号绑定】逻辑处理类
 */
public class AuthAccountBindPresenter extends BasePresenter<AuthAccountBindView> {

    /**
     * Created on the first successful load and reused afterwards. The view's adapter holds this
     * same instance, so it is cleared and refilled but never replaced.
     */
    private List<AuthAccountInfo> authAccounts;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                bindAuthAccount(msg.arg1, (String) msg.obj);
            }
        }
    };

    /**
     * 绑定账号
     */
    private void bindAuthAccount(int authType, String openId) {
        // Passes type 1 to request binding; unbindAccount sends the same request with 0.
        submitAuthBinding(openId, authType, 1);
    }

    /**
     * 接口请求
     */
    private void submitAuthBinding(String openId, final Integer authType, Integer type) {
        // Only a successful response reaches the callback, which reloads the list before logging
        // out of the platform.
        requestSimple(apiClient.bindAuthAccount(openId, authType, type), bean -> {
            loadAccounts();
            ShareHelper.logout(authType);
            // For example, if AUTH_TYPE holds 1 and authType is 1, the key is removed. If the key
            // holds another value or is absent, it stays.
            if (SPUtils.contains(getContext(), "AUTH_TYPE") && ((Integer)
                    SPUtils.get(getContext(), "AUTH_TYPE", 0)).intValue() ==
                    authType) {
                SPUtils.remove(getContext(), "AUTH_TYPE");
            }
        });
    }

    /**
     * 仅收集微信对应的账号列表
     */
    private void collectWechatAccounts(List<AuthAccountInfo> accountList) {
        for (AuthAccountInfo accountInfo : accountList) {
            // Entries of any other type are dropped. Nothing is cleared here, so callers must
            // clear authAccounts first.
            if (accountInfo.getAuthType() == 1) {
                authAccounts.add(accountInfo);
            }
        }
    }

    /**
     * 判断微信客户端是否安装
     */
    private boolean isWechatInstalled(int authType) {
        // Only type 1 is checked. Any other type counts as not installed, so authorize shows the
        // not-installed message for it.
        if (authType == 1) {
            return WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID").isWXAppInstalled();
        }
        return false;
    }

    /**
     * 第三方授权入口
     */
    public void authorize(Integer authType) {
        if (isWechatInstalled(authType)) {
            ShareHelper.authorize(authType, authListener);
        } else {
            getAttachedView().showAppNotInstalled(authType);
        }
    }

    /**
     * 加载账号列表
     */
    public void loadAccounts() {
        requestSimple(apiClient.getAuthBindInfo(), bean -> {
            // The first response builds the list and hands it to the view. Later responses refill
            // the same instance and only ask the view to refresh.
            if (authAccounts == null) {
                authAccounts = new ArrayList<>();
                collectWechatAccounts(bean.getList());
                getAttachedView().showAccountList(authAccounts);
            } else {
                authAccounts.clear();
                collectWechatAccounts(bean.getList());
                getAttachedView().notifyAccountListChanged();
            }
        });
    }

    /**
     * 解绑账号
     */
    public void unbindAccount(String openId, final Integer authType) {
        submitAuthBinding(openId, authType, 0);
    }

    /**
     * 回调
     */
    private AuthListener authListener = new AuthListener() {

        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
            // The callback can arrive after the view is detached; in that case it is ignored.
            if (getAttachedBaseView() == null){
                return;
            }
            getAttachedBaseView().dismissLoading();
            // Only action 1 with an AccessTokenInfo response counts as a login result. Any other
            // outcome just dismisses loading.
            if (action == 1 && baseResponseInfo instanceof
                    AccessTokenInfo) {
                String originData = ((AccessTokenInfo) baseResponseInfo).getOriginData();
                if (TextUtils.equals(platform.getName(), Wechat.Name)) {
                    WeChatUserProfile userProfile = RetrofitClient.createGson().fromJson(originData,
                            WeChatUserProfile.class);
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.arg1 = 1;
                    msg.obj = userProfile.getAuthId();
                    // Posting through handler defers the bind by 100 ms onto the handler's thread,
                    // and lets destroy cancel it if the screen closes first.
                    handler.sendMessageDelayed(msg, 100);
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            if (getAttachedBaseView() == null){
                return;
            }
            getAttachedBaseView().dismissLoading();
            // Errors for other actions only dismiss the loading indicator.
            if (action == 1) {
                getAttachedView().showAuthLoginFailed();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (getAttachedBaseView() == null){
                return;
            }
            getAttachedBaseView().dismissLoading();
        }
    };

    @Override
    protected void destroy() {
        super.destroy();
        // A null token removes every pending message, including a queued bind.
        handler.removeCallbacksAndMessages(null);
    }

}
