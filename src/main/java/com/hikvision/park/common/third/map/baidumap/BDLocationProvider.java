/*
 * Wraps a Baidu LocationClient so a screen can ask for one location fix or for repeated fixes, and
 * receive each result with its address through LocationCallback. init must run first: it binds to
 * a FragmentActivity, observes its lifecycle and watches the system location switch.
 * requestLocation records the request in the locating flag and starts the client only when
 * coarse-location permission and the location service are both available; otherwise it asks for
 * permission or shows a settings dialog. That flag lets onResume, the settings watcher and the
 * permission callback start the client later, and stopLocation clears it.
 */
package com.hikvision.park.common.third.map.baidumap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.platform.map.location.LocationStatusMonitor;
import com.hikvision.park.datong.R;

public class BDLocationProvider implements LifecycleObserver {

    /**
     * Created once in initClient and kept for the provider's lifetime; stop and start reuse it.
     */
    private LocationClient locationClient;

    private LocationCallback callback;

    private Context context;

    private FragmentActivity activity;

    private PermissionHelper permissionHelper;

    private LocationStatusMonitor locationChecker;

    /**
     * True from requestLocation until stopLocation; every deferred start checks it first.
     */
    private boolean locating = false;

    // 为 true 时收到一次定位结果后即停止定位
    private boolean oneShot = false;

    /**
     * Static, so the latest fix written by any instance is shared by all instances.
     */
    private static LatLng lastLatLng;

    private static Address lastAddress;

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (!isFix(location)) {
                return;
            }
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            lastAddress = location.getAddress();
            if (callback != null) {
                callback.onLocationChanged(lastLatLng, lastAddress);
                // A one-shot request stops only after a fix has reached a callback, so with a null
                // callback the client keeps running.
                if (oneShot) {
                    stopLocation();
                }
            }
        }
    };

    /**
     * True for a result that carries a position (GPS, network, offline or cached); a failed
     * request carries placeholder coordinates instead.
     */
    static boolean isFix(BDLocation location) {
        int locType = location.getLocType();
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation;
    }

    public void init(Context context, LocationCallback callback) {
        this.context = context;
        // The context must be a FragmentActivity; any other type fails this cast.
        this.activity = (FragmentActivity) context;
        this.callback = callback;
        this.permissionHelper = new PermissionHelper(activity);
        activity.getLifecycle().addObserver(this);
        this.locationChecker = new LocationStatusMonitor();
        // When the user turns the location service on, a request that was waiting for it is
        // started, but only if permission is already granted.
        locationChecker.register(context, activity, locationSettingsOpened -> {
            if (locationSettingsOpened && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (locating) {
                    startClient();
                }
            }
        });
        initClient();
    }

    private void initClient() {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        // locating is normally still false here, so init only creates the client and waits for a
        // request.
        if (locating) {
            startClient();
        }
    }

    private boolean isLocationReady() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && locationChecker.isLocationServiceEnabled();
    }

    /**
     * Reached after permission is granted, so only the location service is checked; with it off,
     * the settings dialog is shown again.
     */
    public void checkAndStart() {
        if (locationChecker.isLocationServiceEnabled()) {
            if (locating) {
                startClient();
            }
        } else {
            showLocationSettingDialog();
        }
    }

    private void showLocationSettingDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(context.getString(R.string.please_open_system_location_service));
        dialog.setButtonText(
                context.getString(com.hikvision.common.R.string.cancel), context.getString(R.string.to_enable));
        dialog.setCancelable(true);
        dialog.setChooseListener(choice -> {
            if (choice) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Options are read from the client and changed in place, so the last request's interval wins.
     * For example, startLocationUpdates passes 5000 ms and gets a fix every five seconds, while
     * requestLocationOnce forces a span of 0 for a single fix.
     */
    private void requestLocation(boolean oneShot, int scanSpan) {
        locating = true;
        this.oneShot = oneShot;
        LocationClientOption option = locationClient.getLocOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        if (oneShot) {
            option.setScanSpan(0);
        } else {
            option.setScanSpan(scanSpan);
        }
        locationClient.setLocOption(option);
        // Permission is checked before the service, so the user is asked for permission first;
        // every branch leaves locating true for a later start.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else if (!locationChecker.isLocationServiceEnabled()) {
            showLocationSettingDialog();
        } else {
            startClient();
        }
    }

    private void startClient() {
        // The isStarted guard keeps several triggers firing together from starting the client
        // twice.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void requestLocationOnce() {
        requestLocation(true, 0);
    }

    public void startLocationUpdates() {
        requestLocation(false, 5 * 1000);
    }

    public void stopLocation() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            // locating is cleared only when a client exists, so calling this before init leaves
            // the flag unchanged.
            locating = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopLocation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The null check covers a resume before init; returning from the settings screen or a
        // permission prompt restarts an interrupted request here.
        if (locationChecker != null && isLocationReady()) {
            if (locating) {
                startClient();
            }
        }
    }

    private void requestPermission() {
        permissionHelper.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, false,
                new LocationPermissionCallback(this));
    }

    public interface LocationCallback {

        void onLocationChanged(LatLng latLng, Address address);

    }

}
