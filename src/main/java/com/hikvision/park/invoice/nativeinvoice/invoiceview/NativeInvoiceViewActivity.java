/*
 * Hosts NativeInvoiceViewFragment, passing the launching intent's extras on as its arguments and
 * placing it in ui_container. initData depends on initView having already built the fragment,
 * since otherwise invoiceFragment is still null when it is added.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class NativeInvoiceViewActivity extends BaseActivity {

    private NativeInvoiceViewFragment invoiceFragment;

    @Override
    protected void initView() {
        final Bundle bundle = getIntent().getExtras();
        invoiceFragment = new NativeInvoiceViewFragment();
        invoiceFragment.setArguments(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ning_guo_invoice_view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This layout replaces the one set in onCreate and must contain ui_container for the
        // fragment to be placed.
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    invoiceFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
