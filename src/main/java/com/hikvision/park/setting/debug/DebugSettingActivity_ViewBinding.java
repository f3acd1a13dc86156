/*
 * Connects the debug settings activity to its views. It finds the URL field, the three preset URL
 * views, three info views and the close button, and assigns the views to the activity's fields.
 * The three presets share onMspUrlClicked, which receives the clicked view, and the close button
 * calls onDebugModeCloseBtnClicked. All clicks go through debounced listeners, and unbind clears
 * the fields, detaches every listener and fails if called twice.
 */
package com.hikvision.park.setting.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class DebugSettingActivity_ViewBinding implements Unbinder {
  private DebugSettingActivity target;

  /**
   * These four view references exist only so that unbind can remove the listeners it attached.
   */
  private View viewSysTestMsp;

  private View viewIntegrationTestMsp;

  private View viewDevTestMsp;

  private View viewCloseDebugMode;

  @UiThread
  public DebugSettingActivity_ViewBinding(final DebugSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from source, and names the field or method
    // in the message.
    target.mMspUrlEdit = Utils.findRequiredViewAsType(source, R.id.msp_url_et, "field 'mMspUrlEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sys_test_msp_tv, "field 'mSysTestMspTv' and method 'onMspUrlClicked'");
    target.mSysTestMspTv = Utils.castView(view, R.id.sys_test_msp_tv, "field 'mSysTestMspTv'", TextView.class);
    viewSysTestMsp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because the handler reads its tag to tell the presets
        // apart.
        target.onMspUrlClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.integration_test_msp_tv, "field 'mIntegrationTestMspTv' and method 'onMspUrlClicked'");
    target.mIntegrationTestMspTv = Utils.castView(view, R.id.integration_test_msp_tv, "field 'mIntegrationTestMspTv'", TextView.class);
    viewIntegrationTestMsp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMspUrlClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_test_msp_tv, "field 'mDevTestMspTv' and method 'onMspUrlClicked'");
    target.mDevTestMspTv = Utils.castView(view, R.id.dev_test_msp_tv, "field 'mDevTestMspTv'", TextView.class);
    viewDevTestMsp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMspUrlClicked(v);
      }
    });
    target.mJiguangKeyTv = Utils.findRequiredViewAsType(source, R.id.jiguang_key_tv, "field 'mJiguangKeyTv'", TextView.class);
    target.mWxAppidTv = Utils.findRequiredViewAsType(source, R.id.wx_appid_tv, "field 'mWxAppidTv'", TextView.class);
    target.mPackageNameTv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'mPackageNameTv'", TextView.class);
    // The close button gets a listener but no field in the activity, so only this binding keeps a
    // reference to its view.
    view = Utils.findRequiredView(source, R.id.close_debug_mode_btn, "method 'onDebugModeCloseBtnClicked'");
    viewCloseDebugMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDebugModeCloseBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugSettingActivity target = this.target;
    // Clearing target first makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMspUrlEdit = null;
    target.mSysTestMspTv = null;
    target.mIntegrationTestMspTv = null;
    target.mDevTestMspTv = null;
    target.mJiguangKeyTv = null;
    target.mWxAppidTv = null;
    target.mPackageNameTv = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the released activity.
    viewSysTestMsp.setOnClickListener(null);
    viewSysTestMsp = null;
    viewIntegrationTestMsp.setOnClickListener(null);
    viewIntegrationTestMsp = null;
    viewDevTestMsp.setOnClickListener(null);
    viewDevTestMsp = null;
    viewCloseDebugMode.setOnClickListener(null);
    viewCloseDebugMode = null;
  }
}
