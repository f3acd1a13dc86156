/*
 * Shows a Baidu map with one marker at the coordinate passed in its arguments. onCreate reads the
 * coordinate, and onCreateView inflates the map view and configures it in initMap. initMap
 * registers this fragment as the map-loaded callback, and onMapLoaded then zooms, centres and
 * places the marker. The MapView lifecycle is forwarded from onResume, onPause and onDestroyView.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;

public class DisplayLocationFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback {

    // 带入的经维度
    private double latitude;
    private double longitude;

    private MapView mapView;

    /**
     * Enables double-tap zoom, turns off the own-location layer, hides the zoom buttons and
     * narrows the zoom range before the map finishes loading.
     */
    private void initMap() {
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(true);
        baiduMap.setMyLocationEnabled(false);
        float minZoomLevel = baiduMap.getMinZoomLevel();
        float maxZoomLevel = baiduMap.getMaxZoomLevel();
        // The setter takes the maximum first; the minimum is raised by 5 levels so the map cannot
        // zoom out as far, e.g. a reported range of 4 to 21 becomes 9 to 21.
        baiduMap.setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel + 5);
        // 隐藏+/-缩放按钮
        mapView.showZoomControls(false);
        baiduMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be set before creation, as DisplayLocationActivity does; missing keys
        // fall back to 0.0.
        latitude = args.getDouble("latitude", 0d);
        longitude = args.getDouble("longitude", 0d);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_display_location, container, false);
        mapView = rootView.findViewById(R.id.map_view);
        initMap();
        return rootView;
    }

    @Override
    public void onMapLoaded() {
        BaiduMap baiduMap = mapView.getMap();
        // The zoom is applied at once to 3 levels below the maximum, then the centre moves to the
        // point with animation.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMaxZoomLevel() - 3));
        LatLng latLng = new LatLng(latitude, longitude);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // The marker uses the park-location drawable and sits exactly at the centred coordinate.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_marker_park_location);
        OverlayOptions options1 = new MarkerOptions().icon(bitmap).position(latLng);
        baiduMap.addOverlay(options1);
    }

    @Override
    public void onResume() {
        // The toolbar title is set on every resume, before the base resume runs.
        setToolbarTitle(getString(R.string.parking_location));
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the view hierarchy, so it is destroyed with the view;
        // onCreateView builds a fresh one if the view is recreated.
        mapView.onDestroy();
        super.onDestroyView();
    }

}
