/*
 * ViewHolder that also keeps the item's data-binding object; the binding starts null, so
 * getBinding returns null until setBinding has been called.
 */
package com.hikvision.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有 item 数据绑定对象的 ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding mBinding;

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    public void setBinding(ViewDataBinding binding) {
        mBinding = binding;
    }
}
