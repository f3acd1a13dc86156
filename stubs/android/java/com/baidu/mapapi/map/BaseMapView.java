/** Stand-in base of the Baidu map SDK's map views: a plain background with the map's markers drawn on it. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

abstract class BaseMapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;

    private final BaiduMap map;

    BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // the stand-in draws no zoom controls
    }

    public void setLogoPosition(LogoPosition position) {
        // the stand-in draws no logo
    }

    public void onResume() {
        // nothing runs in the background to resume
    }

    public void onPause() {
        // nothing runs in the background to pause
    }

    public void onDestroy() {
        // nothing to release
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onViewAttached();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                map.onTap(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
