/**
 * Stand-in for the Baidu location SDK's LocationClient, a device: each start() reports one fix, the
 * position given by the system properties stub.location.lat / stub.location.lng / stub.location.city
 * (default: the centre of Datong), to the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(final BDAbstractLocationListener listener) {
        listeners.add(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each call reports a single fix whatever the option's scan span, while the SDK keeps locating
     * at that interval when it is 1000 ms or more.
     */
    public void start() {
        started = true;
        final BDLocation location = readPosition();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // a stop() before delivery drops the fix
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readPosition() {
        double latitude = Double.parseDouble(System.getProperty("stub.location.lat", "40.0768"));
        double longitude = Double.parseDouble(System.getProperty("stub.location.lng", "113.3001"));
        Address address = option.isNeedAddress()
                ? new Address(System.getProperty("stub.location.city", "大同市")) : null;
        return new BDLocation(latitude, longitude, address);
    }
}
