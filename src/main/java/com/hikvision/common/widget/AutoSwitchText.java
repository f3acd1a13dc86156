/*
 * A TextSwitcher that cycles through a list of texts. setText(int,int,int) or setTextList installs
 * the factory for its two TextViews, and setTextList shows the first item without animation.
 * startAutoScroll posts a repeating runnable on a main-looper handler, which advances
 * mCurrentIndex and switches text using the in and out animations. The click listener reads the
 * same index, so a click reports the item currently shown. Scrolling stops on stopAutoScroll or on
 * detach from the window.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动上下滚动切换的文字(跑马灯)，每条文字停留一段时间后向上滚出，下一条从下方滚入
 */
public class AutoSwitchText extends TextSwitcher {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CharSequence> mTextList = new ArrayList<>();
    private int mCurrentIndex;
    /**
     * This default is added to the repost interval even if setAnimTime is never called.
     */
    private int mAnimTime = 300;
    private int mStillTime = 3000;
    private int mTextSize = 16;
    private int mPadding = 0;
    private int mTextColor = 0xFF333333;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // The list may have been emptied by setTextList since the post, so the runnable stops
            // here without reposting.
            if (mTextList.isEmpty()) {
                return;
            }
            // The modulo wraps to the first item; with three texts the index runs 0, 1, 2, 0.
            mCurrentIndex = (mCurrentIndex + 1) % mTextList.size();
            setText(mTextList.get(mCurrentIndex));
            // The delay covers both the switch animation and the still time. With the defaults
            // that is 300 + 3000 = 3300 ms between switches, so each text stays fully shown for
            // about 3000 ms.
            mHandler.postDelayed(this, mStillTime + mAnimTime);
        }
    };

    public AutoSwitchText(Context context) {
        this(context, null);
    }

    public AutoSwitchText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置文字样式，需在 setTextList 之前调用
     *
     * @param textSize  文字大小(sp)
     * @param padding   内边距(px)
     * @param textColor 文字颜色
     */
    public void setText(int textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        // A ViewSwitcher holds only two children and setFactory builds both at once, so the
        // factory is set only once. Later calls only update the fields and do not restyle views
        // already built, which is why style must come before setTextList.
        if (getChildCount() == 0) {
            setFactory(() -> {
                TextView t = new TextView(getContext());
                t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                t.setMaxLines(1);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setPadding(mPadding, mPadding, mPadding, mPadding);
                t.setTextColor(mTextColor);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                t.setOnClickListener(v -> {
                    if (mOnItemClickListener != null && !mTextList.isEmpty()) {
                        mOnItemClickListener.onItemClick(mCurrentIndex);
                    }
                });
                return t;
            });
        }
    }

    /**
     * 设置切换动画时长(毫秒)
     */
    public void setAnimTime(int animDuration) {
        mAnimTime = animDuration;
        // The incoming text slides up from one own height below into place, while the outgoing
        // text slides one height upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        setInAnimation(in);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setOutAnimation(out);
    }

    /**
     * 设置每条文字停留的时长(毫秒)
     */
    public void setTextStillTime(int time) {
        mStillTime = time;
    }

    /**
     * 设置要轮播的文字，从第一条开始显示
     */
    public void setTextList(List<CharSequence> textList) {
        mTextList.clear();
        if (textList != null) {
            mTextList.addAll(textList);
        }
        // setCurrentText needs the factory's children to exist, so a default-styled factory is
        // installed here if there is none yet.
        if (getChildCount() == 0) {
            setText(mTextSize, mPadding, mTextColor);
        }
        // 第一条直接显示，不播放动画
        mCurrentIndex = 0;
        setCurrentText(mTextList.isEmpty() ? "" : mTextList.get(0));
    }

    /**
     * 开始自动滚动，只有一条文字时不滚动
     */
    public void startAutoScroll() {
        // Removing first stops repeated calls from starting a second chain of posts.
        mHandler.removeCallbacks(mSwitchRunnable);
        if (mTextList.size() > 1) {
            mHandler.postDelayed(mSwitchRunnable, mStillTime);
        }
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mSwitchRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 文字点击回调
     */
    public interface OnItemClickListener {

        /**
         * @param index 被点击文字在列表中的位置
         */
        void onItemClick(int index);
    }
}
