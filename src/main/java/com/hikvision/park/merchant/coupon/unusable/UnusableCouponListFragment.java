/*
 * Shows the merchant's unusable coupon batches in a paged list. When data should load, it asks the
 * presenter for page 0. The first result arrives through showCoupons, which builds the adapter
 * chain around the list the presenter passes in. Later pages only trigger notifyDataChanged,
 * because the presenter keeps changing that same list. Reaching the end of the list calls the
 * presenter's loadNextPage, which either fetches more or sets the footer's text.
 */
package com.hikvision.park.merchant.coupon.unusable;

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

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class UnusableCouponListFragment extends BaseMvpFragment<UnusableCouponListPresenter>
        implements UnusableCouponListView {

    @BindView(R.id.unusable_list_recycler_view)
    RecyclerView mUnusableListRecyclerView;

    private Unbinder unbinder;

    /**
     * The footer view is created in showCoupons, and showLoadMoreText depends on it, so that
     * method may only be called after the first showCoupons.
     */
    private View loadMoreView;

    @Override
    public boolean shouldLoadData() {
        // 0 marks a fresh load, which the presenter treats as the first page and uses to clear any
        // earlier items.
        presenter.loadCoupons(0);
        return false;
    }

    @Override
    public UnusableCouponListPresenter createPresenter() {
        return new UnusableCouponListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unusable_coupon_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mUnusableListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnusableListRecyclerView.addItemDecoration
                (new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.unusable_coupon));
    }

    @Override
    public void notifyDataChanged() {
        // The adapter here is the outer LoadMoreWrapper set in showCoupons. Notifying it redraws
        // the rows from the list the presenter has just changed.
        mUnusableListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreText(String t) {
        TextView tv = loadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(t);
    }

    @Override
    public void showCoupons(List<MerchantCoupon> coupons) {
        CommonAdapter commonAdapter = new CommonAdapter<MerchantCoupon>(getActivity(),
                R.layout.merchant_coupon_ended_list_item_layout, coupons) {
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon coupon, int position) {
                holder.setText(R.id.coupon_type_value_tv, coupon.getTypeName() + " " + coupon.getCouponName());
                holder.setText(R.id.remaining_qty_tv, String.valueOf(coupon.getRemainingQty()));
                // The issued count is derived as total minus remaining; for example, 100 total
                // with 30 left shows 70 issued.
                int issuedQty = coupon.getTotalQty() - coupon.getRemainingQty();
                holder.setText(R.id.issued_qty_tv, String.valueOf(issuedQty));
                holder.setText(R.id.used_qty_tv, String.valueOf(coupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv,
                        getString(R.string.issue_time_format, coupon.getIssuePeriod()));
            }
        };
        // The adapters are wrapped from the inside out: the empty view covers a list with no rows,
        // and the load-more footer wraps both.
        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_unusable_coupon_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Inflated without a parent so the wrapper can attach it as its footer. The reference is
        // kept for showLoadMoreText.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadNextPage();
            }
        });
        mUnusableListRecyclerView.setAdapter(loadMoreWrapper);
    }
}
