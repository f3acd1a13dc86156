/*
 * Connects AuthAccountBindFragment's RecyclerView field to its layout view and clears it again.
 * The constructor looks the view up by id and fails with the quoted field name if it is missing or
 * of the wrong type. unbind nulls the field and may run only once.
 */
package com.hikvision.park.setting.account.binding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class AuthAccountBindFragment_ViewBinding implements Unbinder {
  private AuthAccountBindFragment target;

  @UiThread
  public AuthAccountBindFragment_ViewBinding(AuthAccountBindFragment target, View source) {
    this.target = target;

    target.mAuthAccountListRecyclerView = Utils.findRequiredViewAsType(source, R.id.auth_account_list_recycler_view, "field 'mAuthAccountListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAccountBindFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthAccountListRecyclerView = null;
  }
}
