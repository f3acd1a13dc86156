/*
 * Reports whether device location is enabled each time the system broadcasts a provider change.
 * The broadcast receiver is registered only while the given lifecycle owner is started. register
 * stores the callback and LocationManager and ties the receiver to ON_START and ON_STOP.
 * isLocationServiceEnabled reads the current setting and also supplies each callback value.
 */
package com.hikvision.park.common.platform.map.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.park.common.platform.map.control.MapToggleListener;

public class LocationStatusMonitor {

    private final String tag = LocationStatusMonitor.class.getSimpleName();
    private MapToggleListener callback;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action would make matches throw, so it is checked first.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                Log.d(tag, "onReceive: onReceive android.location.PROVIDERS_CHANGED");
                if (callback != null) {
                    callback.onStatusChanged(isLocationServiceEnabled());
                }
            }
        }
    };

    private LocationManager locationManager;

    public void register(Context context,
                         LifecycleOwner owner,
                         MapToggleListener callback) {
        this.callback = callback;
        // isLocationServiceEnabled needs this manager, so register must be called before querying
        // it.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 注册状态监听时间
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                Log.d(tag, "addOnLocationStatusChangeListener: register");
                context.registerReceiver(receiver,
                        new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            } else if (event == Lifecycle.Event.ON_STOP) {
                Log.d(tag, "addOnLocationStatusChangeListener: unregister");
                context.unregisterReceiver(receiver);
            }
        });
    }

    public boolean isLocationServiceEnabled() {
        // From Android P the system-wide location switch is read; earlier versions count as
        // enabled only when both the GPS and network providers are on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
