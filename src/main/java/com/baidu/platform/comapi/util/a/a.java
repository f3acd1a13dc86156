/*
 * Caches the screen width, height, density and density dpi read from a context's DisplayMetrics.
 * Each getter fills all four at once through VIContext's context the first time its own field
 * still holds the -1 sentinel, then returns the stored value.
 */
package com.baidu.platform.comapi.util.a;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.baidu.vi.VIContext;

public class a
{

    private int a;
    private int b;
    private float c;
    private int d;

    /**
     * -1 marks each value as not yet read; each getter tests its own field against it before
     * loading.
     */
    public a()
    {
        a = -1;
        b = -1;
        c = -1F;
        d = -1;
    }

    public float a()
    {
        if(c == -1F)
            a(VIContext.getContext());
        return c;
    }

    public void a(Context context)
    {
        android.util.DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        a = displaymetrics.widthPixels;
        b = displaymetrics.heightPixels;
        c = displaymetrics.density;
        float xdpi = displaymetrics.xdpi;
        float ydpi = displaymetrics.ydpi;
        // On SDK level 3 or lower, densityDpi is not read and 160 is stored instead.
        if(Build.VERSION.SDK_INT > 3)
        {
            int dpi = displaymetrics.densityDpi;
            d = dpi;
            if(dpi < 240)
                d = dpi;
        } else
        {
            d = 160;
        }
        // A reported densityDpi of 0 also falls back to 160, so b() never returns 0 after a load.
        if(d == 0)
            d = 160;
    }

    public int b()
    {
        if(d == -1)
            a(VIContext.getContext());
        return d;
    }

    public int c()
    {
        if(b == -1)
            a(VIContext.getContext());
        return b;
    }

    public int d()
    {
        if(a == -1)
            a(VIContext.getContext());
        return a;
    }
}
