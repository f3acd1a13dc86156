/*
 * Implements MapController on top of a Baidu TextureMapView: it configures the map, keeps markers
 * keyed by id, feeds location fixes into the map's my-location layer, and turns map, marker and
 * geocoder events into MapStateListener calls, with some also sent to an optional MapCallback.
 * initMap must run before any method that touches mapView or geoCoder. Shared state links the
 * methods. cameraTarget is the last settled camera target. selectedMarker and savedIcon track
 * the one highlighted marker and the icon it had. pendingLatLng holds the camera position to
 * return to when that highlight ends.
 */
package com.hikvision.park.common.third.map.baidumap;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.feature.MapNavigator;
import com.hikvision.park.common.platform.map.control.MapController;
import com.hikvision.park.common.platform.map.control.MapStateListener;
import com.hikvision.park.datong.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 控制百度地图
 *
 */
public class BaiduMapController implements MapController {

    private final Context context;

    /**
     * Fixed fallback coordinate; a camera that settles exactly on it raises no onMapMoved.
     */
    private final LatLng defaultLatLng = new LatLng(39.914884096217335, 116.40388321804957);

    private TextureMapView mapView;

    private MapStateListener stateListener;

    private MapCallback secondaryListener;

    /**
     * Last camera target accepted by onMapStatusChangeFinish or set by moveTo; read by
     * getCameraTarget and addCenterMarker.
     */
    private LatLng cameraTarget;

    private Marker selectedMarker;

    /**
     * Original icon of selectedMarker, kept so it can be put back when another marker is
     * highlighted.
     */
    private BitmapDescriptor savedIcon;

    /**
     * Camera target captured when a marker is highlighted while nothing was selected;
     * unhighlightMarker animates back to it.
     */
    private LatLng pendingLatLng;

    private LocationClient locationClient;

    /**
     * Keyed by caller id; insertion order decides the iteration order in
     * bringVisibleMarkersToTop and removeMarkersNotFromRequest.
     */
    private LinkedHashMap<Long, Marker> markers;

    private GeoCoder geoCoder;

    private Marker centerMarker;

    /**
     * Starts true and is cleared only when the map loads before any location data exists, so the
     * first later fix centres the camera once.
     */
    private boolean centered = true;

    public BaiduMapController(Context context) {
        this.context = context;
        this.markers = new LinkedHashMap<>();
    }

    private BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // If a fix has already reached the map, the camera centres on it at zoom 15 as soon as
            // the map has loaded.
            MyLocationData location = mapView.getMap().getLocationData();
            if (location != null) {
                animateToLocation(location.latitude, location.longitude);
            } else {
                // 尚无定位数据，等收到首次定位后再移动到当前位置
                centered = false;
            }
        }
    };

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix that arrives before initMap is dropped.
            if (location == null || mapView == null) {
                return;
            }
            if (!BDLocationProvider.isFix(location)) {
                return;
            }
            // Accuracy is fixed at 0 rather than taken from the fix.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mapView.getMap().setMyLocationData(data);
            if (stateListener != null) {
                stateListener.onLocationChanged(location.getLatitude(), location.getLongitude());
            }
            // Every fix is also forwarded to the secondary callback.
            if (secondaryListener != null) {
                secondaryListener.onLocationChanged(location.getLatitude(),
                        location.getLongitude());
            }
            if (!centered) {
                centered = true;
                animateToLocation(data.latitude, data.longitude);
            }
        }
    };

    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap
            .OnMapStatusChangeListener() {

        LatLng lastTarget;

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // The 50 ms delay reads the camera target after the change has begun; when that target
            // still equals cameraTarget, onMapMoveStarted is not sent.
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LatLng latLng = mapView.getMap().getMapStatus().target;
                    if (cameraTarget != null && cameraTarget.latitude == latLng.latitude
                            && cameraTarget.longitude == latLng.longitude) {
                        return;
                    }
                    if (stateListener != null) {
                        stateListener.onMapMoveStarted();
                    }
                }
            }, 50);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // 仅在移动/缩放完成后才触发回调
            if (lastTarget != null && lastTarget.latitude == mapStatus.target.latitude
                    && lastTarget.longitude == mapStatus.target.longitude) {
                return;
            }
            // lastTarget is updated before the cameraTarget check, so the next finish is
            // compared with this target in either case.
            lastTarget = mapStatus.target;
            // After moveTo(30.0, 120.0), a camera that settles exactly on that point matches
            // cameraTarget here, so moveTo's own onMapMoved is not repeated.
            if (cameraTarget != null && cameraTarget.latitude == mapStatus.target.latitude
                    && cameraTarget.longitude == mapStatus.target.longitude) {
                return;
            }
            // cameraTarget is stored before the default check, so settling on defaultLatLng
            // still becomes the current location, only without a listener call.
            cameraTarget = mapStatus.target;

            if (Double.compare(mapStatus.target.latitude, defaultLatLng.latitude) == 0
                    && Double.compare(mapStatus.target.longitude, defaultLatLng.longitude) == 0) {
                return;
            }

            if (stateListener != null) {
                stateListener.onMapMoved(cameraTarget.latitude, cameraTarget.longitude);
            }
        }
    };

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Clicks on the highlighted marker or on hidden markers are ignored; returning true
            // consumes every marker click.
            if (selectedMarker != marker && marker.isVisible() && stateListener != null) {
                stateListener.onMarkerClick(marker.getExtraInfo());
            }
            return true;
        }
    };

    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            onMapClicked(latLng.latitude, latLng.longitude);
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
            onMapClicked(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude);
        }
    };

    private void onMapClicked(double lat, double lng) {
        if (stateListener != null) {
            stateListener.onMapClick(lat, lng);
        }
    }

    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Results without address details are dropped without any callback.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null) {
                return;
            }
            ReverseGeoCodeResult.AddressComponent address =
                    reverseGeoCodeResult.getAddressDetail();
            if (stateListener != null) {
                // The second argument joins district, street and street number with no separator;
                // for example, parts "D", "S" and "8" give "DS8".
                stateListener.onAddressFound(address.city,
                        address.district + address.street + address.streetNumber);
            }
            if (secondaryListener != null) {
                secondaryListener.onAddressFound(address.city,
                        address.district + address.street + address.streetNumber);
            }
        }
    };

    /**
     * 启动导航
     */
    private void startNavigation(Marker poiMarker) {
        if (poiMarker == null) {
            PLog.e("Can not get destination location, navi start fail.");
            return;
        }
        Bundle bundle = poiMarker.getExtraInfo();
        if (bundle == null) {
            PLog.e("Can not get marker extra info, navi start fail.");
            return;
        }
        // The destination name comes from the marker's "park_name" extra; if that key is missing,
        // null is passed on.
        String end = bundle.getString("park_name");
        double startLat = 0.0;
        double startLng = 0.0;
        MapNavigator.startNavi(context, context.getString(R.string.self_location), startLat,
                startLng, end, poiMarker.getPosition().latitude, poiMarker.getPosition().longitude);
    }

    @Override
    public void navigateToMarker(Long id) {
        // An unknown id gives null from the map, which startNavigation logs and then ignores.
        startNavigation(markers.get(id));
    }

    @Override
    public void initMap(TextureMapView mapView, MapStateListener listener) {
        this.mapView = mapView;
        this.stateListener = listener;
        BaiduMap baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.setLogoPosition(LogoPosition.logoPostionleftTop);
        mapView.setPadding(
                DensityUtils.dp2px(mapView.getResources(), 16),
                DensityUtils.dp2px(mapView.getResources(), 80),
                0,
                0);
        baiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(true);
        baiduMap.setCompassEnable(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.drawable.ic_geo)));
        float maxLevel = baiduMap.getMaxZoomLevel();
        float minLevel = baiduMap.getMinZoomLevel();
        // Narrows the zoom range by two levels at each end; for example, a 4–21 range becomes
        // 6–19.
        baiduMap.setMaxAndMinZoomLevel(maxLevel - 2, minLevel + 2);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        // The geocoder is created here, so lookUpAddress works only after initMap.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    public void setMapCallback(MapCallback callback) {
        this.secondaryListener = callback;
    }

    @Override
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public void animateToLocation(double lat, double lng) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15);
        mapView.getMap().animateMapStatus(update);
    }

    @Override
    public void startLocationClient() {
        // Starts the client built by buildLocationClient; before that call locationClient is null
        // and nothing happens.
        if (locationClient != null) {
            locationClient.start();
        }
    }

    @Override
    public void buildLocationClient() {
        // Fixes arrive only after startLocationClient calls start, then every 5000 ms with GPS on
        // and addresses requested.
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setScanSpan(5 * 1000);
        locationClient.setLocOption(option);
    }

    @Override
    public void unhighlightMarker(Long id, BitmapDescriptor bitmap) {
        // Acts only when id names the highlighted marker. The new icon replaces the highlight, the
        // saved original is recycled rather than restored, and the camera returns to pendingLatLng
        // if one was captured.
        if (selectedMarker != null && selectedMarker == markers.get(id)) {
            if (selectedMarker.getIcon() != null) {
                selectedMarker.getIcon().recycle();
            }
            selectedMarker.setIcon(bitmap);
            selectedMarker = null;
            if (savedIcon != null) {
                savedIcon.recycle();
                savedIcon = null;
            }
            if (pendingLatLng != null) {
                setCenter(pendingLatLng.latitude, pendingLatLng.longitude);
                pendingLatLng = null;
            }
        } else {
            PLog.w("No selected marker exist");
        }
    }

    @Override
    public void setMarkerInfo(Long id, Bundle bundle) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        marker.setExtraInfo(bundle);
    }

    @Override
    public Bundle getMarkerInfo(Long id) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return null;
        }
        return marker.getExtraInfo();
    }

    @Override
    public void moveToMyLocation(boolean animated) {
        // Uses the last fix held by the map's my-location layer, not the client, so nothing
        // happens until a fix has arrived.
        MyLocationData location = mapView.getMap().getLocationData();
        if (location == null) {
            PLog.w("Location is null");
            return;
        }
        double lat = location.latitude;
        double lng = location.longitude;
        // animateToLocation also sets zoom 15, while setCenter keeps the current zoom.
        if (animated) {
            animateToLocation(lat, lng);
        } else {
            setCenter(lat, lng);
        }
    }

    @Override
    public void removeMarker(Long id) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        // Removes the marker from the map and forgets its id, so later calls with this id log an
        // error.
        marker.remove();
        markers.remove(id);
    }

    @Override
    public void bringVisibleMarkersToTop() {
        // Raises every visible marker in insertion order, so the last visible marker added ends on
        // top.
        for (Marker marker : markers.values()) {
            if (marker.isVisible()) {
                marker.setToTop();
            }
        }
    }

    @Override
    public void lookUpAddress(double lat, double lng) {
        // Asynchronous: the address arrives in geoCoderListener, which reports it to both
        // listeners.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
    }

    @Override
    public LatLng getHighlightedMarkerPosition() {
        if (selectedMarker == null) {
            return null;
        }
        return selectedMarker.getPosition();
    }

    @Override
    public void highlightMarker(Long id, BitmapDescriptor bitmap) {
        // With nothing highlighted, the current camera target is kept so unhighlightMarker can
        // return to it; otherwise the previous highlight gets its saved icon back before the new
        // one is taken.
        if (selectedMarker == null) {
            pendingLatLng = mapView.getMap().getMapStatus().target;
        } else {
            if (selectedMarker.getIcon() != null) {
                selectedMarker.getIcon().recycle();
            }
            // restore
            selectedMarker.setIcon(savedIcon);
            savedIcon = null;
        }
        Marker marker = markers.get(id);
        // If the id is unknown, the earlier marker has already been restored but remains
        // selectedMarker with no saved icon.
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        // The marker's own icon is saved rather than recycled, so the next highlightMarker can
        // restore it.
        savedIcon = marker.getIcon();
        // change
        marker.setIcon(bitmap);
        marker.setToTop();
        selectedMarker = marker;
    }

    @Override
    public void moveTo(double lat, double lng) {
        // cameraTarget is set before the move so the status-change callbacks find their target
        // already recorded and make no duplicate listener calls.
        cameraTarget = new LatLng(lat, lng);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(cameraTarget);
        mapView.getMap().setMapStatus(update);
        if (stateListener != null) {
            stateListener.onMapMoved(lat, lng);
        }
    }

    @Override
    public LatLng toLatLng(Point point) {
        if (point == null) {
            return null;
        }
        return mapView.getMap().getProjection().fromScreenLocation(point);
    }

    @Override
    public Bundle getHighlightedMarkerInfo() {
        if (selectedMarker == null) {
            return null;
        }
        return selectedMarker.getExtraInfo();
    }

    @Override
    public void clearMarkers() {
        // Recycles every tracked icon, removes all overlays from the map including centerMarker,
        // then drops the highlight; ids must be added again with addMarkerWithInfo.
        for (Marker marker : markers.values()) {
            if (marker.getIcon() != null) {
                marker.getIcon().recycle();
            }
        }
        markers.clear();
        mapView.getMap().clear();
        selectedMarker = null;
    }

    @Override
    public void addCenterMarker() {
        // Places a pole icon at cameraTarget, so a camera target must have been recorded first.
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_center_location_pole))
                .position(cameraTarget);
        centerMarker = (Marker) mapView.getMap().addOverlay(options);
    }

    @Override
    public void setMarkerVisible(Long id, boolean visible) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        if (marker.isVisible() != visible) {
            marker.setVisible(visible);
        }
    }

    @Override
    public void updateMarker(Long id, BitmapDescriptor bitmap, Bundle bundle) {
        Marker marker = markers.get(id);
        if (marker == null) {
            PLog.e("Can not find marker, id : " + id);
            return;
        }
        // The old icon is recycled before it is replaced, so a descriptor passed earlier for this
        // marker must not be reused.
        if (marker.getIcon() != null) {
            marker.getIcon().recycle();
        }
        marker.setIcon(bitmap);
        marker.setExtraInfo(bundle);
    }

    @Override
    public void resumeMap() {
        mapView.onResume();
    }

    @Override
    public void removeMarkersNotFromRequest(long reqTs) {
        // An explicit iterator lets entries be removed during the loop without
        // ConcurrentModificationException. For example, with markers tagged req_ts 100 and 200,
        // reqTs 200 keeps the second and removes the first. Every marker needs an extra bundle
        // here; if getExtraInfo returns null, the call throws.
        for (Iterator<Map.Entry<Long, Marker>> it = markers.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<Long, Marker> entry = it.next();
            Marker marker = entry.getValue();
            if (reqTs == marker.getExtraInfo().getLong("req_ts")) {
                continue;
            }
            if (marker.getIcon() != null) {
                marker.getIcon().recycle();
            }
            // A removed marker that was highlighted is no longer selected, so later
            // highlightMarker calls do not touch it.
            if (marker == selectedMarker) {
                selectedMarker = null;
            }
            marker.remove();
            it.remove();
        }
    }

    @Override
    public void stopLocationClient() {
        // Stops updates from the client created by buildLocationClient.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void addMarkerWithInfo(double lat, double lng, BitmapDescriptor bitmap, Bundle bundle,
                                  Long id) {
        // Adding with an id already in the map replaces the entry and leaves the earlier overlay
        // on the map, no longer tracked.
        MarkerOptions options = new MarkerOptions()
                .icon(bitmap)
                .position(new LatLng(lat, lng))
                .extraInfo(bundle);
        Marker marker = (Marker) mapView.getMap().addOverlay(options);
        markers.put(id, marker);
    }

    @Override
    public void pauseMap() {
        mapView.onPause();
    }

    @Override
    public Point toScreenPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return mapView.getMap().getProjection().toScreenLocation(latLng);
    }

    @Override
    public void setCenter(double lat, double lng) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng));
        mapView.getMap().animateMapStatus(update);
    }

    @Override
    public void onDestroy() {
        // The my-location layer is turned off before the view is destroyed; no other method may
        // use mapView after this.
        mapView.getMap().setMyLocationEnabled(false);
        mapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    public void removeCenterMarker() {
        // Removes only the pole marker placed by addCenterMarker; tracked markers and the map view
        // are left as they are.
        if (centerMarker != null) {
            centerMarker.remove();
        }
    }
}
