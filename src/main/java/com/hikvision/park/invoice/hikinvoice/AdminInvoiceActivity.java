/*
 * Entry screen for back-office invoicing. Each fee button records an analytics label and opens the
 * order chooser with its own business code. The record button opens the invoice record list, and
 * the explain button opens a web page of invoice notes. ButterKnife binds the views in initData,
 * after setContentView, and onDestroy releases them through the saved Unbinder. The booking-fee
 * and bag-fee entries are hidden when ConfigStore reports those features as unavailable.
 */
package com.hikvision.park.invoice.hikinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;

/**
 * 后台开票主入口Activity
 */
public class AdminInvoiceActivity extends BaseActivity {

    /**
     * Package-visible rather than private, so the generated binding class in this package can
     * assign these fields directly.
     */
    @BindView(R.id.invoice_parking_fee_btn)
    Button mInvoiceParkingFeeBtn;
    @BindView(R.id.invoice_booking_fee_btn)
    Button mInvoiceBookingFeeBtn;
    @BindView(R.id.invoice_bag_fee_btn)
    Button mInvoiceBagFeeBtn;
    @BindView(R.id.invoice_record_btn)
    Button mInvoiceRecordBtn;
    @BindView(R.id.explain_invoice_btn)
    Button mExplainInvoiceBtn;
    @BindView(R.id.invoice_booking_fee_layout)
    LinearLayout mInvoiceBookingFeeLayout;

    private Unbinder unbinder;

    /**
     * Both values go into a nested Bundle stored under the "bundle" extra, not onto the intent
     * itself, so they can only be read from there. Mode 3 is sent for every business code from
     * this screen.
     */
    private void openOrderChooser(int invoiceBusiness) {
        Intent intent = new Intent(this, InvoiceOrderChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_busi", invoiceBusiness);
        bundle.putInt("invoice_mode", 3);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_admin_invoice);
        // Must come after setContentView, because binding looks each view up in the inflated
        // layout and throws if one is missing.
        unbinder = ButterKnife.bind(this);
        setupToolbar(getString(R.string.admin_invoice));

        // The whole booking layout is hidden, but for the bag fee only the button itself. Hidden
        // views stay bound, because they are still present in the layout.
        if (!ConfigStore.isBookable()) {
            mInvoiceBookingFeeLayout.setVisibility(View.GONE);
        }
        if (!ConfigStore.isBagable()) {
            mInvoiceBagFeeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.invoice_parking_fee_btn)
    public void onInvoiceParkingFeeBtnClicked() {
        Analytics.recordEventLabel(this, "invoice_action_type", "停车账单开票入口");
        openOrderChooser(5);
    }

    @OnClick(R.id.invoice_booking_fee_btn)
    public void onInvoiceBookingFeeBtnClicked() {
        Analytics.recordEventLabel(this, "invoice_action_type", "预订订单开票入口");
        openOrderChooser(4);
    }

    @OnClick(R.id.invoice_bag_fee_btn)
    public void onInvoiceBagFeeBtnClicked() {
        Analytics.recordEventLabel(this, "invoice_action_type", "包月账单开票入口");
        openOrderChooser(2);
    }

    @OnClick(R.id.invoice_record_btn)
    public void onInvoiceRecordBtnClicked() {
        Analytics.recordEvent(this, "invoice_record_list");
        Intent intent = new Intent(this, InvoiceRecordListActivity.class);
        Bundle bundle = new Bundle();
        // The record list gets the same nested-bundle layout and mode as the chooser, but no
        // business code.
        bundle.putInt("invoice_mode", 3);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.explain_invoice_btn)
    public void onExplainInvoiceBtnClicked() {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("web_url",
                WebUrlHelper.getNoticeUrl(5, 0L));
        intent.putExtra("web_title", getString(R.string.invoice_note));
        startActivity(intent);
    }

}
