/*
 * Hosts the QR scanning fragment behind a camera permission check. initView creates the fragment,
 * gives it the intent's "bundle" extra as its arguments, and creates the permission helper. Each
 * onStart checks the camera permission again; if granted, the fragment is added only when
 * ui_container is empty, so restarts do not stack a second copy. If the permission is denied, the
 * activity closes.
 */
package com.hikvision.park.qrcode;

import android.Manifest;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.datong.R;

/**
 * Scan qrcode activity.
 *
 */
public class ScanQRCodeActivity extends BaseActivity {

    private ScanQRCodeFragment scanFragment;

    private PermissionHelper permissionHelper;

    @Override
    protected void initView() {
        // May be null when the intent has no "bundle" extra; the fragment then keeps its default
        // business type.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        scanFragment = new ScanQRCodeFragment();
        scanFragment.setArguments(bundle);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        permissionHelper.checkPermission(Manifest.permission.CAMERA, true, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Skips adding when ui_container already holds a fragment, such as the scanner
                // from an earlier start or the lock confirmation page that replaced it.
                if (null == getSupportFragmentManager().findFragmentById(R.id.ui_container)) {
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), scanFragment, R.id.ui_container);
                }
            }

            @Override
            public void onDenied() {
                ScanQRCodeActivity.this.finish();
            }
        });

    }
}
