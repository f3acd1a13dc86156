/*
 * Hosts InvoiceDetailFragment, handing it the intent's "bundle" extra as its arguments.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class InvoiceDetailActivity extends BaseActivity {

    private InvoiceDetailFragment detailFragment;

    @Override
    protected void initView() {
        Bundle data = getIntent().getBundleExtra("bundle");
        detailFragment = new InvoiceDetailFragment();
        detailFragment.setArguments(data);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice);
        // Adding only on a fresh start avoids a second copy, since the fragment manager restores
        // the earlier fragment after recreation.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
