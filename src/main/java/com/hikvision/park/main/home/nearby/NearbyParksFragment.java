/*
 * Shows the home page's nearby-parks map and the card for the nearest car park. If the app has
 * location permission and the system location service is on, the Baidu location client is started.
 * Each new fix sets off an address lookup, recentres the map and asks NearbyParksPresenter to load
 * parks. The presenter answers through showParks or showNoParkingFound. onCreate registers the
 * location-status monitor, onCreateView builds the map controller, onResume and onPause start and
 * stop the map and client, and onDestroyView destroys the controller. The first city resolved is
 * saved to the session and posted as "city_located", which HomePresenter observes.
 */
package com.hikvision.park.main.home.nearby;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.UserSession;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.platform.map.control.MapController.MapCallback;
import com.hikvision.park.common.platform.map.location.LocationStatusMonitor;
import com.hikvision.park.common.third.map.baidumap.BaiduMapController;
import com.hikvision.park.databinding.FragmentNearbyParkInfoBinding;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.map.MarkerIconFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 主页面地图模块
 */
public class NearbyParksFragment extends BaseMvpFragment<NearbyParksPresenter> implements NearbyParksView {

    /**
     * Inflated in onCreateView. Every map callback and click handler below reads views through it.
     */
    private FragmentNearbyParkInfoBinding binding;

    /**
     * 权限请求辅助类
     */
    private PermissionHelper permissionHelper;
    /**
     * 定位检测辅助类
     */
    private LocationStatusMonitor locationHelper;
    /**
     * mapView 地图的辅助类
     */
    private BaiduMapController mapHelper;
    private CompositeDisposable disposable;

    /**
     * Last location fix; both start at 0.0 and a fix only triggers a reload when it differs
     * from this pair.
     */
    private double latitude, longitude;
    /**
     * Set to the first non-empty city reported. It is not reset afterwards, so each fragment
     * instance posts "city_located" at most once.
     */
    private String cityName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(requireActivity());
        locationHelper = new LocationStatusMonitor();
        // This callback runs when the system location service is toggled. The isAdded guard drops
        // calls that arrive while the fragment is detached, since requireContext would then throw.
        locationHelper.register(requireContext(), this, locationOn -> {
            if (!isAdded()) {
                return;
            }
            // The card state follows the service toggle even without permission. The map and
            // client restart only when the service is on and the permission is granted.
            setLocatingState(locationOn);
            // 如果定位打开，则刷新当前页面
            if (locationOn && ContextCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // resumeMap is followed by startLocationClient here and in onResume and
                // promptOrLocate.
                mapHelper.resumeMap();
                mapHelper.startLocationClient();
            }
        });
        disposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initViews, which reads from it.
        binding = FragmentNearbyParkInfoBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    /**
     * 初始化 view 和地图
     */
    private void initViews() {
        // The initial card state needs both the app permission and the system location service.
        boolean hasPermission = hasLocationPermission();
        setLocatingState(hasPermission);
        // 请求定位权限
        binding.tvOpen.setOnClickListener(view -> requestLocationPermission());

        // 初始化地图和地图相关监听
        initMapAndListeners();
    }

    /**
     * 初始化地图和相关监听
     */
    private void initMapAndListeners() {
        Context context = getActivity();
        mapHelper = new BaiduMapController(context);
        // The map is initialised and the location client built here. The client is only started
        // later, by onResume, refreshLocation, promptOrLocate or the monitor callback.
        mapHelper.initMap(binding.mapView, null);
        mapHelper.buildLocationClient();
        // 初始化地图监听
        mapHelper.setMapCallback(new MapCallback() {
            @Override
            public void onAddressFound(String city, String address) {
                // 显示定位到的地址
                binding.tvLocation.setText(address);
                // 记录定位城市
                if (!TextUtils.isEmpty(city)) {
                    String cityInCache = UserSession.getInstance(getActivity()).getLocateCity();
                    // The session is written only when the city differs from the one already
                    // cached.
                    if (!TextUtils.equals(cityInCache, city)) {
                        UserSession.getInstance(getActivity()).setLocateCity(city);
                    }
                    // 首次定位到城市时通知
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = city;
                        // HomePresenter reloads its adverts when this event arrives.
                        LiveEventBus.get("city_located", String.class).post(city);
                    }
                }

            }

            @Override
            public void onLocationChanged(double lat, double lng) {
                // The comparison is exact, so a repeated identical fix does no work. The first
                // real fix always differs from the initial 0.0/0.0 pair and triggers a load.
                if (latitude != lat || longitude != lng) {
                    // Switches from the permission card to the nearby card when permission became
                    // available while that card was showing.
                    if (binding.cvLocationPermissionOpen.getVisibility() == View.VISIBLE && hasLocationPermission()) {
                        setLocatingState(true);
                    }
                    latitude = lat;
                    longitude = lng;
                    mapHelper.lookUpAddress(latitude, longitude);
                    mapHelper.setCenter(latitude, longitude);
                    // The presenter replies through showParks or showNoParkingFound.
                    presenter.loadNearbyParks(latitude, longitude);
                }
            }
        });
        // 点击覆盖层，跳转到停车页
        binding.mapClickMaskView.setOnClickListener(view ->
                ((MainActivity) requireActivity()).switchTab(1));
        // 点击地图下方推荐停车场，跳转到停车详情
        binding.nearestParkingInfoLayout.setOnClickListener(view -> {
            Analytics.recordEventLabel(getActivity(),
                    "park_details",
                    "首页距离最近停车场详情入口"
            );
            // The tag holds the nearest park's id, which showParks sets when it fills the card.
            Long parkId = (Long) view.getTag();
            Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
            intent.putExtra("park_id", parkId);
            startActivity(intent);
        });
        // 点击右侧最近停车点导航按钮，开始导航
        binding.naviTv.setOnClickListener(view -> {
            Analytics.recordEventLabel(getActivity(),
                    "navigation",
                    "首页最近停车点导航入口"
            );
            // Set in showParks to the nearest park id. That id is also the key passed to
            // addMarkerWithInfo, which is how navigateToMarker finds the marker.
            Long parkId = (Long) view.getTag();
            mapHelper.navigateToMarker(parkId);
        });

        // 点击地图下方面板，跳转到停车页
        binding.nearbyParkingNumTv.setOnClickListener(view -> ((MainActivity) requireActivity()).switchTab(1));
    }

    /**
     * 判断是否已开启 App 和系统定位权限
     */
    private boolean hasLocationPermission() {
        // The permission alone is not enough: the system location service must also be on.
        return ContextCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && locationHelper.isLocationServiceEnabled();
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // On a grant, the callback calls back into promptOrLocate on this fragment.
        permissionHelper.checkPermission(ACCESS_COARSE_LOCATION, true, new LocationPermissionCallback(this));
    }

    /**
     * 有定位权限时刷新地图上的定位
     */
    private void refreshLocation() {
        // Unlike onResume and promptOrLocate, this only starts the client and does not resume the
        // map.
        if (hasLocationPermission()) {
            mapHelper.startLocationClient();
        }
    }

    private void setLocatingState(boolean isLocating) {
        // Exactly one of the two cards is visible at a time.
        binding.cvNearbyParks.setVisibility(isLocating ? View.VISIBLE : View.GONE);
        binding.cvLocationPermissionOpen.setVisibility(isLocating ? View.GONE : View.VISIBLE);
        if (isLocating) {
            // The "locating" text stays until onAddressFound replaces it with the address.
            binding.tvLocation.setText(R.string.locating);
        }
    }

    @Override
    public boolean shouldLoadData() {
        // The location is refreshed if allowed, and the method then always reports that data
        // should load.
        refreshLocation();
        return true;
    }

    @Override
    public NearbyParksPresenter createPresenter() {
        return new NearbyParksPresenter();
    }

    public void promptOrLocate() {
        // Reached after permission is granted. If the system service is off, a dialog offers the
        // system location settings instead.
        if (locationHelper.isLocationServiceEnabled()) {
            mapHelper.resumeMap();
            mapHelper.startLocationClient();
        } else {
            String content = getString(R.string.please_open_system_location_service);
            String cancel = getString(com.hikvision.common.R.string.cancel);
            String enable = getString(R.string.to_enable);
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent(content);
            dialog.setButtonText(cancel, enable);
            dialog.setCancelable(true);
            // Cancelling does nothing. After returning from settings, onResume restarts location
            // if both checks now pass.
            dialog.setChooseListener(confirm -> {
                if (confirm) {
                    // 打开系统定位界面
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }

    public void showMarkers(List<ParkingInfo> parkingInfos) {
        // Each refresh removes all markers before adding the new set, so markers from the previous
        // fix never remain.
        mapHelper.clearMarkers();
        for (ParkingInfo info : parkingInfos) {
            BitmapDescriptor descriptor = MarkerIconFactory.getMarkerIcon(getActivity(),
                    info.getIsShort() == 1,
                    info.getIsOnline() == 1,
                    info.getLeftParkingSpaceNum(),
                    false,
                    info.getParkingType(),
                    info.getCanBeCharge() == 1,
                    info.getIsNearest() == 1);
            Bundle bundle = null;
            // Only the nearest park's marker carries a bundle with its id and name. The others get
            // null.
            if (info.getIsNearest() == 1) {
                bundle = new Bundle();
                bundle.putLong("park_id", info.getParkId());
                bundle.putString("park_name", info.getParkingName());
            }
            // Coordinates arrive as strings and are parsed to doubles.
            mapHelper.addMarkerWithInfo(Double.parseDouble(info.getLatitude()),
                    Double.parseDouble(info.getLongitude()), descriptor, bundle, info.getParkId());
        }
    }

    @Override
    public void showNoParkingFound() {
        // With no parks, the markers are cleared and the nearest-park card is hidden, leaving only
        // the empty-state text.
        mapHelper.clearMarkers();
        binding.nearestParkingInfoLayout.setVisibility(View.GONE);
        binding.nearbyParkingNumTv.setText(R.string.no_parking_found_nearby);
        binding.nearbyParkingNumTv.setTextColor(getResources().getColor(R.color.form_title_text_color));
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void showParks(List<ParkingInfo> parkingInfos) {
        showMarkers(parkingInfos); // 地图标点
        // If no park is flagged as nearest, the card is hidden, but the count line below is still
        // updated.
        ParkingInfo nearest = findNearestPark(parkingInfos);
        if (null != nearest) {
            // 底卡展示最近的停车场信息
            binding.nearestParkingInfoLayout.setVisibility(View.VISIBLE);
            binding.nearestParkingInfoLayout.setTag(nearest.getParkId());
            binding.parkingNameTv.setText(nearest.getParkingName());
            // With an empty charging rule, only the free-space text is shown. Otherwise the rule
            // is appended after "·".
            String str = getString(R.string.left_parking_space_num_format,
                    nearest.getLeftParkingSpaceNum()) + (TextUtils.isEmpty(nearest.getChargingRule())
                    ? "" : ("·" + nearest.getChargingRule()));
            binding.parkingInfoTv.setText(str);
            binding.naviTv.setText(DistanceConverter
                    .m2km(getResources(), nearest.getDistance()));
            binding.naviTv.setTag(nearest.getParkId());
        } else {
            binding.nearestParkingInfoLayout.setVisibility(View.GONE);
        }
        // The count covers every park returned, not only the nearest.
        binding.nearbyParkingNumTv.setText(getString(R.string.watch_nearby_parking_with_num_format,
                parkingInfos.size()));
        // 有附近停车场时使用强调色
        binding.nearbyParkingNumTv.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private ParkingInfo findNearestPark(List<ParkingInfo> list) {
        // Returns the first park flagged as nearest, or null when none is flagged.
        for (ParkingInfo info : list) {
            if (info.getIsNearest() == 1) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLocationPermission()) {
            // Permission may have been granted in settings while paused, so the card is switched
            // before location restarts.
            if (binding.cvLocationPermissionOpen.getVisibility() == View.VISIBLE) {
                setLocatingState(true);
            }
            mapHelper.resumeMap();
            mapHelper.startLocationClient();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map and location client are stopped on every pause and restarted in onResume only
        // when location is allowed.
        disposable.clear();
        mapHelper.pauseMap();
        mapHelper.stopLocationClient();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view creates its own map controller in initMapAndListeners.
        mapHelper.onDestroy();
    }
}
