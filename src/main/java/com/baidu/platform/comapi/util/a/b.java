/*
 * Caches app and storage directory paths: the internal files and cache directories, the external
 * storage root (stored twice), and the app's external files directory. Each getter reloads every
 * path through VIContext's context when its own field is null or empty, as TextUtils.isEmpty
 * treats both the same.
 */
package com.baidu.platform.comapi.util.a;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.vi.VIContext;

import java.io.File;

public class b
{

    private String a;
    private String b;
    private String c;
    private String d;
    private String e;

    public String a()
    {
        if(TextUtils.isEmpty(c))
            a(VIContext.getContext());
        return c;
    }

    public void a(Context context)
    {
        a = context.getFilesDir().getAbsolutePath();
        d = context.getCacheDir().getAbsolutePath();
        b = Environment.getExternalStorageDirectory().getPath();
        c = android.os.Environment.getExternalStorageDirectory().getPath();
        // getExternalFilesDir can return null when shared storage is unavailable; e then stays
        // null, and b() reloads on every call until a path is found.
        File file = context.getExternalFilesDir(null);
        if(file != null)
            e = file.getAbsolutePath();
        file = context.getExternalCacheDir();
        if(file != null)
            file.getAbsolutePath();
    }

    public String b()
    {
        if(TextUtils.isEmpty(e))
            a(VIContext.getContext());
        return e;
    }

    public String c()
    {
        if(TextUtils.isEmpty(d))
            a(VIContext.getContext());
        return d;
    }

    public String d()
    {
        if(TextUtils.isEmpty(a))
            a(VIContext.getContext());
        return a;
    }

    public String e()
    {
        if(TextUtils.isEmpty(b))
            a(VIContext.getContext());
        return b;
    }
}
