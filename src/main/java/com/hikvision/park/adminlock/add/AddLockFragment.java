/*
 * Lets the user type a lock code or switch to the QR scanner, then moves to the confirm screen for
 * the lock that code finds. The confirm button sends the trimmed code to
 * AddLockPresenter.queryLock. On success the presenter calls navigateToConfirm, which swaps in
 * ConfirmAddLockFragment with the returned lock. Both routes tag the request with scan business
 * type 1, which the confirm screen uses to decide whether to offer sharing after adding.
 */
package com.hikvision.park.adminlock.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.qrcode.ScanQRCodeActivity;

public class AddLockFragment extends BaseMvpFragment<AddLockPresenter> implements AddLockView {

    private AdvancedEditText codeEt;

    private Button confirmButton;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public AddLockPresenter createPresenter() {
        return new AddLockPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_lock, container, false);
        codeEt = rootView.findViewById(R.id.code_et);
        confirmButton = rootView.findViewById(R.id.confirm_btn);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims it, so "  " counts as empty and disables
                // confirm, while " A1 " enables it.
                String str = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
        RelativeLayout scanLayout = rootView.findViewById(R.id.scan_layout);
        scanLayout.setOnClickListener(v -> openScanner());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same trimming as the watcher, so the code sent matches the text that
                // enabled the button.
                presenter.queryLock(codeEt.getText().toString().trim());
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the title comes back when the user presses back from the
        // confirm screen.
        setToolbarTitle(getString(R.string.add_lock_hand));
        super.onResume();
    }

    @Override
    public void navigateToConfirm(HikLock hikLock) {
        // Replaces rather than adds, and the back-stack entry lets back return to this entry
        // screen.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ConfirmAddLockFragment addLockFragment = new ConfirmAddLockFragment();
        Bundle bundle = new Bundle();
        // ConfirmAddLockFragment reads both keys; it throws if hik_lock is missing and falls back
        // to type -1 if the type is absent.
        bundle.putInt("scan_business_type", 1);
        bundle.putSerializable("hik_lock", hikLock);
        addLockFragment.setArguments(bundle);
        transaction.replace(R.id.ui_container, addLockFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void openScanner() {
        Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("scan_business_type", 1);
        // The scanner gets its arguments nested in a "bundle" extra, not as top-level extras.
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        // Finishing the host means that leaving the scanner does not land back on this entry
        // screen.
        getActivity().finish();
    }
}
