/*
 * Lists parkings that can be booked, grouped into a booked section and a nearby section, and opens
 * the booking order screen for a tapped row. The presenter starts loading on its own when
 * attached, so shouldLoadData does nothing. The presenter later calls showBookableParkings, or
 * navigateToSearch when the search menu item is used. Each list delivery builds a new adapter,
 * wraps it in an EmptyWrapper with an empty-state layout, and installs it on the RecyclerView
 * found in onCreateView.
 */
package com.hikvision.park.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.search.SearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class BookParkingListFragment extends BaseMvpFragment<BookParkingListPresenter>
        implements BookParkingListView {

    private RecyclerView recyclerView;

    private void openBookOrderCreate(ParkingInfo parkingInfo) {
        // Passes the park id, name and address nested in a Bundle under the bundle extra, not as
        // top-level extras.
        Intent intent = new Intent(getActivity(), BookOrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", parkingInfo.getParkId());
        bundle.putString("park_name", parkingInfo.getParkingName());
        bundle.putString("park_addr", parkingInfo.getParkingAddr());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void navigateToSearch(String city) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("locate_city", city);
        // The locate_city value is null until a location carrying a city has reached the
        // presenter.
        intent.putExtra("business_type", 2);
        startActivity(intent);
    }

    @Override
    public boolean shouldLoadData() {
        // No load starts here; the presenter starts it from attachView.
        return false;
    }

    @Override
    public BookParkingListPresenter createPresenter() {
        return new BookParkingListPresenter();
    }

    @Override
    public void showBookableParkings(final List<ParkingInfo> parkingList) {
        MultiItemTypeAdapter adapter = new CommonAdapter<ParkingInfo>(getActivity(), R.layout.book_parking_list_item_layout, parkingList) {

            @Override
            protected void convert(ViewHolder holder, ParkingInfo parkingInfo, int position) {
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                // The remaining-slot text is written when the count is non-null and cleared otherwise.
                if (parkingInfo.getLeftBookSpaceNum() != null) {
                    holder.setText(R.id.can_book_berth_number, getString(R.string.can_book_berth_num, parkingInfo.getLeftBookSpaceNum()));
                } else {
                    holder.setText(R.id.can_book_berth_number, "");
                }
                holder.setText(R.id.parking_address_tv,
                        TextUtils.isEmpty(parkingInfo.getParkingAddr()) ? " "
                                : parkingInfo.getParkingAddr());
                // Only source type 3, which the presenter gives to nearby results, gets distance
                // text.
                if (parkingInfo.getSourceType() == 3) {
                    holder.setVisible(R.id.distance_tv, true);
                    holder.setText(R.id.distance_tv,
                            DistanceConverter.m2km(getResources(), parkingInfo.getDistance()));
                } else {
                    holder.setVisible(R.id.distance_tv, false);
                }
                // A section title goes on the first row and on every row whose source type differs
                // from the row above. For types [1, 1, 3, 3] that is positions 0 and 2, titled
                // booked for type 1 and nearby for any other type.
                if (position == 0 || parkingList.get(position - 1).getSourceType().intValue() != parkingInfo.getSourceType().intValue()) {
                    holder.setText(R.id.title_tv, getString(parkingInfo.getSourceType() == 1 ? R.string.booked_parking : R.string.nearby_book_parking));
                    holder.setVisible(R.id.title_tv, true);
                } else {
                    holder.setVisible(R.id.title_tv, false);
                }
                // The divider flag is true only when the next row has the same source type, so no
                // divider joins two sections. For [1, 1, 3, 3] the flags are true, false, true,
                // false, and the last row is always false.
                boolean visible = position >= parkingList.size() - 1 ? false : parkingList.get(position).getSourceType().intValue() == parkingList.get(position + 1).getSourceType().intValue();
                holder.setVisible(R.id.divider_line_view, visible);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                Analytics.recordEventLabel(getActivity(), "book_book_action", "首页车位预订（搜索）\uf99c表入口");
                openBookOrderCreate(parkingList.get(position));
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView receives the wrapper rather than the adapter, with the empty-state
        // layout passed to it.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_bookable_parking_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so only the search action from R.menu.search
        // remains.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_book_parking, container, false);
        recyclerView = view.findViewById(R.id.parking_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), 0, 0, getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled. It is logged, and then the presenter calls back
        // navigateToSearch with its stored city.
        if (item.getItemId() == R.id.search) {
            Analytics.recordEvent(getActivity(), "home_book_search");
            presenter.onSearchClick();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.book_berth));
    }
}
