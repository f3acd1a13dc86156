/*
 * Shows the parking lots that can be bagged, with NearbyParkingPresenter behind the MVP view
 * interface. showParkings receives the lots and builds an adapter, wraps it with an empty state
 * and a fixed "no more" footer, and installs it on the RecyclerView made in onCreateView, which
 * therefore must run first. Tapping a lot packs its id, name, address and multi-plate flag into a
 * Bundle and starts BagPlateSelector. The toolbar search item asks the presenter for the city
 * name, and the showCityName reply opens SearchActivity for that city.
 */
package com.hikvision.park.bag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.cloud.api.UserSession;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagPlateSelector;
import com.hikvision.park.datong.R;
import com.hikvision.park.search.SearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class BagableParkingListFragment extends BaseMvpFragment<NearbyParkingPresenter>
        implements NearbyParkingView {

    private RecyclerView recyclerView;
    private View loadMoreView;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public NearbyParkingPresenter createPresenter() {
        return new NearbyParkingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void showParkings(final List<ParkingInfo> parkings) {
        //显示可包期停车场列表
        CommonAdapter<ParkingInfo> adapter =
                new CommonAdapter<ParkingInfo>(getActivity(), R.layout.bagable_parking_list_item_layout,
                        parkings) {
                    @Override
                    protected void convert(ViewHolder holder, ParkingInfo parkingInfo, int position) {
                        // Only the first row shows the section title, and every row except the
                        // last shows a divider. For example, with three lots, row 0 has both the
                        // title and a divider, row 1 has only a divider, and row 2 has neither.
                        if (parkings != null && !parkings.isEmpty() && position == 0) {
                            holder.setVisible(R.id.title_tv, true);
                        } else {
                            holder.setVisible(R.id.title_tv, false);
                        }
                        holder.setVisible(R.id.divider_line_view, position != (parkings.size() - 1));

                        holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());

                        holder.setText(R.id.parking_address_tv,
                                TextUtils.isEmpty(parkingInfo.getParkingAddr()) ? " " : parkingInfo.getParkingAddr());

                        // The distance view is hidden when a lot has no distance; otherwise
                        // DistanceConverter.m2km formats the value with the fragment's resources.
                        if (parkingInfo.getDistance() != null) {
                            holder.setVisible(R.id.distance_tv, true);
                            holder.setText(R.id.distance_tv, DistanceConverter.m2km(getResources(), parkingInfo.getDistance()));
                        } else {
                            holder.setVisible(R.id.distance_tv, false);
                        }
                    }
                };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Analytics.recordEventLabel(getActivity(), "", "");
                UserSession.getInstance(getActivity()).getUserInfo().getPlateInfo();
                // position is used directly as the index into parkings, the same list the adapter
                // renders.
                ParkingInfo parkingItem = parkings.get(position);
                Bundle b = new Bundle();
                // BagPlateSelector receives the lot's details through these Bundle keys.
                b.putLong("park_id", parkingItem.getParkId());
                b.putString("park_name", parkingItem.getParkingName());
                b.putString("park_addr", parkingItem.getParkingAddr());
                b.putBoolean("is_support_multiple", parkingItem.isSupportMultiple());
                new BagPlateSelector(getActivity(), b).start();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping order matters: EmptyWrapper shows the empty layout when the list has no items.
        // LoadMoreWrapper then appends loadMoreView as a footer. No load-more listener is set and
        // the footer text is fixed to no_more, so the footer only marks the end of the list.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_bagable_parking_list);

        LoadMoreWrapper<ParkingInfo> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        TextView loadMoreTv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
        loadMoreWrapper.setLoadMoreView(loadMoreView);

        // Each showParkings call builds fresh wrappers and replaces whatever adapter was installed
        // before.
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showCityName(String cityName) {
        //跳转搜索停车场功能界面
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("locate_city", cityName);
        intent.putExtra("business_type", 1);
        startActivity(intent);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bagable_parking_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.bagable_parking_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is drawn in the navigation divider line colour; the two zero arguments are
        // passed as given.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0,
                getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.do_bag));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, so only the search menu's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.search) {
            //点击搜索按钮
            Analytics.recordEvent(getActivity(), "home_bag_search");
            // The search does not start here; the presenter replies through showCityName, which
            // opens SearchActivity.
            presenter.showCityName();
            return true;
        }
        // Returning false for other items lets the default menu handling continue.
        return false;
    }
}
