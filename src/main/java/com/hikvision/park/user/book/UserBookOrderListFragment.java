/*
 * Shows the user's booking orders as a list. showOrders receives the list and builds an adapter
 * that maps each order's state to a coloured label. It wraps that adapter first in an empty-view
 * wrapper and then in a load-more wrapper. Reaching the footer asks the presenter for more orders;
 * onMoreOrdersLoaded refreshes the list, and showNoMoreOrders changes the footer text. Tapping an
 * order replaces the activity's ui_container with a BookDetailFragment for that order number and
 * puts the list on the back stack.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class UserBookOrderListFragment extends BaseMvpFragment<BookOrderListPresenter> implements BookOrderListView {
    /**
     * The same list object the adapter draws from; item clicks index into it by position.
     */
    private List<BookOrderInfo> orders;
    private RecyclerView recyclerView;
    /**
     * Footer view created in showOrders; showNoMoreOrders reads it, so showOrders must run first.
     */
    private View loadMoreView;

    @Override
    public BookOrderListPresenter createPresenter() {
        return new BookOrderListPresenter();
    }

    @Override
    public boolean shouldLoadData() {
        // Unlike BookDetailFragment, this fragment starts no load here.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_user_book_order_list, container, false);
        recyclerView = fragmentView.findViewById(R.id.usable_list_recycler_view);
        return fragmentView;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.book_order));
        super.onResume();
    }

    @Override
    public void onMoreOrdersLoaded() {
        // Goes through the outermost wrapper; only entries present in the list given to showOrders
        // can appear after the refresh.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showOrders(List<BookOrderInfo> orders) {
        this.orders = orders;
        // Each call sets a new layout manager and builds a new adapter chain that replaces the
        // previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider divider = new RecyclerViewDivider(
                getActivity(), 0, 0, 0);
        recyclerView.addItemDecoration(divider);
        MultiItemTypeAdapter<BookOrderInfo> adapter = new CommonAdapter<BookOrderInfo>(getActivity(),
                R.layout.book_order_list_item_layout, orders) {
            @Override
            protected void convert(ViewHolder holder, BookOrderInfo t,
                                   int position) {
                // Each row shows plate, parking name, berth and package text; a null lock shows
                // no_lock_berth, as in the detail screen.
                holder.setText(R.id.plate_no_tv, t.getPlateNo());
                holder.setText(R.id.park_addr_tv, t.getParkingName());
                holder.setText(R.id.berth_no_tv, getString(R.string.berth_number, t.getLock() == null ?
                        getString(R.string.no_lock_berth) : t.getLock().getBerthNo()));
                // Uses the same millisecond difference as the detail screen: a two-hour booking
                // gives 7200000, formatted as 7200 seconds plus the price.
                holder.setText(R.id.package_tv, formatDurationAndPrice(((int) (Long.valueOf(t.getEndTime())
                        - Long.valueOf(t.getStartTime()))), t.getPrice()));
                // Rows are recycled, so every branch sets the label's visibility explicitly;
                // otherwise a shown or hidden label could carry over from another order.
                if (t.getOrderState() != null) {
                    int textId;
                    if (t.getOrderState().intValue() == 1) {
                        holder.setVisible(R.id.order_state_tv, true);
                        textId = R.string.book_valid;
                        holder.setText(R.id.order_state_tv, getString(textId));
                        // Only an active booking (state 1) is coloured orange_red; the finished
                        // and refund states use shallow_black.
                        holder.setTextColor(R.id.order_state_tv, getResources().getColor(R.color.orange_red));
                    } else if (t.getOrderState().intValue() == 2) {
                        holder.setVisible(R.id.order_state_tv, true);
                        textId = R.string.book_finish;
                        holder.setText(R.id.order_state_tv, getString(textId));
                        holder.setTextColor(R.id.order_state_tv, getResources()
                                .getColor(com.hikvision.common.R.color.shallow_black));
                    } else if (t.getOrderState().intValue() == 3
                            || t.getOrderState().intValue() == 5) {
                        holder.setVisible(R.id.order_state_tv, true);
                        textId = R.string.cancel_refunding;
                        holder.setText(R.id.order_state_tv, getString(textId));
                        holder.setTextColor(R.id.order_state_tv, getResources()
                                .getColor(com.hikvision.common.R.color.shallow_black));
                    } else if (t.getOrderState().intValue() == 4
                            || t.getOrderState().intValue() == 6) {
                        holder.setVisible(R.id.order_state_tv, true);
                        // States 4 and 6 both read refund_success here, and 3 and 5 share
                        // cancel_refunding; the detail screen tells each pair apart by its hint.
                        textId = R.string.refund_success;
                        holder.setText(R.id.order_state_tv, getString(textId));
                        holder.setTextColor(R.id.order_state_tv, getResources()
                                .getColor(com.hikvision.common.R.color.shallow_black));
                    } else {
                        // Null or unknown states, such as 0, show no label.
                        holder.setVisible(R.id.order_state_tv, false);
                    }
                } else {
                    holder.setVisible(R.id.order_state_tv, false);
                }
            }
        };

        MultiItemTypeAdapter.OnItemClickListener listener = new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Analytics.recordEventLabel(getActivity(), "book_details", "预订订单\uf99c表入口");
                // position is used directly as an index into orders.
                BookOrderInfo bookOrderInfo = orders.get(position);
                String orderNo = bookOrderInfo.getOrderNo();
                // Uses the activity's fragment manager, not the child manager, so the detail
                // replaces this list inside ui_container; addToBackStack lets Back return to the
                // list.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment detailFragment = new BookDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_no", orderNo);
                detailFragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.ui_container, detailFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
        adapter.setOnItemClickListener(listener);

        // The chain is adapter inside EmptyWrapper inside LoadMoreWrapper; the outermost wrapper
        // is what the RecyclerView gets and what onMoreOrdersLoaded notifies.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_book_list);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Inflated with no parent; showNoMoreOrders later rewrites its load_more_tv.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more,
                null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The load-more callback asks the presenter for the next page.
                presenter.loadMoreOrders();
            }
        });

        recyclerView.setAdapter(loadMoreWrapper);
    }

    private String formatDurationAndPrice(int duration, int price) {
        // 获取总时长
        String totalTimeStr = TimeTransUtils.transSecondsToHm(getResources(), duration / 1000);
        // Same formatting as BookDetailFragment: milliseconds are divided by 1000, so 5400000
        // becomes 5400 seconds, followed by one space and the fen2yuan price in the yuan string.
        return totalTimeStr + " " + getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(price)));
    }

    @Override
    public void showNoMoreOrders() {
        TextView noDataTv = loadMoreView.findViewById(R.id.load_more_tv);
        // Only the footer text changes; the load-more listener stays set.
        noDataTv.setText(R.string.no_more);
    }
}
