package com.hikvision.park.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.setting.debug.DebugSettingActivity;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关于Fragment
 */
public class AboutFragment extends BaseFragment {

    @BindView(R.id.app_name_version_tv)
    TextView mAppNameVersionTv;
    @BindView(R.id.copy_right_english_tv)
    TextView mCopyRightEnglishTv;
    // 用户连续点击隐藏按钮5次时打开调试设置的隐藏按钮
    @BindView(R.id.app_logo_iv)
    SimpleDraweeView mAppLogoIv;
    /**
     * Created on the first logo click and shared by every later reset task.
     */
    private Timer timer;
    private int clickCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        String appName = getString(com.hikvision.common.R.string.app_name);
        // app_version is a format string that takes the version name, and the result is appended
        // directly after the app name.
        String appVersion = String.format(getString(R.string.app_version), AppUtils.getVersionName(getActivity()));
        mAppNameVersionTv.setText(appName + appVersion);
        Calendar calendar = Calendar.getInstance();
        mCopyRightEnglishTv.setText(String.format(getString(R.string.copy_right_notice_en), calendar.get(Calendar.YEAR)));

        mAppLogoIv.setEnabled(false);

        return view;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.about));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling discards any reset tasks still pending when the fragment is destroyed.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 服务条款(98)、隐私政策(99)、软件许可(100)
     */
    @OnClick({R.id.service_term_btn, R.id.privacy_policy_btn, R.id.software_license_notice_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.software_license_notice_btn:
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                // Built inline rather than through openWebPage because only this page gets a
                // text_zoom extra.
                intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(100, 0L));
                intent.putExtra("web_title", WebUrlHelper.getNoticeTitle(getResources(), 100));
                intent.putExtra("text_zoom", 200);
                startActivity(intent);
                break;
            case R.id.service_term_btn:
                Analytics.recordEventLabel(getActivity(), "set_service_policy", "关于");
                openWebPage(98);
                break;
            case R.id.privacy_policy_btn:
                Analytics.recordEvent(getActivity(), "set_privacy_policy");
                openWebPage(99);
                break;
            default:
                break;
        }
    }

    /**
     * Passes noticeId to WebUrlHelper for both the URL and the title, and every call from this
     * class uses 0L as the second URL argument.
     */
    private void openWebPage(int noticeId) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(noticeId, 0L));
        intent.putExtra("web_title", WebUrlHelper.getNoticeTitle(getResources(), noticeId));
        startActivity(intent);
    }

    @OnClick(R.id.app_logo_iv)
    public void onAppLogoClicked() {
        if (null == timer) {
            timer = new Timer();
        }
        // Pre-increment counts this click first, so the fifth click reaches 5. Each click
        // schedules its own reset, and the earliest pending one zeroes the count, so all five
        // clicks must land within one second of the first.
        if (++clickCount >= 5) {
            mAppLogoIv.setEnabled(false);
            // Persists DEBUG_MODE as 1, opens the debug settings screen and leaves this one; the
            // return skips scheduling another reset.
            SPUtils.put(hostActivity, "DEBUG_MODE", 1);
            Toast.makeText(getActivity(), R.string.debug_mode_is_opened, Toast.LENGTH_LONG).show();
            startActivity(new Intent(hostActivity, DebugSettingActivity.class));
            hostActivity.onBackPressed();
            return;
        }
        // Runs on the Timer's own thread, not the UI thread, and only clears the counter.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                clickCount = 0;
            }
        }, 1000);
    }

}
