package com.hikvision.common.widget.titlerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带吸顶标题的列表适配器，由 {@link StickyHeaderDecoration} 绘制标题<br/>
 * 相邻且 header id 相同的 item 共用一个标题
 *
 * @param <T> 标题的 ViewHolder 类型
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * @return position 处 item 所属分组的 id
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 用分组中的 item(position)绑定标题
     */
    void onBindHeaderViewHolder(T holder, int position);
}
