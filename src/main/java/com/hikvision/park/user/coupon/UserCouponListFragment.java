/*
 * Shows the user's coupons under three tabs (unused, used, expired), each with its own
 * RecyclerView, footer view and adapter chain. The presenter loads pages and calls back through
 * UserCouponListView. A show* call builds a fresh adapter wrapped for empty and load-more states.
 * A notify* call refreshes the adapter already set after a later page is appended. Reaching a
 * list's footer calls the presenter's loadMore*, which either fetches the next page or triggers
 * the "no more" footer text. Selecting a tab swaps the visible list and reloads its first page,
 * and markNeedsRefresh defers a reload to the next onResume.
 */
package com.hikvision.park.user.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Coupon;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * @desc 用户优惠券列表
 */
public class UserCouponListFragment extends BaseMvpFragment<UserCouponListPresenter>
        implements UserCouponListView {

    /**
     * Assigned in onCreateView. Only one of the three is visible at a time.
     */
    private RecyclerView unusedRecyclerView, usedRecyclerView, expiredRecyclerView;
    private TabLayout tabLayout;
    /**
     * Re-inflated by each show* call and read by the show*NoMore methods, so each stays null until
     * its list's first page has been shown.
     */
    private View unusedFooterView, usedFooterView, expiredFooterView;

    /**
     * Set by markNeedsRefresh and cleared by onResume when it reloads.
     */
    private boolean needsRefresh;

    /**
     * Fills one row. All three adapters call this from convert, so rows look the same in every tab
     * apart from opacity.
     */
    private void bindCouponItem(ViewHolder holder, Coupon coupon) {
        float alpha;
        //未使用tab下的item透明度为1，已使用和已过期的为0.5
        if (tabLayout.getSelectedTabPosition() == 0) {
            alpha = 1;
        } else {
            alpha = 0.5f;
        }
        // The background is chosen from the coupon type by getCouponBackground. Both the card and
        // the parking-scope strip get the tab's alpha.
        holder.setBackgroundRes(R.id.coupon_item_rl, getCouponBackground(coupon.getCouponType()));
        holder.setAlpha(R.id.coupon_item_rl, alpha);
        holder.setAlpha(R.id.parking_scope_layout, alpha);
        //优惠券面值,自适应文字大小
        AutoScalingTextView textView = holder.getView(R.id.coupon_value_tv);
        textView.setScalingText(coupon.getCouponName());
        //优惠券名字
        holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
        // TextUtils.isEmpty treats null as empty, so a missing plate hides the view instead of
        // showing blank text.
        if (TextUtils.isEmpty(coupon.getSpecifiedPlate())) {
            holder.setVisible(R.id.specified_plate_tv, false);
        } else {
            holder.setVisible(R.id.specified_plate_tv, true);
            holder.setText(R.id.specified_plate_tv, coupon.getSpecifiedPlate());

        }
        //优惠券使用期限
        holder.setText(R.id.due_date_tv, coupon.getValidDate());
        //优惠券时间限制
        holder.setText(R.id.limit_time_tv, coupon.getLimitTimeStr());
        //即将过期提示
        holder.setVisible(R.id.coming_due_img, coupon.getIsComingDue() == 1);

        holder.setText(R.id.parking_scope_tv, coupon.getParkingName());

        TextView parkingNameView = holder.getView(R.id.parking_scope_tv);
        // The view's own width is not known until layout, so only the text width is taken now. The
        // comparison is left to CouponPreDrawListener. For example, a name measuring 300px in a
        // 240px-wide view gets the arrow and a click listener.
        float textWidth = measureTextWidth(parkingNameView, coupon.getParkingName());
        parkingNameView = holder.getView(R.id.parking_scope_tv);
        // Every bind adds a new listener. Each one removes itself on its first pre-draw, so
        // rebinding a recycled row does not pile them up.
        parkingNameView.getViewTreeObserver()
                .addOnPreDrawListener(new CouponPreDrawListener(this, parkingNameView, textWidth, holder));

    }

    /**
     * Maps coupon types 0 to 4 to a card background. Any other value keeps the deduction
     * background set as the default.
     */
    private int getCouponBackground(Integer type) {
        int backgroundRes = R.drawable.bg_coupon_deduction;
        switch (type) {
            case 0:
                backgroundRes = R.drawable.bg_coupon_deduction;
                break;
            case 1:
                backgroundRes = R.drawable.bg_coupon_discount;
                break;
            case 2:
                backgroundRes = R.drawable.bg_coupon_free;
                break;
            case 3:
                backgroundRes = R.drawable.bg_coupon_reduce_time;
                break;
            case 4:
                backgroundRes = R.drawable.bg_coupon_fixed;
                break;
        }
        return backgroundRes;
    }


    /**
     * Returns the width in pixels at the TextView's current text size and typeface, ignoring
     * wrapping.
     */
    private float measureTextWidth(TextView textView, String text) {
        return textView.getPaint().measureText(text);
    }

    /**
     * Starts the selected tab's first-page request itself and then returns false.
     */
    @Override
    public boolean shouldLoadData() {
        refreshCurrentTab();
        return false;
    }

    /**
     * A code of "0" asks for the first page, so the presenter replaces its list and calls the
     * matching show* method. A position outside 0 to 2 (for example -1 with no tab selected) sends
     * no request.
     */
    private void refreshCurrentTab() {
        int position = tabLayout.getSelectedTabPosition();
        if (position == 0) {
            presenter.requestUnusedCoupons("0");
        } else if (position == 1) {
            presenter.requestUsedCoupons("0");
        } else if (position == 2) {
            presenter.requestExpiredCoupons("0");
        }
    }

    @Override
    public void notifyUsedCouponsChanged() {
        // getAdapter returns the LoadMoreWrapper set in showUsedCoupons. Notifying it rebinds
        // every row, including the page just appended.
        usedRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showUsedNoMore() {
        // The footer keeps this text until the next first-page load inflates a new footer.
        TextView loadMoreTv = usedFooterView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void showExpiredNoMore() {
        TextView loadMoreTv = expiredFooterView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void showUnusedCoupons(List<Coupon> unusedCoupons) {
        // The presenter passes its own list here and later appends to that same list before
        // calling notifyUnusedCouponsChanged. So a new adapter is built only for a first page.
        CommonAdapter<Coupon> commonAdapter = new CommonAdapter<Coupon>(
                getActivity(),
                R.layout.user_coupon_list_item_layout,
                unusedCoupons) {
            @Override
            protected void convert(ViewHolder holder, Coupon coupon, int position) {
                bindCouponItem(holder, coupon);
            }
        };
        // The empty layout wraps the item adapter, and the load-more footer wraps both. An empty
        // first page therefore shows the empty view.
        EmptyWrapper<Coupon> emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_coupon_list);
        LoadMoreWrapper<Coupon> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        // Replaces the footer that showUnusedNoMore writes to, so the "no more" text from an
        // earlier load is dropped.
        unusedFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more,
                null, false);
        loadMoreWrapper.setLoadMoreView(unusedFooterView);
        // Runs when the footer is reached. The presenter decides between requesting the next page
        // and showing "no more".
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreUnusedCoupons();
            }
        });
        unusedRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void notifyExpiredCouponsChanged() {
        expiredRecyclerView.getAdapter().notifyDataSetChanged();
    }


    @Override
    public UserCouponListPresenter createPresenter() {
        return new UserCouponListPresenter();
    }

    /**
     * Called from the activity's onNewIntent. Only a flag is set, and onResume performs the
     * reload.
     */
    public void markNeedsRefresh() {
        needsRefresh = true;
    }

    @Override
    public void showUsedCoupons(List<Coupon> usedCoupons) {
        CommonAdapter<Coupon> commonAdapter = new CommonAdapter<Coupon>(
                getActivity(),
                R.layout.user_coupon_list_item_layout,
                usedCoupons) {
            @Override
            protected void convert(ViewHolder holder, Coupon coupon, int position) {
                bindCouponItem(holder, coupon);
            }
        };
        EmptyWrapper<Coupon> emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_coupon_list);
        LoadMoreWrapper<Coupon> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        usedFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more,
                null, false);
        loadMoreWrapper.setLoadMoreView(usedFooterView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreUsedCoupons();
            }
        });
        usedRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showUnusedNoMore() {
        TextView loadMoreTv = unusedFooterView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The tab listener below reads the RecyclerView fields, which are assigned later in this
        // method. This works because the listener only runs after this method returns.
        View v = inflater.inflate(R.layout.fragment_user_coupon_list, container, false);

        tabLayout = v.findViewById(R.id.tabs);
        // Tab order fixes the positions that the listener, refreshCurrentTab and bindCouponItem
        // rely on: 0 unused, 1 used, 2 expired.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.unused));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.used));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.expired));
        // The tabs are added before this listener is registered. The automatic selection of the
        // first added tab therefore fires no callback, and the first load does not come from here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection shows one list, hides the other two and reloads that tab from its
                // first page, replacing its adapter.
                if (tab.getPosition() == 0) {
                    unusedRecyclerView.setVisibility(View.VISIBLE);
                    usedRecyclerView.setVisibility(View.GONE);
                    expiredRecyclerView.setVisibility(View.GONE);
                    presenter.requestUnusedCoupons("0");
                } else if (tab.getPosition() == 1) {
                    unusedRecyclerView.setVisibility(View.GONE);
                    usedRecyclerView.setVisibility(View.VISIBLE);
                    expiredRecyclerView.setVisibility(View.GONE);
                    presenter.requestUsedCoupons("0");
                } else if (tab.getPosition() == 2) {
                    unusedRecyclerView.setVisibility(View.GONE);
                    usedRecyclerView.setVisibility(View.GONE);
                    expiredRecyclerView.setVisibility(View.VISIBLE);
                    presenter.requestExpiredCoupons("0");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //未使用
        unusedRecyclerView = v.findViewById(R.id.givable_coupon_list_recycler_view);
        unusedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each list gets the same divider built with 12dp converted to pixels.
        unusedRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.
                HORIZONTAL, DensityUtils.dp2px(getResources(), 12), 0));
        //已使用
        usedRecyclerView = v.findViewById(R.id.purchasable_coupon_list_recycler_view);
        usedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        usedRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.
                HORIZONTAL, DensityUtils.dp2px(getResources(), 12), 0));

        expiredRecyclerView = v.findViewById(R.id.expired_list_recycler_view);
        expiredRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        expiredRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.
                HORIZONTAL, DensityUtils.dp2px(getResources(), 12), 0));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume.
        setToolbarTitle(getString(R.string.my_coupon));

        if (needsRefresh) {
            // The flag is cleared before reloading, so one markNeedsRefresh causes exactly one
            // reload.
            needsRefresh = false;
            refreshCurrentTab();
        }

    }

    @Override
    public void showExpiredCoupons(List<Coupon> expiredCoupons) {
        // Built the same way as the unused list. Later pages reach it through
        // notifyExpiredCouponsChanged.
        CommonAdapter<Coupon> commonAdapter = new CommonAdapter<Coupon>(
                getActivity(),
                R.layout.user_coupon_list_item_layout,
                expiredCoupons) {
            @Override
            protected void convert(ViewHolder holder, Coupon coupon, int position) {
                bindCouponItem(holder, coupon);
            }
        };
        EmptyWrapper<Coupon> emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_coupon_list);
        LoadMoreWrapper<Coupon> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        expiredFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more,
                null, false);
        loadMoreWrapper.setLoadMoreView(expiredFooterView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreExpiredCoupons();
            }
        });
        expiredRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void notifyUnusedCouponsChanged() {
        // The unused list's LoadMoreWrapper rebinds all rows after the presenter appends a page.
        unusedRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
