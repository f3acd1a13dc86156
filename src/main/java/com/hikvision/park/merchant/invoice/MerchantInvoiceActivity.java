/*
 * Merchant-side invoice home screen that turns three button taps into navigation: choosing orders
 * to invoice for merchant coupons, listing past invoice records, and opening the invoice notice
 * page in a web view. Layout and click bindings are set up in initData. Both invoice screens
 * receive their options in an inner Bundle stored under the extra key "bundle", always with
 * invoice_mode 3.
 */
package com.hikvision.park.merchant.invoice;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;

/**
 * Description: 商家端发票申请主界面
 */
public class MerchantInvoiceActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        ButterKnife.bind(this);
    }

    /**
     * Passes business code 6, which openInvoiceOrderChooseList stores as invoice_busi for the
     * order chooser.
     */
    @OnClick(R.id.invoice_for_coupon_btn)
    public void onInvoiceForCouponBtnClicked () {
        // 开票业务：商家优惠券
        openInvoiceOrderChooseList(6);
    }

    @OnClick(R.id.invoice_record_btn)
    public void onInvoiceRecordBtnClicked () {
        Analytics.recordEvent(this, "invoice_record_list");
        // Uses the same nested-bundle layout as the order chooser, plus is_merchant_coupon set to
        // true, so the receiver must read the inner Bundle rather than top-level extras.
        Intent intent = new Intent(this, InvoiceRecordListActivity.class);
        Bundle bundle = new Bundle();
        // 商家开票模式
        bundle.putInt("invoice_mode", 3);
        bundle.putBoolean("is_merchant_coupon", true);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.invoice_notice_btn)
    public void onInvoiceNoticeBtnClicked () {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        // The page address comes from WebUrlHelper.getNoticeUrl and the title from the
        // invoice_note string, handed over as the web_url and web_title extras.
        intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(
                9, 0L));
        intent.putExtra("web_title", getString(R.string.invoice_note));
        startActivity(intent);
    }

    /**
     * 打开发票订单选择界面
     *
     * @param invoiceBusi 开票业务
     */
    private void openInvoiceOrderChooseList ( int invoiceBusi ) {
        // Differs from the record-list intent only in carrying invoice_busi and no
        // is_merchant_coupon flag.
        Intent intent = new Intent(this, InvoiceOrderChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_busi", invoiceBusi);
        // 商家开票模式
        bundle.putInt("invoice_mode", 3);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    protected void initData ( Bundle savedInstanceState ) {
        // The layout must be set before ButterKnife.bind, because binding looks up the three
        // button ids in the view tree and fails if one is missing.
        setContentView(R.layout.activity_merchant_invoice);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.invoice));
    }

    @Override
    protected void initListener () {

    }
}
