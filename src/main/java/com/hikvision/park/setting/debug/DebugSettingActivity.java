/*
 * Debug screen for pointing the app at a different server base URL and for leaving debug mode.
 * initData fills the URL field with the current value and offers up to three preset URLs, each
 * kept in its view's tag. Tapping a preset copies its URL into the field, and the Save menu item
 * stores the field's text. Closing debug mode asks for confirmation, then clears the debug keys in
 * shared preferences, logs the user out and closes the screen.
 */
package com.hikvision.park.setting.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.api.net.ApiUrlConfig;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.user.UserManager;
import com.hikvision.park.datong.R;

/**
 * 调试模式辅助设置界面
 */

public class DebugSettingActivity extends BaseActivity {
    @BindView(R.id.msp_url_et)
    EditText mMspUrlEdit;

    @BindView(R.id.sys_test_msp_tv)
    TextView mSysTestMspTv;

    @BindView(R.id.integration_test_msp_tv)
    TextView mIntegrationTestMspTv;

    @BindView(R.id.dev_test_msp_tv)
    TextView mDevTestMspTv;

    @BindView(R.id.jiguang_key_tv)
    TextView mJiguangKeyTv;

    @BindView(R.id.wx_appid_tv)
    TextView mWxAppidTv;

    @BindView(R.id.package_name_tv)
    TextView mPackageNameTv;

    /**
     * Hides the option when msp is empty. Otherwise it shows the option and keeps the raw URL in
     * the tag, which onMspUrlClicked reads back.
     */
    @SuppressLint("SetTextI18n")
    private void showMspOption(TextView tv, String msp, String name) {
        if (TextUtils.isEmpty(msp)) {
            tv.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
            tv.setTag(msp);
            tv.setText(name + "：" + msp);
        }
    }

    /**
     * Opens the UI configuration screen.
     */
    public void configUI(View view){
        Intent intent = new Intent(this, UIConfigActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.close_debug_mode_btn)
    public void onDebugModeCloseBtnClicked(){
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setButtonText(getString(com.hikvision.common.R.string.cancel),getString(com.hikvision.common.R.string.confirm));
        dialog.setContent(getString(R.string.confirm_close_debug_mode));
        dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean result) {
                // Only the confirm choice does anything; cancelling leaves every setting
                // unchanged.
                if(result){
                    // Debug mode is switched off by writing 0 instead of removing the key, while
                    // the stored URL and UI type are removed outright.
                    SPUtils.put(DebugSettingActivity.this, "DEBUG_MODE", 0);
                    SPUtils.remove(DebugSettingActivity.this, "DEBUG_MSP_URL");
                    SPUtils.remove(DebugSettingActivity.this, "UI_CONFIG_TYPE");
                    UserManager.getInstance(DebugSettingActivity.this).logout();
                    ToastUtils.showShortToast(DebugSettingActivity.this, R.string.tip_after_close_debug_mode, true);
                    finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @OnClick({R.id.sys_test_msp_tv, R.id.integration_test_msp_tv, R.id.dev_test_msp_tv})
    public void onMspUrlClicked(View view) {
        // The tag is set by showMspOption, and hidden options cannot be clicked, so every view
        // that reaches here carries a URL.
        String msp = (String) view.getTag();
        mMspUrlEdit.setText(msp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.save) {
            String inputMspUrl = mMspUrlEdit.getText().toString();
            // An empty field is ignored, and the previously stored URL is kept.
            if (!TextUtils.isEmpty(inputMspUrl)) {
                String finalMspUrl = inputMspUrl;
                // A trailing slash is always ensured: "abc" becomes "abc/", and "abc/" is kept as
                // it is.
                if (!inputMspUrl.endsWith("/")) {
                    finalMspUrl = inputMspUrl + "/";
                }
                ApiClientHolder.destroy();
                SPUtils.put(this, "DEBUG_MSP_URL", finalMspUrl);
                ToastUtils.showShortToast(this, R.string.tip_after_debug_setting_saved, true);
            }
        }
        // Every menu item is reported as handled, not only Save.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume, so it is applied again whenever the screen returns to
        // the foreground.
        setupToolbar(getString(R.string.debug_setting));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_debug_setting);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        String currentMspUrl = ApiUrlConfig.getMspUrl(DebugSettingActivity.this);
        mMspUrlEdit.setText(currentMspUrl);
        showMspOption(mSysTestMspTv,"http://203.0.113.1:30238/msp/", "系统测试");
        showMspOption(mIntegrationTestMspTv, "http://203.0.113.2:30003/", "集成测试");
        showMspOption(mDevTestMspTv, "http://203.0.113.3:8815/", "开发联调");

        mPackageNameTv.setText("应用包名：com.example.parking");
        mJiguangKeyTv.setText("极光APPKEY：YOUR_JPUSH_APPKEY");
        mWxAppidTv.setText("微信APPID：YOUR_WECHAT_APPID");
    }

    @Override
    protected void initListener() {

    }
}
