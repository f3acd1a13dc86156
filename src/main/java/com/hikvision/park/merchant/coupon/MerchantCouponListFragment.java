/*
 * Merchant coupon screen with two tabs, give at position 0 and buy at position 1, each backed by
 * its own RecyclerView, of which only one is visible. Data comes from MerchantCouponPresenter. The
 * first page of each list arrives through showGivableCoupons or showPurchasableCoupons, which
 * build a CommonAdapter wrapped in an EmptyWrapper and a LoadMoreWrapper; later pages or reloads
 * only trigger notifyGivableChanged or notifyPurchasableChanged. Reaching a footer asks the
 * presenter for the next page, and tapping a coupon opens the give or purchase screen with the
 * coupon's fields in a Bundle.
 */
package com.hikvision.park.merchant.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.MerchantCoupon;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.merchant.coupon.purchase.MerchantCouponPurchaseActivity;
import com.hikvision.park.merchant.coupon.unusable.UnusableCouponListActivity;
import com.hikvision.park.merchant.invoice.MerchantInvoiceActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * 商家管理 - 商家优惠券可购买、待赠送列表界面
 */

public class MerchantCouponListFragment extends BaseMvpFragment<MerchantCouponPresenter> implements MerchantCouponView {

    @BindView(R.id.givable_coupon_list_recycler_view)
    RecyclerView mGivableCouponListRecyclerView;
    @BindView(R.id.purchasable_coupon_list_recycler_view)
    RecyclerView mPurchasableCouponListRecyclerView;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * Each footer view is created only when its list is first shown, so it stays null until then
     * and is replaced whenever that show method runs again.
     */
    private View givableFooterView;
    private View purchasableFooterView;

    // --------------------> 点击处理 <--------------------
    private void openGiveActivity(MerchantCoupon merchantCoupon) {

        // The coupon fields go under the "bundle" extra with the keys batch_id, coupon_name and
        // type_name, which the give screen must read with the same names.
        Intent intent = new Intent(getActivity(), MerchantCouponGiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", merchantCoupon.getBatchId());
        bundle.putString("coupon_name", merchantCoupon.getCouponName());
        bundle.putString("type_name", merchantCoupon.getTypeName());

        intent.putExtra("bundle", bundle);
        this.startActivity(intent);
    }

    private void openPurchaseActivity(MerchantCoupon merchantCoupon) {

        // Same bundle layout as the give screen plus unit_price as an int and park_id as a long,
        // so the purchase screen must read those types.
        Intent intent = new Intent(getActivity(), MerchantCouponPurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", merchantCoupon.getBatchId());
        bundle.putString("coupon_name", merchantCoupon.getCouponName());
        bundle.putString("type_name", merchantCoupon.getTypeName());
        bundle.putInt("unit_price", merchantCoupon.getPrice());
        bundle.putLong("park_id", merchantCoupon.getParkId());

        intent.putExtra("bundle", bundle);
        this.startActivity(intent);
    }

    private void openUnusableCouponList() {
        Intent intent = new Intent(getActivity(), UnusableCouponListActivity.class);
        this.startActivity(intent);
    }


    /**
     * Loads the first page, from cursor 0, of whichever tab is selected and always returns true.
     * Any position other than 0, including -1 when no tab is selected, loads the purchasable list.
     */
    @Override
    public boolean shouldLoadData() {

        int currentSelectedIndex = mTabs.getSelectedTabPosition();

        if (0 == currentSelectedIndex) {
            presenter.loadGivableCoupons(0);
        } else {
            presenter.loadPurchasableCoupons(0);
        }

        return true;
    }

    /**
     * Changes only the purchasable footer, which exists only after showPurchasableCoupons has run;
     * the givable list ends with showCheckUnusableCoupon instead.
     */
    @Override
    public void showNoMoreData() {
        ((TextView) purchasableFooterView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void notifyPurchasableChanged() {
        // The adapter is null until the first purchasable page is shown, so this check skips
        // notices that arrive before then. The notice goes to the outer LoadMoreWrapper.
        if (mPurchasableCouponListRecyclerView.getAdapter() != null) {
            mPurchasableCouponListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public MerchantCouponPresenter createPresenter() {
        return new MerchantCouponPresenter();
    }

    /**
     * Turns the givable list's load-more footer into an accent-colored, clickable link to the
     * unusable coupon list once the presenter reports no further givable page.
     */
    @Override
    public void showCheckUnusableCoupon() {
        TextView loadMoreTv = givableFooterView.findViewById(R.id.load_more_tv);
        loadMoreTv.setTextColor(getResources().getColor(R.color.colorAccent));
        loadMoreTv.setTextSize(15);
        loadMoreTv.setClickable(true);
        loadMoreTv.setText(R.string.check_unusable_coupon);
        loadMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUnusableCouponList();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu and onOptionsItemSelected below are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed by the host activity, so only the invoice menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.invoice, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The tab order fixes the positions that onTabSelected and shouldLoadData test: 0 for
        // give, 1 for buy. TabLayout selects the first added tab, and since the listener is added
        // afterwards, that selection does not trigger a load.
        mTabs.addTab(mTabs.newTab().setText(R.string.give_coupon));
        mTabs.addTab(mTabs.newTab().setText(R.string.buy_coupon));

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every selection, not just the first, reloads the tab from cursor 0, which makes
                // the presenter clear and refill its list.
                if (0 == tab.getPosition()) {
                    mGivableCouponListRecyclerView.setVisibility(View.VISIBLE);
                    mPurchasableCouponListRecyclerView.setVisibility(View.GONE);

                    presenter.loadGivableCoupons(0);
                } else if (1 == tab.getPosition()) {
                    mGivableCouponListRecyclerView.setVisibility(View.GONE);
                    mPurchasableCouponListRecyclerView.setVisibility(View.VISIBLE);

                    presenter.loadPurchasableCoupons(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both lists get a vertical linear layout and the same divider; their adapters are set
        // later, when data arrives.
        mGivableCouponListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGivableCouponListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        mPurchasableCouponListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPurchasableCouponListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound view fields are nulled once the view is gone.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Only the invoice item is handled here; returning false for the others lets default menu
        // handling continue.
        switch (item.getItemId()) {
            case R.id.invoice:
                startActivity(new Intent(getActivity(), MerchantInvoiceActivity.class));
                return true;
        }

        return false;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume so the toolbar shows the merchant title again after returning from
        // the screens this fragment opens.
        setToolbarTitle(getString(R.string.merchant_manage));
    }

    @Override
    public void notifyGivableChanged() {
        // Same null guard as notifyPurchasableChanged, for the givable list.
        if (mGivableCouponListRecyclerView.getAdapter() != null) {
            mGivableCouponListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showGivableCoupons(List<MerchantCoupon> coupons) {
        // coupons is the presenter's own list, which later pages are appended to, so positions in
        // the click handler below index its current contents.
        CommonAdapter commonAdapter = new CommonAdapter<MerchantCoupon>(getActivity(), R.layout.merchant_coupon_usable_list_item_layout, coupons) {
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon merchantCoupon, int position) {
                AutoScalingTextView couponValueTv = holder.getView(R.id.coupon_value_tv);
                couponValueTv.setScalingText(merchantCoupon.getCouponName());

                holder.setText(R.id.coupon_name_tv, merchantCoupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv, getString(R.string.remaining_qty_format, merchantCoupon.getRemainingQty()));
                holder.setText(R.id.used_qty_tv, getString(R.string.used_qty_format, merchantCoupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv, getString(R.string.issue_able_time_format, merchantCoupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv, getString(R.string.valid_time_format, merchantCoupon.getCouponUseValidity()));
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // 赠送前判断
                if (coupons.get(i).getRemainingQty() == 0) {
                    ToastUtils.showShortToast(getActivity(), R.string.purchase_coupon_please, false);
                } else if (coupons.get(i).getDailyRestQty() != 0) {
                    openGiveActivity(coupons.get(i));
                } else {
                    ToastUtils.showShortToast(getActivity(), R.string.daily_givable_coupon_has_used_up, false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        // Wrapping order matters: EmptyWrapper shows the empty view when the list has no items,
        // and the LoadMoreWrapper around it adds the footer that requests more pages.
        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        // The empty givable view also carries a link to the unusable coupon list, so that list
        // stays reachable when nothing can be given.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_for_merchant_givable_coupont_list, mGivableCouponListRecyclerView, false);
        emptyView.findViewById(R.id.unusable_coupon_check_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUnusableCouponList();
            }
        });
        emptyWrapper.setEmptyView(emptyView);


        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Inflated without a parent; showCheckUnusableCoupon later rewrites this footer's text
        // view.
        givableFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(givableFooterView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter either loads the next page or, when there is none, calls
                // showCheckUnusableCoupon.
                presenter.loadMoreGivable();
            }
        });

        mGivableCouponListRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showPurchasableCoupons(List<MerchantCoupon> coupons) {
        // Mirrors the givable adapter with the purchasable row layout; the purchased count row is
        // filled from getUsedQty.
        CommonAdapter commonAdapter = new CommonAdapter<MerchantCoupon>(getActivity(), R.layout.merchant_coupon_purchasable_list_item_layout, coupons) {
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon merchantCoupon, int position) {
                AutoScalingTextView couponValueTv = holder.getView(R.id.coupon_value_tv);
                couponValueTv.setScalingText(merchantCoupon.getCouponName());

                holder.setText(R.id.coupon_name_tv, merchantCoupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv, getString(R.string.remaining_qty_format, merchantCoupon.getRemainingQty()));
                holder.setText(R.id.purchased_qty_tv, getString(R.string.purchased_qty_format, merchantCoupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv, getString(R.string.issue_able_time_format, merchantCoupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv, getString(R.string.valid_time_format, merchantCoupon.getCouponUseValidity()));
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // There are no quantity checks before purchase; every tap opens the purchase
                // screen.
                openPurchaseActivity(coupons.get(i));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_purchaseable_coupon_list);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // showNoMoreData replaces this footer's text when the presenter finds no next page.
        purchasableFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(purchasableFooterView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 加载更多
                presenter.loadMorePurchasable();
            }
        });

        mPurchasableCouponListRecyclerView.setAdapter(loadMoreWrapper);
    }
}
