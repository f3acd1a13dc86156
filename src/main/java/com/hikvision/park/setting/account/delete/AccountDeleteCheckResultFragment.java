/*
 * Second step of account deletion. It requests the server's check results, lists each condition
 * with a pass or fail icon, and leaves the presenter to decide whether the confirm button is
 * enabled. Confirming in the dialog calls requestDeleteCheck. When the presenter reports
 * onDeleteCheckPassed, the fragment shows the success toast, clears the session, opens
 * MainActivity and finishes the host activity.
 */
package com.hikvision.park.setting.account.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.AccountDeleteCheckInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AccountDeleteCheckResultFragment extends BaseMvpFragment<AccountDeleteCheckPresenter>
        implements AccountDeleteCheckView {

    @BindView(R.id.check_result_rv)
    RecyclerView mCheckResultRv;
    @BindView(R.id.confirm_account_delete_btn)
    Button mConfirmAccountDeleteBtn;
    private Unbinder unbinder;

    @Override
    public void onDeleteCheckPassed() {
        // The session is cleared before MainActivity starts, so the new screen opens without the
        // deleted account's session.
        ToastUtils.showShortToast(hostActivity, R.string.account_delete_success, true);
        userSession.clear();
        startActivity(new Intent(hostActivity, MainActivity.class));
        hostActivity.finish();
    }

    /**
     * Loads the results and returns false; the list arrives through showCheckList.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.loadCheckResult();
        return false;
    }

    @Override
    public AccountDeleteCheckPresenter createPresenter() {
        return new AccountDeleteCheckPresenter();
    }

    @Override
    public void showCheckList(List<AccountDeleteCheckInfo> accountDeleteCheckResult) {
        // A new adapter is built on every call, so each result list fully replaces the previous
        // one.
        CommonAdapter<AccountDeleteCheckInfo> checkResultAdapter = new
                CommonAdapter<AccountDeleteCheckInfo>(hostActivity, R.layout
                .account_delete_check_list_item, accountDeleteCheckResult) {

            @Override
            protected void convert(ViewHolder holder, AccountDeleteCheckInfo item, int position) {
                holder.setText(R.id.serial_number_tv, String.valueOf(position + 1));
                holder.setText(R.id.check_item_title_tv, item.getItemName());
                // The shared row layout's result icon is made visible explicitly here before its
                // image is chosen.
                holder.setVisible(R.id.check_item_result_iv, true);
                // A passed check shows account_delete_pass; a failed one shows
                // account_delete_fail.
                holder.setImageResource(R.id.check_item_result_iv, item
                        .isCheckPass() ? R.drawable.account_delete_pass : R.drawable.account_delete_fail);
                holder.setText(R.id.check_item_content, item.getItemContent());
            }
        };
        mCheckResultRv.setAdapter(checkResultAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater
                .inflate(R.layout.fragment_account_delete_check_result, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        mCheckResultRv.setLayoutManager(new LinearLayoutManager(hostActivity));
        mCheckResultRv.addItemDecoration(new RecyclerViewDivider(
                hostActivity, 0,
                DensityUtils.dp2px(getResources(), 10), 0));
        mCheckResultRv.setNestedScrollingEnabled(false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.delete_account));
    }

    @OnClick(R.id.confirm_account_delete_btn)
    public void onViewClicked() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // In this dialog the delete confirmation is the first button and cancel is the second.
        confirmDialog.setButtonText(getString(R.string.confirm_delete_account),
                getString(com.hikvision.common.R.string.cancel));
        confirmDialog.setContent(getString(R.string.delete_account_dialog_tip));
        confirmDialog.setChooseListener(tryAgain -> {
            // Only a false result requests deletion; a true result closes the dialog with no
            // action.
            if (!tryAgain) {
                presenter.requestDeleteCheck();
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showDeletableState(boolean isEnabled) {
        // The button's enabled state is changed only here, from the presenter's verdict.
        mConfirmAccountDeleteBtn.setEnabled(isEnabled);
    }
}
