/*
 * Lets the user pinch to zoom, drag to pan and double-tap to reset the image. Both gesture
 * detectors edit one shared Matrix, and onDraw applies that matrix to the canvas before the drawee
 * draws, so the image is shown transformed.
 */
package com.hikvision.park.common.widget.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可双指缩放、拖动查看的图片控件（楼层平面图）
 */
public class MatrixImageView extends SimpleDraweeView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    /**
     * Total zoom so far, kept in step with the matrix so that onScale can hold it between 1 and
     * MAX_SCALE.
     */
    private float scale = 1f;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the total stays in range. At scale 3, a factor of 2 becomes
                // 4/3, giving exactly 4; at scale 1, a factor of 0.5 becomes 1, so the image never
                // shrinks below its original size.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the current one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetMatrix();
                return true;
            }
        });
    }

    /**
     * 新图片加载完成时调用，恢复初始缩放和位置
     */
    public void setImageSize(int width, int height) {
        resetMatrix();
    }

    private void resetMatrix() {
        scale = 1f;
        matrix.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the whole gesture stream coming to this view, which
        // both detectors need.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        // Restoring the saved state keeps the matrix from affecting anything drawn after the
        // image.
        canvas.restoreToCount(saveCount);
    }
}
