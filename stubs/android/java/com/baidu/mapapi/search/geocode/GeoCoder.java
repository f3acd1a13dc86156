/**
 * Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode answers, on the main thread, with
 * the address of the nearest place in the places file (see Places).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        Places.Place place = Places.nearest(option.location);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(place == null ? null
                : new ReverseGeoCodeResult.AddressComponent(place.city, place.district, place.street,
                place.streetNumber));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
