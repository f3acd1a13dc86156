/*
 * Shows parking lots on a Baidu map, with a nearby list, a detail panel for one tapped marker, a
 * collections panel, and filter and sort controls. A first location fix, a finished map move or a
 * chosen search result sets the map center, and the center is passed to presenter.loadNearby. The
 * view methods overridden below then redraw the markers, the list, the count and the load-state
 * text. The parkings list and selectedParking are shared by the marker-click lookup, the highlight
 * code and the status refresh. initViews runs once, inside the first onCreateView, and creates
 * mapHelper, which every later lifecycle callback uses.
 */
package com.hikvision.park.main.map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.TextureMapView;
import com.cloud.api.UserSession;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.bean.RouteDestination;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.platform.map.control.MapStateListener;
import com.hikvision.park.common.third.map.baidumap.BaiduMapController;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.search.SearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找车位：地图标点、筛选排序、附近停车场列表和收藏的停车场
 */
public class MapNearbyFragment extends BaseMvpFragment<MapNearbyPresenter> implements MapNearbyView {

    /**
     * Request code for SearchActivity; onActivityResult acts only on a result that carries this
     * code.
     */
    private static final int REQUEST_SEARCH = 1;

    private View rootView;
    /**
     * Created in initViews, so it stays null until the view is first created; onDestroy checks for
     * that case.
     */
    private BaiduMapController mapHelper;
    private PermissionHelper permissionHelper;
    private TextView countTv;
    private TextView loadStateTv;
    private RecyclerView parkingListView;
    private View detailLayout;
    private TextView detailNameTv;
    private TextView detailInfoTv;
    private TextView detailNaviTv;
    private View collectionLayout;
    private RecyclerView collectionListView;
    private TextView sortTv;
    /**
     * The array order fixes the codes: index 0 sends "1", index 1 sends "2" and index 2 sends "3".
     */
    private CheckBox[] filterCheckBoxes;

    /**
     * All parkings of the last nearby result, as handed to showAllMarkers; a marker click is
     * looked up here by park id.
     */
    private final List<ParkingInfo> parkings = new ArrayList<>();
    /**
     * The parking whose detail panel is open and whose marker is highlighted. It is set only in
     * showParkingDetail and cleared in collapseDetailIfShown, so it is non-null exactly while the
     * panel is visible.
     */
    private ParkingInfo selectedParking;
    /**
     * Either 1 or 2, as toggled by sortTv; it starts at 1, which matches the distance-first text.
     */
    private int sortOrder = 1;
    /**
     * Stays false until the first location fix or map move. Until then the retry click is ignored,
     * and onLocationChanged still loads for the first fix.
     */
    private boolean located = false;
    /**
     * The last map center, kept so that a tap on the load-state text can reload at that same
     * point.
     */
    private double latitude, longitude;
    /**
     * Filled by reverse geocoding. While it is empty, the search screen gets the city stored in
     * UserSession.
     */
    private String locateCity;

    /**
     * 有定位权限后刷新地图并开始定位
     */
    public static void refreshMapOnResume(MapNearbyFragment fragment) {
        // Used once location permission is known to be granted. The location client is started
        // only here, not in onResume.
        fragment.mapHelper.resumeMap();
        fragment.mapHelper.startLocationClient();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because it needs the host activity. It is used only when
        // requestLocationPermission runs.
        permissionHelper = new PermissionHelper(requireActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its map are kept across tab switches, like the home tab.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_nearby1, container, false);
            initViews();
        }
        // A kept view can still be attached to the container of an earlier pass. Android throws if
        // a view that already has a parent is added again, so the view is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        // The controller is built once for each kept view, because initViews runs only when
        // rootView is first inflated.
        mapHelper = new BaiduMapController(getActivity());
        mapHelper.initMap((TextureMapView) rootView.findViewById(R.id.map_view), mapStateListener);
        // The location client is only built here; it starts later in refreshMapOnResume.
        mapHelper.buildLocationClient();

        countTv = rootView.findViewById(R.id.parking_count_tv);
        loadStateTv = rootView.findViewById(R.id.load_state_tv);
        // Retries the nearby load at the last map center; before any location is known there are
        // no coordinates to use.
        loadStateTv.setOnClickListener(v -> {
            if (located) {
                presenter.loadNearby(latitude, longitude);
            }
        });
        parkingListView = rootView.findViewById(R.id.parking_list_recycler_view);
        parkingListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionLayout = rootView.findViewById(R.id.collection_layout);
        collectionListView = rootView.findViewById(R.id.collection_list_recycler_view);
        collectionListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        detailLayout = rootView.findViewById(R.id.parking_detail_layout);
        detailNameTv = rootView.findViewById(R.id.detail_parking_name_tv);
        detailInfoTv = rootView.findViewById(R.id.detail_parking_info_tv);
        detailNaviTv = rootView.findViewById(R.id.detail_navi_tv);
        // These clicks can fire only while the panel is visible, and selectedParking is always set
        // then.
        detailLayout.setOnClickListener(v -> openParkingDetail(selectedParking.getParkId()));
        detailNaviTv.setOnClickListener(v -> mapHelper.navigateToMarker(selectedParking.getParkId()));

        rootView.findViewById(R.id.search_tv).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // Prefers the city found by reverse geocoding and falls back to the city saved in the
            // session.
            intent.putExtra("locate_city", TextUtils.isEmpty(locateCity)
                    ? UserSession.getInstance(getActivity()).getLocateCity() : locateCity);
            intent.putExtra("business_type", 0);
            // The chosen destination comes back through onActivityResult with REQUEST_SEARCH.
            startActivityForResult(intent, REQUEST_SEARCH);
        });
        rootView.findViewById(R.id.my_location_btn).setOnClickListener(v -> {
            // With permission, the map recenters on the device; without it, the user is asked, and
            // nothing moves.
            if (hasLocationPermission()) {
                mapHelper.moveToMyLocation(true);
            } else {
                requestLocationPermission();
            }
        });
        rootView.findViewById(R.id.collection_btn).setOnClickListener(v -> {
            // Hiding happens at once. Showing waits for the presenter, because the panel becomes
            // visible only in showCollections.
            if (collectionLayout.getVisibility() == View.VISIBLE) {
                collectionLayout.setVisibility(View.GONE);
            } else {
                presenter.loadCollections();
            }
        });

        // 停车场类型：全部、停车场、路内
        RadioGroup modeGroup = rootView.findViewById(R.id.filter_mode_group);
        // The lot button maps to 1, the roadside button to 2, and any other checked id (the all
        // option) to 0.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> presenter.setFilterMode(
                checkedId == R.id.filter_lot_rb ? 1 : checkedId == R.id.filter_roadside_rb ? 2 : 0));
        // Each check box stands for the filter code of its position plus one.
        filterCheckBoxes = new CheckBox[]{rootView.findViewById(R.id.filter_book_chk),
                rootView.findViewById(R.id.filter_bag_chk), rootView.findViewById(R.id.filter_charge_chk)};
        for (CheckBox checkBox : filterCheckBoxes) {
            // Every change rebuilds the full set from all three boxes. For example, with the first
            // and third checked the codes are ["1", "3"]; with none checked an empty list is sent.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                List<String> codes = new ArrayList<>();
                for (int i = 0; i < filterCheckBoxes.length; i++) {
                    if (filterCheckBoxes[i].isChecked()) {
                        codes.add(String.valueOf(i + 1));
                    }
                }
                presenter.setFilterCodes(codes);
            });
        }
        sortTv = rootView.findViewById(R.id.sort_tv);
        sortTv.setOnClickListener(v -> {
            // 1: 距离优先，2: 空位优先
            sortOrder = sortOrder == 1 ? 2 : 1;
            sortTv.setText(sortOrder == 1 ? R.string.sort_by_distance : R.string.sort_by_left_space);
            presenter.setSortOrder(sortOrder);
        });
    }

    /**
     * Assigned when the fragment is constructed, so it is already non-null when initViews hands it
     * to initMap.
     */
    private final MapStateListener mapStateListener = new MapStateListener() {
        @Override
        public void onMapMoveStarted() {
        }

        @Override
        public void onMapClick(double lat, double lon) {
            // A tap on empty map closes the detail panel and restores the list.
            collapseDetailIfShown();
        }

        @Override
        public void onMapMoved(double lat, double lng) {
            // 地图移动结束后加载新中心点附近的停车场
            latitude = lat;
            longitude = lng;
            // Once set, later location updates no longer trigger a load, so the user's panning is
            // not overridden.
            located = true;
            presenter.loadNearby(lat, lng);
        }

        @Override
        public void onAddressFound(String city, String address) {
            locateCity = city;
        }

        @Override
        public void onLocationChanged(double lat, double lng) {
            // 首次定位时加载附近的停车场
            if (!located) {
                // The first fix is handled as a map move to that point. The address lookup then
                // reports the city through onAddressFound.
                onMapMoved(lat, lng);
                mapHelper.lookUpAddress(lat, lng);
            }
        }

        @Override
        public void onMarkerClick(Bundle bundle) {
            // 点击标点，显示该停车场
            if (bundle == null) {
                return;
            }
            // The id was stored by getMarkerBundle. If the lookup finds no match, for example
            // after showNoParking cleared the list, the click does nothing.
            long parkId = bundle.getLong("park_id");
            for (ParkingInfo info : parkings) {
                if (info.getParkId() == parkId) {
                    showParkingDetail(info);
                    return;
                }
            }
        }
    };

    private boolean hasLocationPermission() {
        // Only coarse location is checked, and it is the same permission requested below.
        return ContextCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        // The listener holds this fragment, so the result can act on the map.
        permissionHelper.checkPermission(ACCESS_COARSE_LOCATION, true, new NearbyPermissionListener(this));
    }

    private BitmapDescriptor getMarkerIcon(ParkingInfo info, boolean isSelected) {
        // Each flag counts as true only when it equals 1, and any other value draws the false
        // variant. The selected state picks the highlighted icon.
        return MarkerIconFactory.getMarkerIcon(getActivity(),
                info.getIsShort() == 1,
                info.getIsOnline() == 1,
                info.getLeftParkingSpaceNum(),
                isSelected,
                info.getParkingType(),
                info.getCanBeCharge() == 1,
                info.getIsNearest() == 1);
    }

    private Bundle getMarkerBundle(ParkingInfo info) {
        Bundle bundle = new Bundle();
        // Both the click lookup and the status update read these keys back.
        bundle.putLong("park_id", info.getParkId());
        bundle.putString("park_name", info.getParkingName());
        return bundle;
    }

    private String getParkingInfoText(ParkingInfo info) {
        // Joins the free-space text with "·" and the converted distance. When the distance is
        // null, only the free-space part is shown.
        return getString(R.string.left_parking_space_num_format, info.getLeftParkingSpaceNum())
                + (info.getDistance() == null ? "" : ("·" + DistanceConverter.m2km(getResources(), info.getDistance())));
    }

    private void showParkingDetail(ParkingInfo info) {
        // Collapsing first restores the icon of the previous selection, so only one marker is ever
        // highlighted.
        collapseDetailIfShown();
        selectedParking = info;
        mapHelper.highlightMarker(info.getParkId(), getMarkerIcon(info, true));
        detailNameTv.setText(info.getParkingName());
        detailInfoTv.setText(getParkingInfoText(info));
        detailLayout.setVisibility(View.VISIBLE);
        // The list and the detail panel take turns; collapseDetailIfShown reverses this step.
        parkingListView.setVisibility(View.GONE);
    }

    private void openParkingDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        // from_map tells the detail screen it was opened from the map.
        intent.putExtra("park_id", parkId);
        intent.putExtra("from_map", true);
        startActivity(intent);
    }

    /**
     * 收起停车场详情
     *
     * @return 详情显示时收起并返回 true
     */
    public boolean collapseDetailIfShown() {
        // The null check covers calls made before the view exists. In that case, and when the
        // panel is hidden, false means nothing was collapsed.
        if (detailLayout == null || detailLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        detailLayout.setVisibility(View.GONE);
        parkingListView.setVisibility(View.VISIBLE);
        if (selectedParking != null) {
            // The marker gets back its normal icon before the selection is dropped.
            mapHelper.unhighlightMarker(selectedParking.getParkId(), getMarkerIcon(selectedParking, false));
            selectedParking = null;
        }
        return true;
    }

    @Override
    public boolean shouldLoadData() {
        // Returns false on both paths; loads here come from location and map-move callbacks, not
        // from this hook.
        if (hasLocationPermission()) {
            refreshMapOnResume(this);
        } else {
            requestLocationPermission();
        }
        return false;
    }

    @Override
    public MapNearbyPresenter createPresenter() {
        return new MapNearbyPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map resumes on every resume, and the presenter's periodic refresh starts with 15000
        // as its interval.
        mapHelper.resumeMap();
        presenter.startRefresh(15000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh stops before the map pauses, so no marker update arrives for a paused map.
        // The location client stopped here is restarted only by refreshMapOnResume.
        presenter.stopRefresh();
        mapHelper.pauseMap();
        mapHelper.stopLocationClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapHelper is null when the view was never created.
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the search request that carries data moves the map.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            // 移动到搜索的目的地，地图移动后会加载附近的停车场
            RouteDestination destination = (RouteDestination) data.getSerializableExtra("search_element");
            if (destination != null) {
                // The coordinates arrive as strings. Double.parseDouble throws on a null or
                // non-numeric value. The move itself triggers onMapMoved, which loads parkings
                // there.
                mapHelper.moveTo(Double.parseDouble(destination.getLatitude()),
                        Double.parseDouble(destination.getLongitude()));
            }
        }
    }

    @Override
    public void showNoCollections() {
        // The panel is hidden even if it was open before, and a toast reports that there are no
        // collections.
        collectionLayout.setVisibility(View.GONE);
        ToastUtils.showShortToast(getActivity(), getString(R.string.no_collection_parking), false);
    }

    @Override
    public void refreshList() {
        // Nothing to notify until showParkingList has created the adapter.
        if (parkingListView.getAdapter() != null) {
            parkingListView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showMarkers(List<ParkingInfo> parkingInfos) {
        // The filter marks each parking visible or not; the markers follow it.
        for (ParkingInfo info : parkingInfos) {
            // Visibility is only toggled on markers that already exist, so filtering never
            // rebuilds them.
            mapHelper.setMarkerVisible(info.getParkId(), info.isVisible());
        }
    }

    @Override
    public void showCount(int count) {
        countTv.setText(getString(R.string.watch_nearby_parking_with_num_format, count));
    }

    @Override
    public void showParkingList(ArrayList<ParkingInfo> filteredParkings, boolean firstLoad) {
        // The presenter refills the same list, so the adapter is built once and then notified.
        if (parkingListView.getAdapter() == null) {
            // Clicks index filteredParkings from this first call, the list the adapter was built
            // on.
            CommonAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(getActivity(),
                    R.layout.parking_list_item_layout, filteredParkings) {
                @Override
                protected void convert(ViewHolder holder, ParkingInfo info, int position) {
                    holder.setText(R.id.parking_name_tv, info.getParkingName());
                    holder.setText(R.id.parking_address_tv, info.getParkingAddr());
                    holder.setText(R.id.parking_info_tv, getParkingInfoText(info));
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    openParkingDetail(filteredParkings.get(position).getParkId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            parkingListView.setAdapter(adapter);
        } else {
            parkingListView.getAdapter().notifyDataSetChanged();
        }
        // Later loads scroll back to the top, so the newly sorted or filtered list starts at its
        // first row.
        if (!firstLoad) {
            parkingListView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadSuccess() {
        // Hides the error or empty text after a successful load.
        loadStateTv.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        // The error text stays clickable, and the listener from initViews retries the load at the
        // last center.
        loadStateTv.setText(R.string.map_load_error);
        loadStateTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showParkingStatus(List<ParkingInfo> allParkings) {
        // Every marker gets a fresh icon and bundle. The selected parking is matched by reference,
        // so it keeps its highlight only when the list holds that same object.
        for (ParkingInfo info : allParkings) {
            mapHelper.updateMarker(info.getParkId(), getMarkerIcon(info, info == selectedParking),
                    getMarkerBundle(info));
        }
        if (selectedParking != null) {
            // The open panel's free-space and distance text is refreshed from selectedParking.
            detailInfoTv.setText(getParkingInfoText(selectedParking));
        }
    }

    @Override
    public void showNoParking() {
        // The panel collapses before the markers are cleared, so the unhighlight still finds its
        // marker.
        collapseDetailIfShown();
        parkings.clear();
        mapHelper.clearMarkers();
        refreshList();
        loadStateTv.setText(R.string.no_parking_found_nearby);
        loadStateTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCollections(List<Collection> collections) {
        // A new adapter is built on every call. Item clicks read the collections list passed in
        // that call.
        CommonAdapter<Collection> adapter = new CommonAdapter<Collection>(getActivity(),
                R.layout.simple_collection_list_item, collections) {
            @Override
            protected void convert(ViewHolder holder, Collection collection, int position) {
                holder.setText(R.id.parking_name_tv, collection.getParkingName());
                holder.setText(R.id.parking_address_tv, collection.getParkingAddr());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openParkingDetail(collections.get(position).getParkId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        collectionListView.setAdapter(adapter);
        collectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAllMarkers(List<ParkingInfo> parkingInfos) {
        // The panel collapses before the markers are cleared, for the same reason as in
        // showNoParking.
        collapseDetailIfShown();
        parkings.clear();
        // The list is copied into the field, so later changes to the caller's list do not affect
        // marker-click lookups.
        parkings.addAll(parkingInfos);
        mapHelper.clearMarkers();
        for (ParkingInfo info : parkingInfos) {
            // Coordinates are parsed from strings. Each new marker gets the current filter
            // visibility at once.
            mapHelper.addMarkerWithInfo(Double.parseDouble(info.getLatitude()),
                    Double.parseDouble(info.getLongitude()), getMarkerIcon(info, false),
                    getMarkerBundle(info), info.getParkId());
            mapHelper.setMarkerVisible(info.getParkId(), info.isVisible());
        }
    }
}
