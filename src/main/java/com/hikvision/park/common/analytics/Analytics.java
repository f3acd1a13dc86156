package com.hikvision.park.common.analytics;

import android.content.Context;

/**
 * 统计分析
 */
public class Analytics {

    /**
     * 事件统计
     *
     * @param context Context
     * @param tag     tag
     */
    public static void recordEvent(Context context, String tag) {
    }

    /**
     * 事件统计
     *
     * @param context Context
     * @param tag     tag
     * @param label   额外的标记
     */
    public static void recordEventLabel(Context context, String tag, String label) {
    }

    public static void recordEventDetail(Context context, String tag, String resourceKey, String resourceValue,
                                         Integer orginalPriceIn, Integer sellingPriceIn, Integer orderCountIn,
                                         boolean sendIn) {
    }

    /**
     * 当前页面开始
     *
     * @param context  Context
     * @param pageName pageName
     */
    public static void recordPageStart(Context context, String pageName) {
    }

    /**
     * 当前页面结束
     *
     * @param context  Context
     * @param pageName pageName
     */
    public static void recordPageEnd(Context context, String pageName) {
    }

}
