/** Stand-in for the Baidu map SDK's Marker: an icon at a coordinate, drawn bottom-centred on the point. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private BitmapDescriptor icon;

    private final LatLng position;

    Marker(BaiduMap map, BitmapDescriptor icon, LatLng position, Bundle extraInfo) {
        super(map, extraInfo);
        this.icon = icon;
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setToTop() {
        map.moveToTop(this);
    }

    /**
     * Draws the bitmap at its own pixel size with its bottom centre on the point, which is the
     * SDK's default anchor; this stub does not model anchor, rotation or scale settings.
     */
    void draw(Canvas canvas, Projection projection) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(map.getContext());
        if (bitmap == null) {
            return;
        }
        Point point = projection.toScreenLocation(position);
        float left = point.x - bitmap.getWidth() / 2f;
        canvas.drawBitmap(bitmap, null, new RectF(left, point.y - bitmap.getHeight(),
                left + bitmap.getWidth(), point.y), null);
    }

    boolean contains(Projection projection, float x, float y) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(map.getContext());
        if (bitmap == null) {
            return false;
        }
        Point point = projection.toScreenLocation(position);
        float halfWidth = bitmap.getWidth() / 2f;
        return x >= point.x - halfWidth && x <= point.x + halfWidth
                && y >= point.y - bitmap.getHeight() && y <= point.y;
    }
}
