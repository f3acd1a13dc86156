/*
 * Builds a legend entry: a coloured dot beside a label, inflated from R.layout.legend_view into
 * this LinearLayout. The label text comes from the legendText XML attribute at construction, and
 * colour changes are forwarded to the inner CircleView.
 */
package com.hikvision.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.common.R;

public class LegendView extends LinearLayout {

    private TextView mLegendTv;
    private CircleView mCircleView;

    public LegendView(Context context) {
        this(context, null);
    }

    public LegendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //从xml布局里面获取xml属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LegendView);
        // Null when the attribute is absent, which leaves the label empty.
        String legendTvStr = typedArray.getString(R.styleable.LegendView_legendText);
        // Recycled as soon as the one value is read, since TypedArray is a pooled resource.
        typedArray.recycle();
        //布局
        View view = LayoutInflater.from(context)
                .inflate(R.layout.legend_view, null);
        // The ids must exist in legend_view and circle_view must be a CircleView, or setColor will
        // fail.
        mCircleView = view.findViewById(R.id.circle_view);
        mLegendTv = view.findViewById(R.id.tv);
        mLegendTv.setText(legendTvStr);
        addView(view);
    }

    public TextView getLegendTv() {
        return mLegendTv;
    }

    /**
     * Only replaces the field; the TextView already shown in the layout stays in place.
     */
    public void setLegendTv(TextView mLegendTv) {
        this.mLegendTv = mLegendTv;
    }

    /**
     * Expects a colour resource id, which CircleView resolves itself.
     */
    public void setColor(int color){
        mCircleView.setColor(color);
    }

}
