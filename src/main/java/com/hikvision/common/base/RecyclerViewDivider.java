/*
 * Item decoration that reserves a gap after each item in getItemOffsets and paints it in onDraw.
 * HORIZONTAL puts the gap below the item, any other value puts it to the right; a color of 0 keeps
 * the gap but draws nothing.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线<br/>
 * orientation 为 {@link LinearLayoutManager#HORIZONTAL} 时在每个 item 下方画横线(竖向列表)，
 * 为 {@link LinearLayoutManager#VERTICAL} 时在每个 item 右侧画竖线(横向列表)
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    /**
     * 分割线宽度(px)，传入不大于0时为1px
     */
    private final int mDividerHeight;
    private final Paint mPaint;

    /**
     * @param context       Context
     * @param orientation   LinearLayoutManager.HORIZONTAL 或 LinearLayoutManager.VERTICAL
     * @param dividerHeight 分割线宽度(px)
     * @param dividerColor  分割线颜色，0 为透明(只留间距)
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        // Example: 0 or -2 become 1, so a gap of at least one pixel is always reserved.
        mDividerHeight = dividerHeight > 0 ? dividerHeight : 1;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only HORIZONTAL is tested, so any other orientation value, not just VERTICAL, takes the
        // right-side branch.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // The gap is added to every item, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Color 0 is transparent black, so drawing is skipped and only the empty gap remains.
        if (mPaint.getColor() == 0) {
            return;
        }
        // Only attached children are visited, so lines are drawn for the items currently laid out.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Starts past the bottom margin, where the decoration's offset begins, so the line
                // fills exactly the reserved gap across the child's width.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
            } else {
                // Starts past the right margin so the line fills the reserved gap beside the
                // child, over the child's height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + mDividerHeight, child.getBottom(), mPaint);
            }
        }
    }
}
