/*
 * Hosts the invoice order chooser screen: it inflates a shared container layout and adds one
 * InvoiceOrderChooseListFragment, which receives the launching intent's "bundle" extra as its
 * arguments.
 */
package com.hikvision.park.invoice.hikinvoice.chooserecord;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class InvoiceOrderChooseListActivity extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_common);

        Bundle invoiceBundle = getIntent().getBundleExtra("bundle");
        Fragment fragment = new InvoiceOrderChooseListFragment();
        fragment.setArguments(invoiceBundle);

        // The fragment is added only when the container is empty, so a fragment the manager
        // restores after recreation does not get a second copy stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
