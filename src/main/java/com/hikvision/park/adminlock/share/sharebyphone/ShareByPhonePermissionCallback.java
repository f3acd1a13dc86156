/*
 * Bridges the permission check to the phone-share fragment. When permission is granted it opens
 * the contact picker, and when it is denied it hands itself to PermissionCallbackUtil.
 */
package com.hikvision.park.adminlock.share.sharebyphone;

import com.hikvision.park.common.permission.PermissionCallbackUtil;
import com.hikvision.park.common.permission.PermissionCallback;

public final class ShareByPhonePermissionCallback implements PermissionCallback {
  public final ShareByPhoneFragment fragment;

  public ShareByPhonePermissionCallback(ShareByPhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGranted() {
    // Goes through the static method because launchContactPicker is private.
    ShareByPhoneFragment.openContactPicker(fragment);
  }

  @Override
  public void onDenied() {
    PermissionCallbackUtil.handlePermissionCallback(this);
  }
}
