/*
 * Bridges a phone-call permission check to the complaint detail fragment: when the permission is
 * granted it dials the stored number through the fragment, and a denial is handed to the shared
 * permission utility.
 */
package com.hikvision.park.park.complain;

import com.hikvision.park.common.permission.PermissionCallbackUtil;
import com.hikvision.park.common.permission.PermissionCallback;

public final class CallPhonePermissionCallback implements PermissionCallback {
  public final ComplainDetailFragment fragment;

  public final String phone;

  public CallPhonePermissionCallback(ComplainDetailFragment fragment,
      String phone) {
    this.fragment = fragment;
    this.phone = phone;
  }

  @Override
  public final void onGranted() {
    fragment.dialPhone(phone);
  }

  @Override
  public void onDenied() {
    PermissionCallbackUtil.handlePermissionCallback(this);
  }
}
