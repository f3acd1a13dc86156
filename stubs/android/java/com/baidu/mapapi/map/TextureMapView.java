/** Stand-in for the Baidu map SDK's TextureMapView: a plain view that keeps and draws its map's markers. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends BaseMapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
