/*
 * Connects AboutFragment to its inflated layout. The constructor looks up each required view by
 * id, stores the two text views and the logo in the fragment's fields, and attaches debouncing
 * click listeners that call the fragment's handlers. The four clickable views are kept so unbind
 * can detach their listeners; unbind may run once, and a second call throws.
 */
package com.hikvision.park.setting.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.datong.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state marks the bindings as cleared.
   */
  private AboutFragment target;

  private View appLogoView;

  private View serviceTermView;

  private View privacyPolicyView;

  private View softwareLicenseNoticeView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.mAppNameVersionTv = Utils.findRequiredViewAsType(source, R.id.app_name_version_tv, "field 'mAppNameVersionTv'", TextView.class);
    target.mCopyRightEnglishTv = Utils.findRequiredViewAsType(source, R.id.copy_right_english_tv, "field 'mCopyRightEnglishTv'", TextView.class);
    // The logo is both a field and a click source, so it is found once and then cast to
    // SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.app_logo_iv, "field 'mAppLogoIv' and method 'onAppLogoClicked'");
    target.mAppLogoIv = Utils.castView(view, R.id.app_logo_iv, "field 'mAppLogoIv'", SimpleDraweeView.class);
    appLogoView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its pending reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppLogoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_term_btn, "method 'onViewClicked'");
    serviceTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three notice buttons share one handler, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_btn, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.software_license_notice_btn, "method 'onViewClicked'");
    softwareLicenseNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so a repeated unbind hits the exception above.
    this.target = null;

    target.mAppNameVersionTv = null;
    target.mCopyRightEnglishTv = null;
    target.mAppLogoIv = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    appLogoView.setOnClickListener(null);
    appLogoView = null;
    serviceTermView.setOnClickListener(null);
    serviceTermView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    softwareLicenseNoticeView.setOnClickListener(null);
    softwareLicenseNoticeView = null;
  }
}
