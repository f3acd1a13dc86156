/*
 * Slide-up share panel that sends either an app share or a park share through JShare to QQ, WeChat
 * or WeChat Moments. onCreate turns the fragment arguments into one ShareParams holding a title,
 * text, signed web URL and cached icon path. Each platform button records an analytics label,
 * remembers the platform name and hands the same params to JShareInterface. The shared listener
 * closes the dialog on completion or cancel; on error it builds a tip, which the handler shows as
 * a toast before closing. If no URL could be built, shareParams stays null and the share methods
 * only log.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.cloud.api.config.BaseUrlProvider;
import com.cloud.api.sign.SignUtils;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.datong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 分享dialog
 */

public class ShareDialog extends BaseDialogFragment {

    private TranslateAnimation slideAnimation;
    /**
     * Name of the platform last shared to. It is set just before JShareInterface.share so onError
     * can word its tip.
     */
    private String platformName;
    /**
     * Stays null when no share URL was built; each share method checks it before sharing.
     */
    private ShareParams shareParams;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the dialog. onError routes through it so the toast and the dismiss both happen
     * there, and every error ends with the dialog closed.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tipMsg = (String) msg.obj;
            Toast.makeText(getContext(), tipMsg, Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    private PlatActionListener shareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dismiss();
        }

        @Override
        public void onError(Platform platform, int i, int errorCode, Throwable error) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                String tip = "";
                // For error code 40009, the tip uses app_not_installed_format with the QQ or
                // WeChat name; for any other platform the tip stays empty. Other codes use
                // share_fail_with_reason with the error's message, or with error_code and the
                // number when that message is empty.
                if (errorCode == 40009) {
                    if (TextUtils.equals(platformName, QQ.Name)) {
                        tip = getString(R.string.app_not_installed_format, getString(R.string.qq));
                    } else if (TextUtils.equals(platformName, Wechat.Name) || TextUtils
                             .equals(platformName, WechatMoments.Name)) {
                        tip = getString(R.string.app_not_installed_format, getString(R.string.wxchat));
                    }
                } else {
                    tip = getString(R.string.share_fail_with_reason, TextUtils.isEmpty(error.getMessage()) ?
                             getString(R.string.error_code, errorCode) : error.getMessage());
                }
                message.obj = tip;
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismiss();
        }
    };

    public ShareDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // share_type is required, or onCreate throws; park_id and park_name may be absent and come
        // back null. Values are fetched with get and cast, so a value stored under another type
        // fails with ClassCastException.
        Integer shareType = (Integer) arguments.get("share_type");
        Long parkId = (Long) arguments.get("park_id");
        String parkName = (String) arguments.get("park_name");
        if (shareType == null) {
            throw new IllegalArgumentException("share type is empty");
        }
        prepareShareParams(shareType, parkId, parkName);
    }

    /**
     * Type 2 builds an app share titled with the app name. Type 1 builds a park share titled with
     * parkName and a signed park URL. Any other type leaves the URL null, so the method returns
     * early and shareParams stays null.
     */
    private void prepareShareParams(Integer shareType, Long parkId, String parkName) {
        // the park name is the title of a park share
        String title = parkName, text = null, shareUrl = null;
        if (shareType == 2) {
            //App分享标题
            title = getString(com.hikvision.common.R.string.app_name);
            //App分享内容
            text = getString(R.string.parking_good_helper);
            //App分享url
            shareUrl = getShareAppUrl();
        } else if (shareType == 1) {
            text = getString(R.string.parking_info_share);
            shareUrl = buildParkShareUrl(parkId);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            PLog.e("Share url create fail");
            return;
        }
        shareParams = new ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        //消息类型
        shareParams.setShareType(3);
        //网页url
        shareParams.setUrl(shareUrl);
        //缩略图
        File dir = new File(StoragePaths.pushDir);
        // If the icon folder can't be created, the params are kept but carry no image path.
        if (!dir.exists() && !dir.mkdirs()) {
            PLog.e("Push icon storage path mkdirs fail");
            return;
        }
        // The icon is written once and then reused: only when push_icon.png is missing is the
        // notification drawable compressed to PNG at quality 100. A write failure is only printed,
        // and the path is still set below. The name is appended with no separator, so pushDir is
        // expected to end with one.
        File iconFile = new File(StoragePaths.pushDir + "push_icon.png");
        if (!iconFile.exists()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(iconFile);
                ((BitmapDrawable) getResources().getDrawable(R.drawable.jpush_notification_icon)).getBitmap()
                         .compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        shareParams.setImagePath(iconFile.getAbsolutePath());
    }

    private String getShareAppUrl() {
        if (!TextUtils.isEmpty("https://landing.example/jfc7")) {
            return "https://landing.example/jfc7";
        }
        StringBuilder builder = new StringBuilder(BaseUrlProvider.getBaseUrl(getContext()));
        Map<String, String> paramsMap = new HashMap<>();
        String sr = String.valueOf(SignUtils.getRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        String appId = getContext().getPackageName();
        paramsMap.put("sr", sr);
        paramsMap.put("ts", ts);
        paramsMap.put("appId", appId);
        String sign = SignUtils.sign(getContext(), paramsMap);
        builder.append("v1/mobile/shareApp").append("?")
                 .append("appId=").append(appId).append("&")
                 .append("sr=").append(sr).append("&")
                 .append("ts=").append(ts).append("&")
                 .append("sign=").append(sign);
        return builder.toString();
    }

    /**
     * Signs sr (a random value from SignUtils), ts (current millis), appId (the package name) and
     * parkId, then appends exactly those values plus sign to the base URL. For parkId 12 the
     * result ends in
     * v1/mobile/shareParkingLot?parkId=12&appId=<package>&sr=<sr>&ts=<ts>&sign=<sign>. parkId must
     * not be null.
     */
    private String buildParkShareUrl(Long parkId) {
        StringBuilder builder = new StringBuilder(BaseUrlProvider.getBaseUrl(getContext()));
        Map<String, String> paramsMap = new HashMap<>();
        String sr = String.valueOf(SignUtils.getRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        String appId = getContext().getPackageName();
        paramsMap.put("sr", sr);
        paramsMap.put("ts", ts);
        paramsMap.put("appId", appId);
        paramsMap.put("parkId", parkId.toString());
        String sign = SignUtils.sign(getContext(), paramsMap);
        builder.append("v1/mobile/shareParkingLot").append("?")
                 .append("parkId=").append(parkId).append("&")
                 .append("appId=").append(appId).append("&")
                 .append("sr=").append(sr).append("&")
                 .append("ts=").append(ts).append("&")
                 .append("sign=").append(sign);
        return builder.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_share, container, false);
        TextView wechatMomentsTv = (TextView) view.findViewById(R.id.wechat_moments_tv);
        TextView wechatTv = (TextView) view.findViewById(R.id.wechat_tv);
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            wechatMomentsTv.setVisibility(View.GONE);
            wechatTv.setVisibility(View.GONE);
        } else {
            // Each platform button logs its label under "share_type" to Analytics before sharing.
            wechatMomentsTv.setOnClickListener(v -> {
                Analytics.recordEventLabel(getActivity(), "share_type", "朋友圈");
                shareToWechatMoments();
            });
            wechatTv.setOnClickListener(v -> {
                Analytics.recordEventLabel(getActivity(), "share_type", "微信");
                shareToWechat();
            });
        }
        TextView qqTv = (TextView) view.findViewById(R.id.qq_tv);
        if (TextUtils.isEmpty("")) {
            qqTv.setVisibility(View.GONE);
        } else {
            qqTv.setOnClickListener(v -> {
                Analytics.recordEventLabel(getActivity(), "share_type", "QQ");
                shareToQQ();
            });
        }

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        // Cancel only dismisses the dialog; no share listener is called.
        cancelBtn.setOnClickListener(v -> dismiss());
        createSlideAnimation();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.share_layout);
        // The panel is made visible and slides up into place with the animation built by
        // createSlideAnimation.
        layout.startAnimation(slideAnimation);
        layout.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 创建滑出动画
     */
    private void createSlideAnimation() {
        // The Y offset moves from 1.0 to 0.0 of the view's own height over 500 ms, so the panel
        // rises from one panel height below its resting place.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation
                 .RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(500);
    }

    /**
     * The three share methods differ only in platform. Each needs the shareParams built in
     * onCreate, records platformName, then calls JShareInterface.share with the common listener.
     */
    private void shareToQQ() {
        if (shareParams == null) {
            PLog.e("Share params create fail");
            return;
        }
        platformName = QQ.Name;
        JShareInterface.share(QQ.Name, shareParams, shareListener);
    }

    private void shareToWechat() {
        if (shareParams == null) {
            PLog.e("Share params create fail");
            return;
        }
        platformName = Wechat.Name;
        JShareInterface.share(Wechat.Name, shareParams, shareListener);
    }

    private void shareToWechatMoments() {
        if (shareParams == null) {
            PLog.e("Share params create fail");
            return;
        }
        platformName = WechatMoments.Name;
        JShareInterface.share(WechatMoments.Name, shareParams, shareListener);
    }
}
