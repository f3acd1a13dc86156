/*
 * View side of the bag list screen. The presenter pushes loaded month-card and time-card lists,
 * cancel outcomes and the cancel preview through these calls, and the preview also carries the
 * order being cancelled.
 */
package com.hikvision.park.user.bag;

import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderInfo;

import java.util.List;

interface BagListView {

    /**
     * 显示月卡套餐列表
     *
     * @param bags 月卡套餐列表
     */
    void showMonthCardList(List<BagOrderInfo> bags);

    /**
     * 显示计时套餐列表
     *
     * @param bags 计时套餐列表
     */
    void showTimeCardList(List<BagOrderInfo> bags);

    /**
     * 取消套套餐成功
     */
    void showCancelSuccess();

    /**
     * 取消套套餐失败
     */
    void showCancelFailed();

    /**
     * 取消套餐预估
     *
     * @param bagOrderCancelPreviewInfo 页面元素
     */
    void showCancelPreview(BagOrderCancelPreviewInfo bagOrderCancelPreviewInfo, BagOrderInfo bagOrderInfo);
}
