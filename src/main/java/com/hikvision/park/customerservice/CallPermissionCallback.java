/*
 * Carries the fragment and the number through an asynchronous CALL_PHONE permission request. A
 * grant dials through makeCall, and a denial is passed with this callback to
 * PermissionCallbackUtil.
 */
package com.hikvision.park.customerservice;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionCallbackUtil;

public final class CallPermissionCallback implements PermissionCallback {
  public final CustomerServiceFragment fragment;
  public final String phone;
  public CallPermissionCallback(CustomerServiceFragment fragment, String phone) {
    this.fragment = fragment;
    this.phone = phone;
  }

  @Override
  public final void onGranted() {
     fragment.makeCall(phone);
  }

  @Override
  public void onDenied() {
    PermissionCallbackUtil.handlePermissionCallback(this);
  }
}
