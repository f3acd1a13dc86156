/*
 * Hosts the invoice record list screen. The intent's "bundle" extra becomes the arguments of a new
 * list fragment, and that fragment is added to ui_container only when the container holds no
 * fragment yet.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class InvoiceRecordListActivity extends BaseActivity {
    private InvoiceRecordListFragment listFragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        listFragment = new InvoiceRecordListFragment();
        listFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_parking_list);
        // Adding only to an empty container keeps a fragment that the fragment manager restored
        // after recreation from getting a second list stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
