/*
 * Binds the order check fragment's views and clicks. The constructor looks up each view id in the
 * inflated layout, stores the typed views in the fragment's fields and routes clicks on the back,
 * finish and give buttons to onViewClicked. unbind reverses all of it. The three button views are
 * kept here rather than in the fragment, so their listeners can be removed later.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class MerchantCouponOrderCheckFragment_ViewBinding implements Unbinder {
  private MerchantCouponOrderCheckFragment target;

  private View backBtnView;

  private View finishBtnView;

  private View toGiveBtnView;

  @UiThread
  public MerchantCouponOrderCheckFragment_ViewBinding(MerchantCouponOrderCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and appears in the error ButterKnife raises when the
    // id is missing from the layout.
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'mStateImg'", ImageView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    // The back button is both a field and a click target, so a single lookup serves both, and the
    // view is then cast to Button separately.
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDoubleBtnLayout = Utils.findRequiredViewAsType(source, R.id.double_btn_layout, "field 'mDoubleBtnLayout'", LinearLayout.class);
    // The finish and give buttons have no field in the fragment, only a click handler, so they are
    // looked up without a cast.
    view = Utils.findRequiredView(source, R.id.finish_btn, "method 'onViewClicked'");
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_give_btn, "method 'onViewClicked'");
    toGiveBtnView = view;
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
    MerchantCouponOrderCheckFragment target = this.target;
    // A second unbind call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateImg = null;
    target.mStateTv = null;
    target.mBackBtn = null;
    target.mDoubleBtnLayout = null;

    // Each listener captured the fragment passed to the constructor, so removing them stops the
    // views from holding a reference to it.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    toGiveBtnView.setOnClickListener(null);
    toGiveBtnView = null;
  }
}
