/*
 * Draws a filled, anti-aliased dot whose colour comes from a colour resource, defaulting to
 * R.color.circle_color; setColor swaps the resource and redraws.
 */
package com.hikvision.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hikvision.common.R;

public class CircleView extends View{

    private Paint paint = new Paint();
    private Context mContext;
    private int mCircleColor;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The colour is resolved once here, so drawing only reads the cached int.
        mCircleColor = mContext.getResources().getColor(R.color.circle_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        paint.setAntiAlias(true);
        paint.setColor(mCircleColor);
        paint.setStrokeWidth(height / 2);
        // Geometry depends only on height: for a 50px tall view the centre is (25, 25) and the
        // radius 10.
        canvas.drawCircle(height / 2, height / 2, height / 5, paint);
    }

    /**
     * Takes a colour resource id, not a colour value; invalidate() triggers onDraw with the new
     * colour.
     */
    public void setColor(int colorId){
        mCircleColor = mContext.getResources().getColor(colorId);
        invalidate();
    }

}
