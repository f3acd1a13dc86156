/*
 * Shows the authorization accounts the presenter supplies as a list, and lets each row be bound or
 * unbound. Loading starts in shouldLoadData. The presenter calls showAccountList once with its own
 * list, then refills that same list in place and calls notifyAccountListChanged. Tapping a bound
 * row asks for confirmation and then unbinds through the presenter. Tapping an unbound row starts
 * authorization, which may end in showAppNotInstalled or showAuthLoginFailed.
 */
package com.hikvision.park.setting.account.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.AuthAccountInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 【第三方授权账号绑定】视图类
 */
public class AuthAccountBindFragment extends BaseMvpFragment<AuthAccountBindPresenter> implements
        AuthAccountBindView {

    @BindView(R.id.auth_account_list_recycler_view)
    RecyclerView mAuthAccountListRecyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, which also clears the bound RecyclerView
     * field.
     */
    Unbinder unbinder;

    @Override
    public AuthAccountBindPresenter createPresenter() {
        return new AuthAccountBindPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_auth_account_bind, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        mAuthAccountListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAuthAccountListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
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
        setToolbarTitle(getString(R.string.third_auth_account_binding));
    }

    @Override
    public boolean shouldLoadData() {
        // Starts the account request and returns false; the accounts arrive later through
        // showAccountList.
        presenter.loadAccounts();
        return false;
    }

    @Override
    public void showAccountList(List<AuthAccountInfo> accounts) {
        // The adapter keeps the list reference it is given. Later in-place refills of that list
        // therefore appear after notifyAccountListChanged without building a new adapter.
        CommonAdapter<AuthAccountInfo> adapter = new CommonAdapter<AuthAccountInfo>(getActivity(),
                R.layout.auth_account_bind_list_item_layout, accounts) {
            @Override
            protected void convert(ViewHolder holder, final AuthAccountInfo accountInfo, int position) {
                holder.setText(R.id.auth_account_item_tv, accountInfo.getAuthName());
                TextView accountItemTv = holder.getView(R.id.auth_account_item_tv);
                // Every row gets the same left drawable, whatever the account data holds.
                accountItemTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wx_logo,
                        0, 0, 0);
                holder.setText(R.id.auth_account_bind_state_tv, bindStateText(accountInfo.getBindState
                        ()));
                holder.setTextColor(R.id.auth_account_bind_state_tv, bindStateColor(accountInfo.getBindState
                        ()));
            }

            // A bind state of 1 means bound, and any other value reads as not bound. For example,
            // 1 gives has_binded text in form_light_gray, while 0 gives not_bind_yet text in
            // light_blue.
            private String bindStateText(Integer bindState) {
                return getString(bindState == 1 ? R.string.has_binded : R.string.not_bind_yet);
            }

            private int bindStateColor(Integer bindState) {
                return getResources().getColor(bindState == 1 ? R.color.form_light_gray : R.color
                        .light_blue);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes the same list the adapter renders, so it picks the tapped row's
                // account.
                AuthAccountInfo accountInfo = accounts.get(position);
                if (accountInfo.getBindState() == 1) {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                            getString(com.hikvision.common.R.string.confirm));
                    dialog.setContent(getString(R.string.confirm_to_unbind_auth_account,
                            accountInfo.getAuthName()));
                    dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                        @Override
                        public void getChooseResult(boolean tryAgain) {
                            // Unbinding runs only on a true result, which this dialog pairs with
                            // the confirm button given second above. The account's authId is
                            // passed as the open id.
                            if (tryAgain) {
                                presenter.unbindAccount(accountInfo.getAuthId(), accountInfo
                                        .getAuthType());
                            }
                        }
                    });
                    dialog.show(getChildFragmentManager(), null);
                } else {
                    // Unbound rows go straight to authorization without a dialog.
                    presenter.authorize(accountInfo.getAuthType());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mAuthAccountListRecyclerView.setAdapter(adapter);
    }

    @Override
    public void notifyAccountListChanged() {
        // Needs the adapter set by showAccountList. The presenter calls this only after its first
        // load has already called showAccountList.
        mAuthAccountListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showAuthLoginFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.auth_login_fail, false);
    }

    @Override
    public void showAppNotInstalled(int authType) {
        // Type 1 names the wxchat app in the message; any other type falls back to the generic
        // authorize string.
        String authName = getString(authType == 1 ? R.string
                .wxchat : R.string.authorize);
        ToastUtils.showShortToast(getActivity(), getString(R.string.app_not_installed_format,
                authName), false);
    }
}
