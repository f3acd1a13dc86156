/*
 * Pairs an inflated item view with a cache of child lookups: the constructor inflates the layout
 * and stores itself as the view's tag, get returns that tag on reuse, and getView finds each id
 * only once.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView/GridView 的通用 ViewHolder，缓存 item 布局中查找过的 View
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so the parent's layout params apply while the list itself adds the
        // view.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again; replacing the tag elsewhere would break
        // reuse.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时创建新的 ViewHolder，否则复用 convertView 上的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is ignored on reuse, so a recycled view keeps the layout it was first inflated
        // with.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过 id 获取 item 布局中的 View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so that id is searched again on the next call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
