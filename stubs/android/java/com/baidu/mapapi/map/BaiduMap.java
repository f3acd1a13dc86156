/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the camera, the overlays (bottom to top), the
 * my-location fix and the listeners; camera changes and taps on its view call those listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    // the camera the app treats as "not moved yet" (its default coordinate)
    private static final LatLng START_TARGET = new LatLng(39.914884096217335, 116.40388321804957);

    private final View view;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Overlay> overlays = new ArrayList<>();

    private final UiSettings uiSettings = new UiSettings();

    private float minZoom = 4f;

    private float maxZoom = 21f;

    private MapStatus mapStatus = new MapStatus(START_TARGET, 12f);

    private boolean compassEnabled = true;

    private boolean myLocationEnabled;

    private MyLocationConfiguration locationConfiguration;

    private MyLocationData locationData;

    private boolean loaded;

    private OnMapLoadedCallback mapLoadedCallback;

    private OnMapStatusChangeListener mapStatusChangeListener;

    private OnMarkerClickListener markerClickListener;

    private OnMapClickListener mapClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        invalidate();
    }

    /**
     * The overlays now on the map, bottom to top (not in the SDK; lets a test see what the app
     * placed).
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * Moves at once like setMapStatus; the stand-in does not animate.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        final MapStatus from = mapStatus;
        final MapStatus to = update.applyTo(mapStatus, minZoom, maxZoom);
        mapStatus = to;
        invalidate();
        // like the map, the change is reported after the call returns
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(from);
                    listener.onMapStatusChange(to);
                    listener.onMapStatusChangeFinish(to);
                }
            }
        });
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Projection getProjection() {
        return new Projection(mapStatus, view.getWidth(), view.getHeight());
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        mapStatus = new MapStatus(mapStatus.target, Math.max(min, Math.min(max, mapStatus.zoom)));
        invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The flag is only stored: this stub draws no compass, unlike the SDK map.
     */
    public void setCompassEnable(boolean enable) {
        compassEnabled = enable;
    }

    public void setMyLocationEnabled(boolean enable) {
        myLocationEnabled = enable;
        invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    Context getContext() {
        return view.getContext();
    }

    void invalidate() {
        view.invalidate();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    void moveToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            invalidate();
        }
    }

    /**
     * The view is on screen: the map counts as loaded once, and the callback set by then hears it.
     */
    void onViewAttached() {
        if (loaded) {
            return;
        }
        loaded = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    /**
     * A tap on the view: the topmost visible marker under it is clicked, else the map at that point.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && overlay.isVisible()
                    && ((Marker) overlay).contains(projection, x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        // Taps never reach onMapPoiClick, since this stub shows no points of interest.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        // Only visible markers are painted; other overlay kinds stay in the list undrawn, where
        // the SDK map renders them too.
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.isVisible()) {
                ((Marker) overlay).draw(canvas, projection);
            }
        }
        // The fix shows only as the custom icon or a plain dot, with no accuracy circle, unlike
        // the SDK map.
        if (myLocationEnabled && locationData != null) {
            Point point = projection.toScreenLocation(
                    new LatLng(locationData.latitude, locationData.longitude));
            Bitmap icon = locationConfiguration == null || locationConfiguration.customMarker == null
                    ? null : locationConfiguration.customMarker.getBitmap(getContext());
            if (icon != null) {
                float left = point.x - icon.getWidth() / 2f;
                float top = point.y - icon.getHeight() / 2f;
                canvas.drawBitmap(icon, null,
                        new RectF(left, top, left + icon.getWidth(), top + icon.getHeight()), null);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(0x2E, 0x7C, 0xF6));
                canvas.drawCircle(point.x, point.y, 12, paint);
            }
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }
}
