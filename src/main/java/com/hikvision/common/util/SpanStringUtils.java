package com.hikvision.common.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 富文本显示帮助类
 */
public class SpanStringUtils {

    /**
     * 获取颜色字符串，只有一个数据
     *
     * @param data  文本
     * @param color 颜色
     * @param start 开始位置
     * @param end   结束位置
     * @return 转换后的富文本
     */
    public static SpannableString getColorSpanStr(String data, int color, int start, int end) {
        SpannableString spanStr = new SpannableString(data);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 设置颜色字符串
     *
     * @param spanStr 文本
     * @param color   颜色
     * @param start   开始位置
     * @param end     结束位置
     */
    public static void setColorSpan(SpannableString spanStr, int color, int start, int end) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取加粗字符串，只有一个数据
     *
     * @param data  文本
     * @param start 开始位置
     * @param end   结束位置
     * @return 转换后的富文本
     */
    public static SpannableString getBoldSpanStr(String data, int start, int end) {
        SpannableString spanStr = new SpannableString(data);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 设置加粗字符串
     *
     * @param spanStr 文本
     * @param start   开始位置
     * @param end     结束位置
     */
    public static void setBoldSpan(SpannableString spanStr, int start, int end) {
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取字体大小文本
     *
     * @param data  文本
     * @param size  字号
     * @param start 开始位置
     * @param end   结束位置
     * @return 转换后的富文本
     */
    public static SpannableString getSizeSpanStr(String data, int size, int start, int end) {
        SpannableString spanStr = new SpannableString(data);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);// 字号
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 设置字体大小文本
     *
     * @param spanStr 文本
     * @param size    字号
     * @param start   开始位置
     * @param end     结束位置
     */
    public static void setSizeSpan(SpannableString spanStr, int size, int start, int end) {
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);// 字号
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
