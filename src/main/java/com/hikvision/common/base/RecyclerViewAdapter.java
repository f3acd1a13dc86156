/*
 * Only a holder for the listener interface; both callbacks receive the item's binding and its
 * position.
 */
package com.hikvision.common.base;

import androidx.databinding.ViewDataBinding;

/**
 * 数据绑定列表适配器的公共定义
 */
public class RecyclerViewAdapter {

    /**
     * item 点击、长按回调
     */
    public interface OnItemClickListener {

        void onItemClick(ViewDataBinding binding, int position);

        void onLongItemClick(ViewDataBinding binding, int position);
    }
}
