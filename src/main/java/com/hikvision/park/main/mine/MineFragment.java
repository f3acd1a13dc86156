/*
 * Shows the account screen: a header with avatar, nickname, masked phone, a message dot and
 * role-dependent entries, plus three grids of MineItem entries for counts, main business and
 * services. shouldLoadData asks the presenter for each grid whose RecyclerView has no adapter yet.
 * The MineView show methods build each grid by picking a column count, installing an adapter and
 * routing item clicks to a switch keyed on itemType. Most click targets record an Analytics event
 * and then go through startActivityAfterLogin. The header is re-read from userSession on every
 * onResume. The inflated tree is cached in rootView and rebound by ButterKnife on each
 * onCreateView, so bound fields are valid only between onCreateView and onDestroyView.
 */
package com.hikvision.park.main.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.common.platform.share.ShareHelper;
import com.hikvision.park.controllock.LockControlListActivity;
import com.hikvision.park.customerservice.CustomerServiceActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.AdminInvoiceActivity;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.merchant.coupon.MerchantCouponListActivity;
import com.hikvision.park.monitor.MonitoredVehicleListActivity;
import com.hikvision.park.recharge.RechargeActivity;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.user.UserInfoEditActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.book.UserBookOrderListActivity;
import com.hikvision.park.user.collection.UserCollectionListActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;
import com.hikvision.park.user.vehicle.deduction.open.DeductionOpenActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的界面
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {

    /**
     * Fields below are filled by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, so they may only be touched between those two calls.
     */
    @BindView(R.id.avatar_view)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.login_register_tv)
    TextView mLoginRegisterTv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.user_info_layout)
    RelativeLayout mUserInfoLayout;
    @BindView(R.id.message_hint_view)
    View mMessageHintView;
    @BindView(R.id.merchant_manage_layout)
    RelativeLayout mMerchantManageLayout;
    @BindView(R.id.service_item_recycler_view)
    RecyclerView mServiceItemRecyclerView;
    @BindView(R.id.monitored_vehicle_manage_tv)
    TextView mMonitoredVehicleManageTv;
    @BindView(R.id.main_business_recycler_view)
    RecyclerView mMainBusinessRecyclerView;
    @BindView(R.id.various_count_info_recycler_view)
    RecyclerView mVariousCountInfoRecyclerView;

    /**
     * A new Unbinder comes from each onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    /**
     * Inflated once and reused across view re-creations, so adapters set on its RecyclerViews
     * survive an onDestroyView/onCreateView cycle.
     */
    private View rootView;

    @Override
    public boolean shouldLoadData() {
        // Only the show methods set these adapters, so a non-null adapter means that grid is
        // already built for the cached view and is not requested again. The counts are different:
        // they are reloaded on every call while logged in.
        if (mVariousCountInfoRecyclerView.getAdapter() == null)
            presenter.refreshStatisticItems();
        if (mMainBusinessRecyclerView.getAdapter() == null)
            presenter.refreshBusinessItems();
        if (mServiceItemRecyclerView.getAdapter() == null)
            presenter.refreshFunctionItems();
        if (userSession.isLogin())
            presenter.loadVariousInfo();
        return true;
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    /**
     * Like the other notify methods, this needs the adapter installed by the matching show method;
     * before that getAdapter() returns null.
     */
    @Override
    public void notifyVariousCountDataChanged() {
        mVariousCountInfoRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyMainBusinessItemChanged(int position) {
        mMainBusinessRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void notifyMainBusinessDataChanged() {
        mMainBusinessRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyServiceItemChanged(int position) {
        mServiceItemRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void notifyServiceDataChanged() {
        mServiceItemRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate only the first time; later calls hand back the same tree with its adapters and
        // scroll state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // 缓存的Fragment需要判断是否已经被加载过一次了，如果有了就需要先移除一下
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds, which nulls every bound field.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners. A second unbind throws, so each call here
        // must pair with exactly one bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the session on every resume rather than once, so the header follows the current
        // login state and roles.
        updateUserInfo();
        updateMessageHint();
        // Role entries need both a login and the role flag; when logged out they are GONE whatever
        // the role flags say.
        mMerchantManageLayout.setVisibility(
                (userSession.isLogin() && userSession.isMerchant()) ? View.VISIBLE : View.GONE);
        mMonitoredVehicleManageTv.setVisibility(
                (userSession.isLogin() && userSession.isMonitorUser()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the header between the logged-in state (nickname, masked phone, avatar) and the
     * logged-out state (login prompt only). Each branch sets the visibility of all three text
     * views, so neither state leaks into the other.
     */
    private void updateUserInfo() {
        if (userSession.isLogin()) {
            mLoginRegisterTv.setVisibility(View.GONE);

            mNickNameTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setVisibility(View.VISIBLE);

            String userHeadPic = userSession.getAvatarUrl();
            // A null or empty avatar URL resets the image with resource id 0 instead of parsing an
            // empty Uri.
            if (!TextUtils.isEmpty(userHeadPic)) {
                mAvatarView.setImageURI(Uri.parse(userHeadPic));
            } else {
                mAvatarView.setActualImageResource(0);
            }

            mNickNameTv.setText(userSession.getNickName());
            String phoneNum = userSession.getPhone();
            // maskPhoneNum needs at least 11 characters here.
            mPhoneNumTv.setText(maskPhoneNum(phoneNum));
        } else {
            mLoginRegisterTv.setVisibility(View.VISIBLE);

            mNickNameTv.setVisibility(View.GONE);
            mPhoneNumTv.setVisibility(View.GONE);
            mAvatarView.setActualImageResource(0);
        }
    }

    /**
     * Keeps indices 0–2 and 7–10 and replaces the middle four with stars, so 12345678901 becomes
     * 123****8901. Requires at least 11 characters for the substring bounds; anything past index
     * 10 is dropped.
     */
    private String maskPhoneNum(String phoneNum) {
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
    }

    private void updateMessageHint() {
        // The counter is stored per user, under a key ending in the user id, and defaults to 0.
        // The login check runs first, so no key is built for a logged-out user. A stored 3 shows
        // the dot; 0 or a missing key hides it.
        boolean showHint = userSession.isLogin()
                && ((int) SPUtils.get(getActivity(), "MESSAGE_RECEIVED_COUNT_"
                + userSession.getUserId(), 0)) > 0;
        mMessageHintView.setVisibility(showHint ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles the four header views bound in MineFragment_ViewBinding. The user info layout builds
     * a full Intent so it can choose login or profile editing. The others pass a class to
     * startActivityAfterLogin.
     */
    @OnClick({R.id.user_info_layout, R.id.merchant_manage_layout, R.id.monitored_vehicle_manage_tv,
            R.id.message_btn})
    public void onViewClicked(View view) {
        // Each handled id sets exactly one of intent and targetClass; an unlisted id leaves both
        // null and nothing starts.
        Class<?> targetClass = null;
        Intent intent = null;
        switch (view.getId()) {
            // The profile entry starts its Activity directly, without the login gate, since when
            // logged out it opens the login screen itself.
            case R.id.user_info_layout:
                if (!userSession.isLogin()) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    Analytics.recordEvent(getActivity(), "user_info");
                    intent = new Intent(getActivity(), UserInfoEditActivity.class);
                }
                break;
            case R.id.message_btn:
                Analytics.recordEventLabel(getActivity(), "msg_list", "我的界面消息入口");
                targetClass = UserMessageListActivity.class;
                break;
            case R.id.merchant_manage_layout:
                Analytics.recordEvent(getActivity(), "merchant_manager");
                targetClass = MerchantCouponListActivity.class;
                break;
            case R.id.monitored_vehicle_manage_tv:
                Analytics.recordEvent(getActivity(), "monitored_manager");
                targetClass = MonitoredVehicleListActivity.class;
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        if (targetClass != null) {
            startActivityAfterLogin(targetClass);
        }
    }

    /**
     * One column per item, up to four: 3 items give 3 columns in one row, 6 items give 4 columns
     * over two rows. The list must hold at least one item, because GridLayoutManager needs a span
     * count of 1 or more.
     */
    private void setGridColumns(RecyclerView recyclerView, int itemCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), itemCount > 4 ?
                4 : itemCount);
        recyclerView.setLayoutManager(gridLayoutManager);

    }

    @Override
    public void showVariousCountInfo(final List<MineItem> items) {
        setGridColumns(mVariousCountInfoRecyclerView, items.size());
        MultiItemTypeAdapter<MineItem> adapter = new CommonAdapter<MineItem>(getActivity(),
                R.layout.mine_various_count_info_item_layout, items) {
            @Override
            protected void convert(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.item_name_tv, getString(item.getTitleRes()));
                // Here extra must be an Integer. A value of -1 is displayed as 0.
                int value = (int) item.getExtra();
                holder.setText(R.id.item_num_tv, String.valueOf(value == -1 ? 0 : value));
                // This test reads the raw extra, so only an exact 0 on a type-1 item for a
                // logged-in user shows the add hint. An extra of -1 displays 0 with no hint.
                if (item.getItemType() == 1 && userSession.isLogin()
                        && ((int) item.getExtra() == 0)) {
                    holder.setVisible(R.id.add_tv, true);
                } else {
                    holder.setVisible(R.id.add_tv, false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder,
                          int position) {
                // Position indexes the captured items list, which is the list the adapter renders,
                // so the click maps to that item's type.
                onVariousCountItemClick(items.get(position).getItemType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                             int position) {
                return false;
            }
        });
        mVariousCountInfoRecyclerView.setAdapter(adapter);
    }

    /**
     * Types 1–4 record their event and hand the plate, collection, coupon or lock list to
     * startActivityAfterLogin; any other type does nothing.
     */
    private void onVariousCountItemClick(int itemType) {
        Class<?> targetClass = null;
        switch (itemType) {
            case 3:
                Analytics.recordEvent(getActivity(), "mine_coupon");
                targetClass = UserCouponListActivity.class;
                break;
            case 2:
                Analytics.recordEventLabel(getActivity(), "collection_list",
                        "我的界面收藏入口");
                targetClass = UserCollectionListActivity.class;
                break;
            case 1:
                Analytics.recordEvent(getActivity(), "plate_manager");
                targetClass = PlateListActivity.class;
                break;
            case 4:
                Analytics.recordEvent(getActivity(), "mine_lock");
                targetClass = LockListActivity.class;
                break;
        }
        if (targetClass != null) {
            startActivityAfterLogin(targetClass);
        }
    }

    @Override
    public void showMainBusinessItems(final List<MineItem> items) {
        // Same up-to-four column rule as setGridColumns, written inline.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                items.size() > 4 ? 4 : items.size());
        mMainBusinessRecyclerView.setLayoutManager(gridLayoutManager);

        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        // The two delegates split on itemType == 1 versus any other value, so each item matches
        // exactly one layout.
        adapter.addItemViewDelegate(new com.zhy.adapter.recyclerview.base.ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_main_business_item_parking_pay_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                MineItem calculateItem = items.get(position);
                // A null extra counts as 0 and hides the badge; otherwise extra must be an
                // Integer.
                int count = calculateItem.getExtra() == null ? 0
                        : (int) calculateItem.getExtra();
                if (count == 0) {
                    holder.setVisible(R.id.parking_bill_num_tv, false);
                } else {
                    TextView renewOrderTv = holder.getView(R.id.parking_bill_num_tv);
                    ViewGroup.LayoutParams params = renewOrderTv.getLayoutParams();
                    // A single digit gets a fixed 16dp width and no padding, while larger counts
                    // wrap with 5dp side padding: 7 fits a 16dp box, and 12 widens to fit. Holders
                    // are recycled, so both branches set width, padding and visibility; the
                    // count-0 branch only hides the view, and the next visible bind resets its
                    // size.
                    if (count < 10) {
                        params.width = DensityUtils.dp2px(getResources(), 16);
                        renewOrderTv.setPadding(0, 0, 0, 0);
                    } else {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        renewOrderTv.setPadding(DensityUtils.dp2px(getResources(), 5), 0,
                                DensityUtils.dp2px(getResources(), 5), 0);
                    }
                    renewOrderTv.setLayoutParams(params);
                    renewOrderTv.setVisibility(View.VISIBLE);
                    renewOrderTv.setText(String.valueOf(count));
                }
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getItemType() == 1;
            }
        });
        adapter.addItemViewDelegate(new com.zhy.adapter.recyclerview.base.ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_common_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.item_tv, getString(item.getTitleRes()));
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getItemType() != 1;
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onMainBusinessItemClick(items.get(position).getItemType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                             int position) {
                return false;
            }
        });
        mMainBusinessRecyclerView.setAdapter(adapter);
    }

    /**
     * Types 1 to 4 lead to the bill list, parking records, booking orders and bags. Any other
     * value falls to default and starts nothing.
     */
    private void onMainBusinessItemClick(int itemType) {
        Class<?> targetClass = null;
        switch (itemType) {
            case 1:
                Analytics.recordEventLabel(getActivity(), "bill_list", "我的界面入口");
                targetClass = ParkingPayListActivity.class;
                break;
            case 2:
                Analytics.recordEvent(getActivity(), "park_records");
                targetClass = ParkingPayRecordListActivity.class;
                break;
            case 3:
                Analytics.recordEvent(getActivity(), "book_list");
                targetClass = UserBookOrderListActivity.class;
                break;
            case 4:
                Analytics.recordEvent(getActivity(), "bag_list");
                targetClass = UserBagListActivity.class;
                break;
            default:
                break;
        }
        if (targetClass != null) {
            startActivityAfterLogin(targetClass);
        }
    }

    @Override
    public void showServiceItems(final List<MineItem> items) {
        setGridColumns(mServiceItemRecyclerView, items.size());
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        adapter.addItemViewDelegate(new com.zhy.adapter.recyclerview.base.ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_service_item_account_balance_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.amount_tv, getString(item.getTitleRes()));
                TextView amountTv = holder.getView(R.id.amount_tv);
                amountTv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
                // Type 1 shows an amount only for a logged-in user whose extra is a positive
                // Integer; zero, negative, null or logged out hides the value line. The extra is
                // passed to AmountUtils.fen2yuan before being formatted with rmb_sign_format.
                if (userSession.isLogin() && item.getExtra() != null
                        && (int) item.getExtra() > 0) {
                    holder.setText(R.id.amount_value_tv, getString(R.string.rmb_sign_format,
                            AmountUtils.fen2yuan((long) (int) item.getExtra())));
                    holder.setVisible(R.id.amount_value_tv, true);
                } else {
                    holder.setVisible(R.id.amount_value_tv, false);
                }
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getItemType() == 1;
            }
        });
        adapter.addItemViewDelegate(new com.zhy.adapter.recyclerview.base.ItemViewDelegate<MineItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_common_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, MineItem item, int position) {
                holder.setText(R.id.item_tv, getString(item.getTitleRes()));
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            }

            @Override
            public boolean isForViewType(MineItem item, int position) {
                return item.getItemType() != 1;
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onServiceItemClick(items.get(position).getItemType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                             int position) {
                return false;
            }
        });
        mServiceItemRecyclerView.setAdapter(adapter);
    }

    /**
     * Types 2 (deduction), 6 (share) and 7 (settings) act directly instead of setting targetClass,
     * so they bypass startActivityAfterLogin.
     */
    private void onServiceItemClick(int itemType) {
        Class<?> targetClass = null;
        switch (itemType) {
            case 1:
                Analytics.recordEvent(getActivity(), "balance");
                targetClass = RechargeActivity.class;
                break;
            case 2:
                // The deduction entry waits on runAfterLogin. Its callback reads AUTH_TYPE
                // (default 0), calls ShareHelper.logout(1) for any value other than 1, records the
                // event, then opens DeductionOpenActivity.
                runAfterLogin(new OnLoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        int authType = (int) SPUtils.get(getActivity(),
                                "AUTH_TYPE", 0);
                        if (authType != 1) {
                            ShareHelper.logout(1);
                        }
                        Analytics.recordEvent(getActivity(), "withhold_list");
                        Intent intent = new Intent(getActivity(), DeductionOpenActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case 4:
                Analytics.recordEvent(getActivity(), "invoice_manager");
                targetClass = AdminInvoiceActivity.class;
                break;
            case 3:
                // Type 3 records no analytics event, unlike its neighbours.
                targetClass = LockControlListActivity.class;
                break;
            case 5:
                Analytics.recordEvent(getActivity(), "customer_service");
                targetClass = CustomerServiceActivity.class;
                break;
            case 6:
                Analytics.recordEvent(getActivity(), "share_app");
                // The share type goes in as argument 2. Showing the dialog through the child
                // fragment manager ties it to this fragment.
                ShareDialog shareDialog = new ShareDialog();
                Bundle args = new Bundle();
                args.putInt("share_type", 2);
                shareDialog.setArguments(args);
                shareDialog.show(getChildFragmentManager(), null);
                break;
            case 7:
                Analytics.recordEvent(getActivity(), "set");
                // Settings open without any login check.
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Only types 1, 3, 4 and 5 arrive here with a target.
        if (targetClass != null) {
            startActivityAfterLogin(targetClass);
        }
    }
}
