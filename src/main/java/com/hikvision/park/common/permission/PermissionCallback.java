/*
 * Receives the outcome of a runtime permission request as either granted or denied.
 */
package com.hikvision.park.common.permission;

/**
 * 权限请求结果回调
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
