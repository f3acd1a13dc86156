/*
 * Connects AccountDeleteCheckListFragment's four view fields to its layout and routes clicks on
 * the notice text and Next button to onViewClicked. The constructor resolves each id and fails
 * with the quoted name if a view is missing or of the wrong type. The two clickable views are also
 * kept in their own fields so unbind can detach their listeners. unbind nulls everything and may
 * run only once.
 */
package com.hikvision.park.setting.account.delete;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class AccountDeleteCheckListFragment_ViewBinding implements Unbinder {
  private AccountDeleteCheckListFragment target;

  /**
   * Kept apart from the fragment's field so the listener can still be removed after the target's
   * fields are nulled.
   */
  private View accountNoticeView;

  private View nextButtonView;

  @UiThread
  public AccountDeleteCheckListFragment_ViewBinding(final AccountDeleteCheckListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPreDeleteAccountTv = Utils.findRequiredViewAsType(source, R.id.pre_delete_account_tv, "field 'mPreDeleteAccountTv'", TextView.class);
    target.mAccountDeleteCheckListRv = Utils.findRequiredViewAsType(source, R.id.account_delete_check_list_rv, "field 'mAccountDeleteCheckListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.account_delete_notice, "field 'mAccountDeleteNotice' and method 'onViewClicked'");
    target.mAccountDeleteNotice = Utils.castView(view, R.id.account_delete_notice, "field 'mAccountDeleteNotice'", TextView.class);
    accountNoticeView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDeleteCheckListFragment target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreDeleteAccountTv = null;
    target.mAccountDeleteCheckListRv = null;
    target.mAccountDeleteNotice = null;
    target.mNextBtn = null;

    // Detaching the listeners stops these views from holding a reference to the fragment after
    // unbind.
    accountNoticeView.setOnClickListener(null);
    accountNoticeView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
