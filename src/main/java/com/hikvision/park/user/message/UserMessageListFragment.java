/*
 * Two-tab message list: personal and system messages, each shown in its own RecyclerView. The
 * lists load through the presenter in shouldLoadData or on a tab switch. The show*List callbacks
 * build an adapter wrapped by setupList, and the refresh and no-more callbacks act on that adapter
 * and its footer. onCreateView must run before shouldLoadData, which reads tabLayout, and each
 * show*List call must come before the matching refresh or no-more call.
 */
package com.hikvision.park.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.third.greendao.entity.PushMessage;
import com.hikvision.park.datong.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * @desc 消息列表，个人消息和系统消息两个tab
 */
public class UserMessageListFragment extends BaseMvpFragment<MessageListPresenter>
        implements UserMessageListView {

    private TabLayout tabLayout;
    private RecyclerView personalRecyclerView, publicRecyclerView;
    /**
     * Set by setupList, so each stays null until its show*List call has run.
     */
    private View personalFooterView, publicFooterView;
    private View notificationTipLayout;

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter();
    }

    /**
     * Loads the selected tab and returns true, so the list is read again on every resume and shows
     * the read state of a message opened meanwhile.
     */
    @Override
    public boolean shouldLoadData() {
        // Opening the list counts the received messages as seen, which clears the unread dot on
        // the home and mine screens.
        SPUtils.put(getActivity(), "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(), 0);
        // Runs on every load, so the tip can follow the current notification setting.
        presenter.checkNotificationEnabled();
        // Position 1 is the system tab. Any other value, including -1 when no tab is selected,
        // loads personal messages.
        if (tabLayout.getSelectedTabPosition() == 1) {
            presenter.loadSystemMessages();
        } else {
            presenter.loadNormalMessages();
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_message_list, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        // Tabs are added before the listener, so the first load comes from shouldLoadData only.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.personal_message));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.system_message));
        // Each switch swaps the visible list and reloads that tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    personalRecyclerView.setVisibility(View.VISIBLE);
                    publicRecyclerView.setVisibility(View.GONE);
                    presenter.loadNormalMessages();
                } else {
                    personalRecyclerView.setVisibility(View.GONE);
                    publicRecyclerView.setVisibility(View.VISIBLE);
                    presenter.loadSystemMessages();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        personalRecyclerView = view.findViewById(R.id.personal_message_list_recycler_view);
        personalRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        personalRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        publicRecyclerView = view.findViewById(R.id.public_message_list_recycler_view);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        publicRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        notificationTipLayout = view.findViewById(R.id.notification_tip_layout);
        // Opens the system setting through the helper, where notifications can be turned on.
        view.findViewById(R.id.open_notification_tv).setOnClickListener(
                v -> new OpenPermissionSettingHelper().openPermissionSetting(getActivity()));
        // Closing the tip is remembered, so it stays hidden even while notifications are off.
        view.findViewById(R.id.close_tip_tv).setOnClickListener(v -> {
            // The flag is saved under a fixed key, separate from any user id.
            SPUtils.put(getActivity(), "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG", true);
            setNotificationTipVisible(false);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.my_message));
    }

    /**
     * Unread messages (state 0) show a dot; the arrow shows only on rows that open something.
     */
    private void bindMessageItem(ViewHolder holder, PushMessage message, boolean clickable) {
        holder.setText(R.id.title_tv, message.getTitle());
        holder.setText(R.id.time_tv, message.getMsgTime());
        // The content row is hidden when msgData is null or empty; the text is still set.
        holder.setVisible(R.id.content_tv, !TextUtils.isEmpty(message.getMsgData()));
        holder.setText(R.id.content_tv, message.getMsgData());
        holder.setVisible(R.id.unread_hint_view, message.getMsgState() == 0);
        holder.setVisible(R.id.next_img, clickable);
    }

    /**
     * Wraps the adapter with the empty view and the load-more footer, and returns the footer so its
     * text can be changed once there is nothing more. Positions passed to the presenter index the
     * list of the selected tab.
     */
    private View setupList(RecyclerView recyclerView, MultiItemTypeAdapter adapter) {
        // The adapter position goes straight to the presenter, which indexes the selected tab's
        // list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setContent(getString(R.string.confirm_to_delete_message));
                // Only a confirmed dialog deletes. The position is captured when the long click
                // happens.
                dialog.setChooseListener(isConfirm -> {
                    if (isConfirm) {
                        presenter.deleteItem(position);
                    }
                });
                dialog.show(getChildFragmentManager(), null);
                return true;
            }
        });
        // The chain is adapter, then EmptyWrapper, then LoadMoreWrapper. The RecyclerView holds
        // the outermost wrapper, so refresh calls notify all layers.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view_for_park_record_list, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_message);
        emptyWrapper.setEmptyView(emptyView);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // The footer is inflated without a parent; setupList returns it so its text can be changed
        // later.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(footerView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMore takes no tab argument.
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        return footerView;
    }

    @Override
    public void showNotificationList(List<ModifierData<PushMessage, Boolean>> messages) {
        // The item's mod value decides whether the row shows the arrow.
        CommonAdapter<ModifierData<PushMessage, Boolean>> adapter =
                new CommonAdapter<ModifierData<PushMessage, Boolean>>(getActivity(),
                        R.layout.message_list_item_layout, messages) {
                    @Override
                    protected void convert(ViewHolder holder, ModifierData<PushMessage, Boolean> item,
                                           int position) {
                        bindMessageItem(holder, item.getData(), item.getMod());
                    }
                };
        // Each call builds a new adapter chain and replaces the stored footer.
        personalFooterView = setupList(personalRecyclerView, adapter);
    }

    @Override
    public void refreshNotificationList() {
        // The adapter is the LoadMoreWrapper from setupList; it is null until showNotificationList
        // has run.
        personalRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPersonalNoMore() {
        TextView loadMoreTv = personalFooterView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void showPublicList(List<PushMessage> messages) {
        CommonAdapter<PushMessage> adapter = new CommonAdapter<PushMessage>(getActivity(),
                R.layout.message_list_item_layout, messages) {
            @Override
            protected void convert(ViewHolder holder, PushMessage message, int position) {
                // System rows always show the arrow.
                bindMessageItem(holder, message, true);
            }
        };
        publicFooterView = setupList(publicRecyclerView, adapter);
    }

    @Override
    public void refreshPublicList() {
        publicRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPublicNoMore() {
        TextView loadMoreTv = publicFooterView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void setNotificationTipVisible(boolean visible) {
        notificationTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void launchMiniProgram(String userName, String path) {
        // The app id is passed as a literal string.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID");
        // Without WeChat installed, a toast names the missing app and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast(getActivity(), getString(R.string.app_not_installed_format,
                    getString(R.string.wxchat)), false);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // In the WeChat SDK, type 0 selects the release version of the mini program.
        req.miniprogramType = 0;
        wxApi.sendReq(req);
    }

    @Override
    public void startIntent(Intent intent) {
        // Lets the presenter open a screen through this fragment.
        startActivity(intent);
    }
}
