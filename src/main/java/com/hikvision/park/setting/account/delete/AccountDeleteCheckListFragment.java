/*
 * First step of account deletion. It shows the account's masked phone number, requests the list of
 * deletion conditions, and enables Next once the list arrives. The notice text opens a web page in
 * CommonWebViewActivity. Next puts AccountDeleteCheckResultFragment in this fragment's place in
 * the same container. When the fragment itself is destroyed, the ACCOUNT_DELETE_LIST_ITEM
 * preference is removed.
 */
package com.hikvision.park.setting.account.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AccountDeleteCheckListFragment extends BaseMvpFragment<AccountDeleteCheckPresenter>
        implements AccountDeleteCheckListView {
    @BindView(R.id.pre_delete_account_tv)
    TextView mPreDeleteAccountTv;
    @BindView(R.id.account_delete_check_list_rv)
    RecyclerView mAccountDeleteCheckListRv;
    @BindView(R.id.account_delete_notice)
    TextView mAccountDeleteNotice;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    private Unbinder unbinder;

    /**
     * 隐藏手机号中间四位
     */
    private String maskPhoneNumber(String phoneNumber) {
        // Keeps characters 0–2 and 7–10 around four stars, so "12345678901" becomes "123****8901".
        // The input needs at least 11 characters, or substring throws.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
    }

    @Override
    public boolean shouldLoadData() {
        // Requests the check list; the presenter answers through showAccountList.
        presenter.loadCheckList();
        return true;
    }

    @Override
    public AccountDeleteCheckPresenter createPresenter() {
        return new AccountDeleteCheckPresenter();
    }

    @Override
    public void showAccountList(List<AccountDeleteCheckInfo> accountDeleteCheckList) {
        // Later calls only refresh the existing adapter. This assumes they pass the same list
        // instance as the first call, since the adapter keeps that reference.
        if (mAccountDeleteCheckListRv.getAdapter() != null) {
            mAccountDeleteCheckListRv.getAdapter().notifyDataSetChanged();
            return;
        }
        CommonAdapter<AccountDeleteCheckInfo> checkListAdapter = new
                CommonAdapter<AccountDeleteCheckInfo>(hostActivity, R.layout
                .account_delete_check_list_item, accountDeleteCheckList) {

            @Override
            protected void convert(ViewHolder holder, AccountDeleteCheckInfo item, int position) {
                // Position is 0-based, so the serial numbers shown start at 1.
                holder.setText(R.id.serial_number_tv, String.valueOf(position + 1));
                holder.setText(R.id.check_item_title_tv, item.getItemName());
                holder.setText(R.id.check_item_content, item.getItemContent());
            }
        };
        mAccountDeleteCheckListRv.setAdapter(checkListAdapter);
        // Next is enabled only here, once the first list has been attached.
        mNextBtn.setEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_account_delete_check_list,
                container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The session's phone number is masked before display, so it must satisfy
        // maskPhoneNumber's length rule.
        mPreDeleteAccountTv.setText(getString(R.string.account_delete_with_phone,
                maskPhoneNumber(userSession.getPhoneNumber())));
        mAccountDeleteCheckListRv.setLayoutManager(new LinearLayoutManager(hostActivity));
        mAccountDeleteCheckListRv.addItemDecoration(new RecyclerViewDivider(
                hostActivity, 0,
                DensityUtils.dp2px(getResources(), 10), 0));
        // Turns off nested scrolling for the list.
        mAccountDeleteCheckListRv.setNestedScrollingEnabled(false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed in onDestroy rather than onDestroyView, so the preference survives view rebuilds
        // and is dropped only when the fragment itself is destroyed.
        SPUtils.remove(hostActivity, "ACCOUNT_DELETE_LIST_ITEM");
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

    @OnClick({R.id.account_delete_notice, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_delete_notice:
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                // The page address comes from WebUrlHelper; web_url and web_title are the extras
                // handed to CommonWebViewActivity.
                intent.putExtra("web_url", WebUrlHelper.getNoticeUrl
                        (97, 0L));
                intent.putExtra("web_title", getString(R.string
                        .account_delete_notice));
                startActivity(intent);
                break;
            case R.id.next_btn:
                // Replaces whatever fills ui_container, so the result fragment takes this
                // fragment's place in the same activity.
                ActivityUtils.replaceFragmentToActivity(hostActivity.getSupportFragmentManager(),
                        new AccountDeleteCheckResultFragment(), R.id.ui_container);
                break;
            default:
        }
    }
}
