/*
 * Wires UserNameEditActivity to its layout. The constructor stores the edit field on the activity
 * and routes both button clicks to onViewClicked, and unbind undoes all of it exactly once.
 */
package com.hikvision.park.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.datong.R;

public class UserNameEditActivity_ViewBinding implements Unbinder {
  private UserNameEditActivity target;

  private View cancelTvBtn;

  private View doneTvBtn;

  @UiThread
  public UserNameEditActivity_ViewBinding(final UserNameEditActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, so a layout change shows up at
    // bind time.
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNickNameEt'", AdvancedEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv_btn, "method 'onViewClicked'");
    cancelTvBtn = view;
    // Both buttons share onViewClicked, which tells them apart by view id; the debouncing listener
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv_btn, "method 'onViewClicked'");
    doneTvBtn = view;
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
    UserNameEditActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameEt = null;

    cancelTvBtn.setOnClickListener(null);
    cancelTvBtn = null;
    doneTvBtn.setOnClickListener(null);
    doneTvBtn = null;
  }
}
