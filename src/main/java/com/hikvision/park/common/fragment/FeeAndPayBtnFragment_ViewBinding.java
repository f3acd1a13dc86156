/*
 * Binds FeeAndPayBtnFragment's text view and pay button by id. Pay button clicks reach the
 * fragment's onClick through a debouncing listener. unbind() clears those fields and the listener
 * and works only once; a second call throws IllegalStateException.
 */
package com.hikvision.park.common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class FeeAndPayBtnFragment_ViewBinding implements Unbinder {
  private FeeAndPayBtnFragment target;

  private View payBtnView;

  @UiThread
  public FeeAndPayBtnFragment_ViewBinding(final FeeAndPayBtnFragment target, View source) {
    this.target = target;

    View view;
    target.mShouldPayTv = Utils.findRequiredViewAsType(source, R.id.should_pay_tv, "field 'mShouldPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    // Kept so that unbind() can still remove the click listener after the field on target is
    // cleared.
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeAndPayBtnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() fail the check above.
    this.target = null;

    target.mShouldPayTv = null;
    target.mPayBtn = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
