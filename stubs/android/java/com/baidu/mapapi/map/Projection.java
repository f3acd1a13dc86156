/** Stand-in for the Baidu map SDK's Projection: screen point <-> coordinate, Web Mercator around the camera. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Plain Web Mercator from the centre and zoom alone; the stub's MapStatus has no rotation or tilt,
 * which the SDK's camera can have.
 */
public class Projection {

    // world width in pixels at zoom 0
    private static final double TILE_SIZE = 256;

    private final double worldSize;

    private final double centreX;

    private final double centreY;

    private final int width;

    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.worldSize = TILE_SIZE * Math.pow(2, status.zoom);
        this.centreX = worldX(status.target.longitude);
        this.centreY = worldY(status.target.latitude);
        this.width = width;
        this.height = height;
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(worldX(latLng.longitude) - centreX + width / 2.0),
                (int) Math.round(worldY(latLng.latitude) - centreY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centreX + point.x - width / 2.0;
        double y = centreY + point.y - height / 2.0;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
