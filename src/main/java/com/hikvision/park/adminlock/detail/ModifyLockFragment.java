/*
 * Edits a lock's alias and address. onResume asks ModifyLockPresenter to load the lock by the
 * "lock_code" argument. When the presenter delivers a role-1 lock, showLock reveals the hidden
 * owner layout, fills the fields and wires the listeners. Text watchers write each trimmed edit
 * back into the delivered lock object, and the save button sends that object's current values to
 * the presenter. On success the fragment shows a toast and goes back.
 */
package com.hikvision.park.adminlock.detail;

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
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

/**
 * 编辑锁
 */
public class ModifyLockFragment extends BaseMvpFragment<ModifyLockPresenter> implements ModifyLockView {
    private LinearLayout ownerLayout;

    /**
     * A required argument: onCreate throws if it is missing or empty.
     */
    private String lockCode;

    private View rootView;

    @Override
    public ModifyLockPresenter createPresenter() {
        return new ModifyLockPresenter();
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public void showLock(final HikLock lock) {
        this.ownerLayout.setVisibility(View.VISIBLE);
        /**
         * 锁编号
         */
        TextView lockNumberTv = (TextView) rootView.findViewById(R.id.lock_number_tv);
        lockNumberTv.setText(lock.getLockCode());
        lockNumberTv.setTextColor(getResources().getColor(R.color.textColorPrimary));

        /**
         * 锁名称
         */
        final AdvancedEditText lockAliasEt = (AdvancedEditText) rootView.findViewById(R.id.lock_alias_et);
        /**
         * 锁地址
         */
        final AdvancedEditText lockAddressEt = (AdvancedEditText) rootView.findViewById(R.id.lock_address_et);
        // The fields are filled before the watchers are added, so this first text does not pass
        // through them. The save button keeps its layout-defined enabled state until the first
        // edit.
        lockAliasEt.setText(lock.getLockAlias());
        lockAddressEt.setText(lock.getLockAddr());
        /**
         * 保存按钮
         */
        final Button confirmButton = (Button) rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads lock at click time, and the watchers below keep it in step with the edit
                // boxes. The presenter receives the address before the alias.
                presenter.modifyLock(lock.getLockCode(), lock.getLockAddr(), lock.getLockAlias());
            }
        });

        // Role type 2 makes both fields read-only.
        if (null != lock.getRoleType() && lock.getRoleType() == 2) {
            lockAliasEt.setEnabled(false);
            lockAddressEt.setEnabled(false);
        }

        /**
         * 锁名称编辑框监听
         */
        lockAliasEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so "  A " is stored as "A". An alias of only spaces counts
                // as empty, disables save and is stored as an empty string.
                String lockName = lockAliasEt.getText().toString().trim();
                if (!TextUtils.isEmpty(lockName)) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
                /**
                 * 参数保存
                 */
                lock.setLockAlias(lockName);
            }
        });

        /**
         * 锁地址编辑框监听
         */
        lockAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                /**
                 * 参数保存
                 */
                lock.setLockAddr(lockAddressEt.getText().toString().trim());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null == bundle) {
            throw new RuntimeException("bundle is null!");
        }

        lockCode = bundle.getString("lock_code");
        if (TextUtils.isEmpty(lockCode)) {
            throw new RuntimeException("lock code is null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_modify_lock, container, false);
        /**
         * 管理员信息
         */
        ownerLayout = (LinearLayout) rootView.findViewById(R.id.owner_layout);
        // Hidden until showLock receives data, so a lock that is never shown leaves the form
        // invisible.
        ownerLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.lock_detail));
        super.onResume();
        // The presenter skips this call once it holds a lock, so later resumes do not refill the
        // fields.
        presenter.loadLock(lockCode);
    }

    @Override
    public void onLockModified() {
        ToastUtils.showShortToast(getActivity(), R.string.modify_lock_success, true);
        // Returns to the previous screen, which pops the back stack entry added by the detail
        // fragment's menu.
        getActivity().onBackPressed();
    }
}
