/*
 * Draws grouped section headers for a vertical RecyclerView from a StickyHeaderAdapter. A group is
 * a run of adjacent positions with equal header ids. getItemOffsets reserves header height above
 * the first item of each group. onDrawOver paints those headers plus a pinned header for the
 * topmost visible child. Both paths go through getHeader, which fetches a cached holder, rebinds
 * it, and measures and lays it out against the parent, so heights are known before drawing.
 */
package com.hikvision.common.widget.titlerecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 竖向列表的分组吸顶标题<br/>
 * 每组第一个 item 上方留出标题的高度并画出标题；列表顶部始终画当前分组的标题，下一组标题到达时把它顶上去
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter mAdapter;
    /**
     * Holders are keyed by header id and kept for the decoration's lifetime. Groups that share an
     * id share one holder, which is rebound on each use.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter<?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // The top inset equals the header's measured height, so the item sits just below the
            // space where its header is painted.
            outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        // -1 marks that no header has been drawn yet in this pass.
        long previousHeaderId = -1;
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            // 第一个可见 item 画吸顶标题，其余只在分组的第一个 item 上方画
            if (layoutPos == 0 || (headerId != previousHeaderId && isFirstInGroup(position))) {
                View header = getHeader(parent, position).itemView;
                int top = getHeaderTop(parent, child, header, position, layoutPos);
                c.save();
                c.translate(child.getLeft(), top);
                header.draw(c);
                c.restore();
                previousHeaderId = headerId;
            }
        }
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaderCache.put(key, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // Width is exact to the parent and height is unspecified; getChildMeasureSpec then
        // subtracts the parent padding. A header without layout params is measured as match_parent
        // wide and wrap_content high.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
        header.measure(childWidth, childHeight);
        // Laying out at the origin gives getHeight a value, and lets onDrawOver place the header
        // purely by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        int headerHeight = header.getHeight();
        // The default position is directly above the child, in the space getItemOffsets reserved.
        int top = (int) child.getY() - headerHeight;
        if (layoutPos == 0) {
            // 吸顶：不超出列表顶部，下一组的标题到达时被顶上去
            long currentId = mAdapter.getHeaderId(adapterPos);
            int count = parent.getChildCount();
            for (int i = 1; i < count; i++) {
                int nextPos = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (nextPos != RecyclerView.NO_POSITION && mAdapter.getHeaderId(nextPos) != currentId) {
                    View next = parent.getChildAt(i);
                    // The next group's header is painted at its item's Y minus its own height, so
                    // the pinned header must end above that point. For example, a 50 px pinned
                    // header, a 40 px next header and a next item at Y 70 give 70 - 90 = -20,
                    // which draws the pinned header 20 px above the top.
                    int offset = (int) next.getY() - (headerHeight + getHeader(parent, nextPos).itemView.getHeight());
                    if (offset < 0) {
                        return offset;
                    }
                    // Only the first child of a different group is checked; if it is still far
                    // enough down, the search stops.
                    break;
                }
            }
            // Clamping to 0 keeps the pinned header at the list top while its group's first item
            // has scrolled partly out of view.
            top = Math.max(0, top);
        }
        return top;
    }
}
