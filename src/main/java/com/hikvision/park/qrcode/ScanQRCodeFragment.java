/*
 * Runs the camera scanner and passes each decoded text to the presenter. A business type of 1 from
 * the arguments sends the text straight to the lock lookup; any other type goes to the general
 * handler. The presenter answers through the view callbacks: errors and coupon success show a
 * toast and close the activity, and a found lock replaces this fragment with the confirmation page
 * on the back stack. Scanning is started in onStart, paused in onPause and released in
 * onDestroyView.
 */
package com.hikvision.park.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.adminlock.add.AddLockActivity;
import com.hikvision.park.adminlock.add.ConfirmAddLockFragment;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.datong.R;

public class ScanQRCodeFragment extends BaseMvpFragment<ScanQRCodePresenter>
        implements ScanQRCodeView, QRCodeView.Delegate {

    private ZXingView scanView;

    private CheckBox flashCheckBox;

    /**
     * Stays -1 when no arguments or key are present. The value 1 selects the lock-adding flow: a
     * direct lock lookup and the manual-add menu.
     */
    private int businessType = -1;

    @Override
    public ScanQRCodePresenter createPresenter() {
        return new ScanQRCodePresenter();
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(final boolean isDark) {

    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        // Vibrates before dispatching so the user gets feedback while the request runs.
        vibrateDevice();
        if (businessType == 1) {
            // 添加车位锁流程，直接查询车位锁信息
            presenter.queryLockInfo(result);
        } else {
            presenter.handleScanResult(result);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast(getActivity(), R.string.scan_qrcode_open_camera_error, false);
        // Every error callback closes the whole scan activity after the toast, so the user never
        // returns to a running scanner.
        getActivity().finish();
    }

    @Override
    public void showQRCodeTypeError() {
        ToastUtils.showShortToast(getActivity(), R.string.qrcode_type_error, false);
        getActivity().finish();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
        getActivity().finish();
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
        getActivity().finish();
    }

    @Override
    public void showQRCodeError() {
        ToastUtils.showShortToast(getActivity(), R.string.qrcode_error, false);
        getActivity().finish();
    }

    @Override
    public void showErrorToast(final String msg) {
        ToastUtils.showShortToast(getActivity(), msg, false);
        getActivity().finish();
    }

    @Override
    public void showCouponSuccess() {
        // Inflates a custom layout with no parent and shows it as a full-screen toast; the
        // activity finishes right after showing it.
        View viewToast = LayoutInflater.from(getActivity())
                .inflate(R.layout.toast_dialog_scan_qrcode_get_coupon_success, null);
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(viewToast);
        toast.show();
        getActivity().finish();
    }

    @Override
    public void showAddLockConfirm(final HikLock hikLock) {
        // Replaces the scanner in ui_container and adds the step to the back stack, so back
        // returns to the scanner. The business type and the Serializable lock go in the arguments.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new ConfirmAddLockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("scan_business_type", businessType);
        bundle.putSerializable("hik_lock", hikLock);
        fragment.setArguments(bundle);
        transaction.replace(R.id.ui_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * scanView is assigned only in onCreateView; the null check stops onStart from failing when no
     * view exists.
     */
    private void startScanning() {
        if (scanView == null) {
            return;
        }
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    private void vibrateDevice() {
        // getSystemService may return null, so the 100 ms vibration is skipped rather than
        // crashing.
        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read in onCreate, before onCreateView and onCreateOptionsMenu use it.
            businessType = bundle.getInt("scan_business_type", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        scanView = root.findViewById(R.id.zxingview);
        scanView.setDelegate(this);

        // Lists the enabled features in the tip: with both enabled it reads coupon text, "、", then
        // lock text; with one enabled just that text; with none an empty string is formatted into
        // the tip.
        StringBuilder msg = new StringBuilder();
        if (ConfigStore.isCoupon()) {
            msg.append(getString(R.string.coupon_issue_code));
        }
        if (ConfigStore.isLock()) {
            if (msg.length() > 0) {
                msg.append("、");
            }
            msg.append(getString(R.string.parking_lock_device_code_or_share_code));
        }
        String tip = getString(R.string.scan_code_tip_format, msg.toString());

        scanView.getScanBoxView().setQRCodeTipText(tip);
        // 设置只识别二维码
        scanView.getScanBoxView().setIsBarcode(false);

        flashCheckBox = root.findViewById(R.id.flash_state_chk);
        flashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Pairs each flash call with a label naming the opposite action.
                if (isChecked) {
                    scanView.openFlashlight();
                    flashCheckBox.setText(getString(R.string.flash_close));
                } else {
                    scanView.closeFlashlight();
                    flashCheckBox.setText(getString(R.string.flash_open));
                }
            }
        });
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        scanView.stopCamera();
        // Unchecking fires the change listener, which calls closeFlashlight() and restores the flash_open label,
        // so the box and label are reset when the fragment resumes.
        flashCheckBox.setChecked(false);
    }

    @Override
    public void onResume() {
        // Sets the toolbar title every time the fragment resumes, before super.onResume runs.
        setToolbarTitle(getString(R.string.scan_qrcode));
        super.onResume();
        startScanning();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clears existing items so only the manual-add entry appears, and only in the lock flow.
        menu.clear();
        if (businessType == 1) {
            // 添加车位锁流程
            inflater.inflate(R.menu.add_code_by_hand, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Manual add starts AddLockActivity and closes the scan activity; the return value reports
        // whether the item was handled here.
        if (item.getItemId() == R.id.add_lock_by_hand) {
            // 手动添加车位锁
            startActivity(new Intent(getActivity(), AddLockActivity.class));
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView; scanView keeps its reference and is reassigned if the
        // view is created again.
        scanView.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScanning();
    }

}
