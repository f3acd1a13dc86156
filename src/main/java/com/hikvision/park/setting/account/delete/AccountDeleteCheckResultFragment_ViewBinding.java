/*
 * Wires the check-result fragment to its layout. The constructor finds the result RecyclerView and
 * the confirm button, stores them in the fragment's fields, and sends button clicks to
 * onViewClicked through a debounced listener. unbind reverses this and may run only once per
 * binding.
 */
package com.hikvision.park.setting.account.delete;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class AccountDeleteCheckResultFragment_ViewBinding implements Unbinder {
  private AccountDeleteCheckResultFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the same button view.
   */
  private View viewConfirmAccountDelete;

  @UiThread
  public AccountDeleteCheckResultFragment_ViewBinding(final AccountDeleteCheckResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCheckResultRv = Utils.findRequiredViewAsType(source, R.id.check_result_rv, "field 'mCheckResultRv'", RecyclerView.class);
    // Required lookups throw when an id is missing from source, so the layout must contain both
    // views.
    view = Utils.findRequiredView(source, R.id.confirm_account_delete_btn, "field 'mConfirmAccountDeleteBtn' and method 'onViewClicked'");
    target.mConfirmAccountDeleteBtn = Utils.castView(view, R.id.confirm_account_delete_btn, "field 'mConfirmAccountDeleteBtn'", Button.class);
    viewConfirmAccountDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDeleteCheckResultFragment target = this.target;
    // A second call finds target already nulled and fails here, before it can touch views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckResultRv = null;
    target.mConfirmAccountDeleteBtn = null;

    viewConfirmAccountDelete.setOnClickListener(null);
    viewConfirmAccountDelete = null;
  }
}
