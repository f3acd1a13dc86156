package com.hikvision.park.invoice.hikinvoice.chooserecord;

import com.cloud.api.bean.InvoiceOrder;

import java.util.List;

/**
 * Callbacks that ChooseRecordPresenter uses to drive the record-choice screen.
 */
interface InvoiceOrderChooseView {

    // 渲染界面

    /**
     * 加载停车记录
     *
     * @param orders 停车记录数据
     */
    void showRecords(List<InvoiceOrder> orders);


    /**
     * 更新底部金额和数量view
     *
     * @param totalCount  总条数
     * @param totalAmount 总金额
     */
    void updateSummary(int totalCount, int totalAmount);

    // 刷新记录列表
    void refreshList();

    /**
     * 打开发票预览界面
     *
     * @param totalInvoiceAmount 开票总金额
     * @param billNo             发票账单号
     * @param invoiceType        订单类型
     * @param merchantId         商户ID
     * @param groupId            开票群组ID
     */
    void openInvoiceView(int totalInvoiceAmount, String billNo, int invoiceType,
                         String merchantId, String groupId);

    /**
     * 打开开票网页
     *
     * @param url 开票网页地址
     */
    void openInvoiceWebPage(String url);

    // 提示记录不可选择
    void showCannotChooseToast();

    // 显示空表显示
    void showEmptyView();

    /**
     * 隐藏加载布局
     */
    void hideLoading();

}
