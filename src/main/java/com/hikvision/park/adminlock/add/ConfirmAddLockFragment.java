/*
 * Shows a looked-up lock for confirmation and submits the add request. onCreate validates the
 * arguments. The layout stays hidden until onResume asks the presenter to dispatch by role, which
 * calls back showLockInfo for owners (editable alias and address) or showBeneficiaryInfo (plain
 * text views). The text watchers write edits straight into the lock object, and the confirm button
 * sends that object's current fields to addLock. The presenter's reply picks the ending, either a
 * success dialog or a sharing prompt, and both finish the activity.
 */
package com.hikvision.park.adminlock.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.adminlock.share.sharesetting.ShareSettingActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.SuccessDialog;
import com.hikvision.park.datong.R;

public class ConfirmAddLockFragment extends BaseMvpFragment<ConfirmAddLockPresenter> implements ConfirmAddLockView {

    private LinearLayout rootLayout;

    private LinearLayout beneficiaryLayout;

    private LinearLayout ownerLayout;

    private AdvancedEditText aliasEt;

    private AdvancedEditText addressEt;

    private View rootView;

    /**
     * Holds scan_business_type, or -1 when that argument is missing; the presenter uses it to
     * choose the ending after adding.
     */
    private int businessType;

    /**
     * Shared by the watchers and the confirm handler; it holds the alias and address that get
     * sent.
     */
    private HikLock lock;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public ConfirmAddLockPresenter createPresenter() {
        return new ConfirmAddLockPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Fails at creation, because every later step dereferences the lock.
        if (bundle == null) {
            throw new RuntimeException("bundle is null!");
        }
        lock = (HikLock) bundle.getSerializable("hik_lock");
        businessType = bundle.getInt("scan_business_type", -1);
        if (lock == null) {
            throw new RuntimeException("lock is null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_confirm_add_lock, container, false);
        rootLayout = rootView.findViewById(R.id.root_layout);
        // Stays hidden until dispatchLockView picks a role; for a null or unknown role nothing is
        // shown.
        rootLayout.setVisibility(View.GONE);
        aliasEt = rootView.findViewById(R.id.lock_alias_et);
        addressEt = rootView.findViewById(R.id.lock_address_et);
        Button confirmButton = rootView.findViewById(R.id.confirm_add_lock_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields from lock, not from the edit texts, so it sends whatever the
                // watchers last wrote or the values received if nothing was typed.
                presenter.addLock(lock.getLockCode(), lock.getRoleType(), lock.getLockAddr(), lock.getLockAlias());
            }
        });
        aliasEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the trimmed alias is non-empty, and the trimmed
                // text is also what gets stored.
                String text = aliasEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
                lock.setLockAlias(text);
            }
        });
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the alias, an empty address does not disable confirm.
                lock.setLockAddr(addressEt.getText().toString().trim());
            }
        });
        beneficiaryLayout = rootView.findViewById(R.id.lock_beneficiary_layout);
        ownerLayout = rootView.findViewById(R.id.owner_layout);

        return rootView;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.confirm_add_lock));
        super.onResume();
        // The business type must reach the presenter before any add request. Dispatch repeats on
        // each resume and refills the fields from lock, which already holds earlier edits.
        presenter.setBusinessType(businessType);
        presenter.dispatchLockView(lock);
    }

    @Override
    public void showLockInfo(HikLock lock) {
        // Must be assigned before the setText calls below, because they fire the watchers, which
        // write the trimmed text back into this object and set the confirm button state.
        this.lock = lock;
        rootLayout.setVisibility(View.VISIBLE);
        beneficiaryLayout.setVisibility(View.GONE);
        ownerLayout.setVisibility(View.VISIBLE);
        TextView lockNumberTv = rootView.findViewById(R.id.lock_number_tv);
        lockNumberTv.setText(this.lock.getLockCode());
        // Example: a received alias " Gate " fires the watcher, which stores "Gate" and enables
        // confirm; an empty alias leaves confirm disabled.
        aliasEt.setText(this.lock.getLockAlias());
        addressEt.setText(this.lock.getLockAddr());
    }

    @Override
    public void showBeneficiaryInfo(HikLock hikLock) {
        // The beneficiary layout also shows the owner name and the end of the validity period,
        // which the owner layout does not.
        this.lock = hikLock;
        rootLayout.setVisibility(View.VISIBLE);
        beneficiaryLayout.setVisibility(View.VISIBLE);
        ownerLayout.setVisibility(View.GONE);
        TextView aliasTv = rootView.findViewById(R.id.lock_alias_beneficiary_tv);
        aliasTv.setText(hikLock.getLockAlias());
        TextView addressTv = rootView.findViewById(R.id.lock_address_beneficiary_tv);
        addressTv.setText(hikLock.getLockAddr());
        TextView ownerTv = rootView.findViewById(R.id.lock_owner_alias_tv);
        ownerTv.setText(hikLock.getOwnerName());
        TextView validityTv = rootView.findViewById(R.id.lock_share_validity_tv);
        validityTv.setText(hikLock.getEndValidDate());
    }

    @Override
    public void showAddSuccess() {
        SuccessDialog successDialog = new SuccessDialog(hostActivity);
        successDialog.setPrompt(R.string.congratulation_for_add_lock_success);
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog by any means ends the whole add flow.
                getActivity().finish();
            }
        });
        successDialog.show();
    }

    @Override
    public void showShareConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.add_lock_success_confirm_open_share));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean isConfirm) {
                if (isConfirm) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hik_lock", lock);
                    Intent intent = new Intent(getActivity(), ShareSettingActivity.class);
                    // Share settings open without the lock detail section and receive the lock in
                    // a nested "bundle" extra.
                    intent.putExtra("is_show_lock_detail", false);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                // Runs for both choices, so declining just closes the flow.
                getActivity().finish();
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }
}
