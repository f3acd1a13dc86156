/*
 * Shows the balance detail records as a list grouped under sticky headers, or an empty-state tip
 * when there are none. The presenter loads the first page when it attaches and hands over its own
 * item list. Later pages are appended to that same list, and only a refresh is requested.
 * Scrolling down near the end asks the presenter for more.
 */
package com.hikvision.park.recharge.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

import java.util.List;

public class BargainListFragment
        extends BaseMvpFragment<BargainListPresenter> implements BargainListView {

    private RecyclerView recyclerView;
    private FrameLayout emptyView;

    /**
     * Starts nothing; the first load comes from the presenter's attachView.
     */
    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public BargainListPresenter createPresenter() {
        return new BargainListPresenter();
    }

    @Override
    public void showBargains(List<BargainItem> items) {
        // An empty first page hides the list and shows the tip set up in onCreateView.
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Each call replaces the layout manager and adapter. The adapter keeps a reference to the
        // presenter's list, which is what lets notifyDataChanged show pages appended later.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        BargainListStickyAdapter adapter = new BargainListStickyAdapter(items, R.layout.bargain_list_item_layout, R.layout.bargain_list_header, 1);
        recyclerView.setAdapter(adapter);
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    boolean isScrollingDown = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layoutManager =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Near the bottom means the last fully visible row is within five of the
                        // end: with 20 rows, position 15 or later counts.
                        boolean isBottom =
                                layoutManager.findLastCompletelyVisibleItemPosition() >=
                                        layoutManager.getItemCount() - 5;
                        // More is requested only once scrolling stops, so a fling triggers a
                        // single request. It also requires that the last scroll step moved down,
                        // so pulling back up from the end does not load.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom
                                && isScrollingDown) {
                            presenter.loadMore();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Tracks the direction of the latest scroll step; a positive dy means the
                        // content moved toward later rows.
                        isScrollingDown = dy > 0;
                    }
                });
    }

    @Override
    public void notifyDataChanged() {
        // Redraws every row from the shared list after the presenter has appended a page.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bargain_list, container, false);
        recyclerView = view.findViewById(R.id.bargain_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a divider between rows in the navigation divider colour.
        recyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                        2, getResources()
                        .getColor(R.color.navigation_divider_line_color)));
        emptyView = view.findViewById(R.id.empty_view_fl);
        TextView tipTv = emptyView.findViewById(R.id.empty_tip_tv);
        tipTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_content, 0, 0);
        tipTv.setText(R.string.no_bargain);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.balance_detail));
    }

    @Override
    public void onNoMorePages() {

    }
}
