/*
 * Shows one lock's details and lets the user delete it, share it or open its editor. onResume asks
 * LockDetailPresenter to load the lock for the code from the arguments. The presenter calls back
 * showOwnerLock or showBeneficiaryLock according to the role type, and each fills one of two
 * layouts. The delivered lock is kept in the lock field, which also decides whether the modify
 * menu appears. Delete goes through a confirmation dialog and then the presenter, while modify
 * swaps in ModifyLockFragment in the same container with a back stack entry.
 */
package com.hikvision.park.adminlock.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.adminlock.share.ShareHomepageActivity;
import com.hikvision.park.adminlock.share.sharesetting.ShareSettingActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;

/**
 * 锁细节
 */
public class LockDetailFragment extends BaseMvpFragment<LockDetailPresenter> implements LockDetailView {
    private LinearLayout ownerLayout;

    private LinearLayout beneficiaryLayout;

    private Button deleteButton;

    /**
     * Set once in onCreate from the "hik_lock_code" argument, then used for loading, for deleting
     * and for handing to the editor.
     */
    private String lockCode;

    /**
     * The inflated layout. The show methods look up their text views in it, so onCreateView must
     * have run before they are called.
     */
    private View rootView;

    /**
     * 当前锁对象，决定是否显示菜单
     */
    private HikLock lock;

    @Override
    public LockDetailPresenter createPresenter() {
        return new LockDetailPresenter();
    }

    @Override
    public boolean shouldLoadData() {
        // Returns false, and the lock is loaded explicitly in onResume.
        return false;
    }

    /**
     * 跳转到管理员分享主页
     */
    @Override
    public void openShareHomepage(HikLock lock) {
        // The lock goes in as a Serializable under "hik_lock", inside a nested "bundle" extra.
        // That is the same extra key this screen's activity reads its own arguments from.
        Intent intent = new Intent(getActivity(),
                ShareHomepageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("hik_lock", lock);

        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转到分享设置
     */
    @Override
    public void openShareSetting(HikLock lock) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hik_lock", lock);
        Intent intent = new Intent(getActivity(), ShareSettingActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onLockDeleted() {
        ToastUtils.showShortToast(getActivity(), R.string.delete_lock_success, true);
        // Leaves the screen through the activity's back handling once the server confirms the
        // deletion.
        getActivity().onBackPressed();
    }

    @Override
    public void showOwnerLock(HikLock lock) {
        // Stored so that the share click and the options menu see the most recently loaded lock.
        this.lock = lock;
        ownerLayout.setVisibility(View.VISIBLE);
        beneficiaryLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        /**
         * 锁编号
         */
        TextView lockNumberTv = (TextView) rootView.findViewById(R.id.lock_number_tv);
        lockNumberTv.setText(lock.getLockCode());
        lockNumberTv.setTextColor(getResources().getColor(com.hikvision.common.R.color.txt_black_color));
        /**
         * 锁名称
         */
        TextView lockAliasTv = (TextView) rootView.findViewById(R.id.lock_alias_owner_tv);
        lockAliasTv.setText(lock.getLockAlias());

        /**
         * 锁地址
         */
        TextView lockAddressTv = (TextView) rootView.findViewById(R.id.lock_owner_address_tv);
        lockAddressTv.setText(lock.getLockAddr());

        /**
         * 跳转到分享页面
         */
        RelativeLayout shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_lock_layout);
        // The listener reads the field rather than the parameter, so the click shares whatever
        // lock was stored last.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter picks the target screen from the lock's share state.
                presenter.openShare(LockDetailFragment.this.lock);
            }
        });

        // Rebuilds the options menu now that lock holds a role type, so onCreateOptionsMenu can
        // add the modify entry for role 1.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showBeneficiaryLock(HikLock lock) {
        this.lock = lock;
        ownerLayout.setVisibility(View.GONE);
        beneficiaryLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        /**
         * 锁名称
         */
        TextView lockAliasTv = (TextView) rootView.findViewById(R.id.lock_alias_beneficiary_tv);
        lockAliasTv.setText(lock.getLockAlias());

        /**
         * 锁地址
         */
        TextView lockAddressTv = (TextView) rootView.findViewById(R.id.lock_address_beneficiary_tv);
        lockAddressTv.setText(lock.getLockAddr());

        /**
         * 分享人名字
         */
        TextView lockOwnerTv = (TextView) rootView.findViewById(R.id.lock_owner_alias_tv);
        lockOwnerTv.setText(lock.getOwnerName());

        /**
         * 锁有效期
         */
        TextView shareValidityTv = (TextView) rootView.findViewById(R.id.lock_share_validity_tv);
        // The end date is shown exactly as the string returned by getEndValidDate.
        shareValidityTv.setText(lock.getEndValidDate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // Missing arguments or an empty lock code stop with a RuntimeException, because every
        // later step needs the code.
        if (null == bundle) {
            throw new RuntimeException("bundle is null!");
        }

        lockCode = bundle.getString("hik_lock_code");

        if (TextUtils.isEmpty(lockCode)) {
            throw new RuntimeException("lock is null!");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so the modify entry never appears twice when it is rebuilt.
        // Before a lock loads, the menu stays empty.
        menu.clear();
        /**
         * 管理员锁才有修改菜单
         */
        if (null != lock && null != lock.getRoleType() && lock.getRoleType() == 1) {
            inflater.inflate(R.menu.modify_lock, menu);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lock_detail, container, false);
        /**
         * 删除按钮
         */
        deleteButton = (Button) rootView.findViewById(R.id.delete_lock_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only when the user picks confirm. Cancel does
                // nothing.
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                        getString(com.hikvision.common.R.string.confirm));
                dialog.setContent(getString(R.string.confirm_delete_lock));
                dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                    @Override
                    public void getChooseResult(boolean chooseValue) {
                        if (chooseValue) {
                            presenter.deleteLock(lockCode);
                        }
                    }
                });
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment.
                dialog.show(getChildFragmentManager(), null);
            }
        });
        ownerLayout = (LinearLayout) rootView.findViewById(R.id.owner_layout);
        beneficiaryLayout = (LinearLayout) rootView.findViewById(R.id.beneficiary_layout);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        /**
         * 修改锁
         */
        if (itemId == R.id.modify_lock) {
            // Replaces this fragment in ui_container, the container the activity added it to. The
            // back stack entry lets Back return here, and onResume then reloads the lock.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = new ModifyLockFragment();
            Bundle bundle = new Bundle();
            // ModifyLockFragment reads this under "lock_code", not "hik_lock_code".
            bundle.putString("lock_code", lockCode);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.ui_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            return true;
        }
        // Returning false lets the activity or other fragments handle any other item.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.lock_detail));
        // Runs on every resume, so coming back from the editor or the share screens reloads the
        // lock. The presenter may answer from a cached role-2 lock without a request.
        presenter.loadLock(lockCode);
    }
}
