/*
 * Connects MineFragment's annotated fields and its onViewClicked handler to views inside a given
 * source view, and undoes that on unbind. The constructor looks up each id as a required view,
 * casts it to the field's type and stores it on the fragment. For the four clickable ids it
 * installs a DebouncingOnClickListener that forwards to onViewClicked. Those four views are also
 * kept in fields of their own, so unbind can still detach their listeners after target has been
 * cleared.
 */
package com.hikvision.park.main.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.datong.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * These four references exist so unbind can remove the click listeners.
   */
  private View userInfoLayoutView;

  private View merchantManageLayoutView;

  private View monitoredVehicleManageView;

  private View messageBtnView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mLoginRegisterTv = Utils.findRequiredViewAsType(source, R.id.login_register_tv, "field 'mLoginRegisterTv'", TextView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_layout, "field 'mUserInfoLayout' and method 'onViewClicked'");
    target.mUserInfoLayout = Utils.castView(view, R.id.user_info_layout, "field 'mUserInfoLayout'", RelativeLayout.class);
    userInfoLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMessageHintView = Utils.findRequiredView(source, R.id.message_hint_view, "field 'mMessageHintView'");
    view = Utils.findRequiredView(source, R.id.merchant_manage_layout, "field 'mMerchantManageLayout' and method 'onViewClicked'");
    target.mMerchantManageLayout = Utils.castView(view, R.id.merchant_manage_layout, "field 'mMerchantManageLayout'", RelativeLayout.class);
    merchantManageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mServiceItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_item_recycler_view, "field 'mServiceItemRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.monitored_vehicle_manage_tv, "field 'mMonitoredVehicleManageTv' and method 'onViewClicked'");
    target.mMonitoredVehicleManageTv = Utils.castView(view, R.id.monitored_vehicle_manage_tv, "field 'mMonitoredVehicleManageTv'", TextView.class);
    monitoredVehicleManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMainBusinessRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_business_recycler_view, "field 'mMainBusinessRecyclerView'", RecyclerView.class);
    target.mVariousCountInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.various_count_info_recycler_view, "field 'mVariousCountInfoRecyclerView'", RecyclerView.class);
    // message_btn is looked up only to attach its listener; no fragment field receives it, so
    // messageBtnView is its only reference here.
    view = Utils.findRequiredView(source, R.id.message_btn, "method 'onViewClicked'");
    messageBtnView = view;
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
    MineFragment target = this.target;
    // target was nulled by the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mLoginRegisterTv = null;
    target.mNickNameTv = null;
    target.mPhoneNumTv = null;
    target.mUserInfoLayout = null;
    target.mMessageHintView = null;
    target.mMerchantManageLayout = null;
    target.mServiceItemRecyclerView = null;
    target.mMonitoredVehicleManageTv = null;
    target.mMainBusinessRecyclerView = null;
    target.mVariousCountInfoRecyclerView = null;

    // The views live on in the fragment's cached rootView, so their listeners are detached to stop
    // them calling back into the fragment.
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    merchantManageLayoutView.setOnClickListener(null);
    merchantManageLayoutView = null;
    monitoredVehicleManageView.setOnClickListener(null);
    monitoredVehicleManageView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
  }
}
