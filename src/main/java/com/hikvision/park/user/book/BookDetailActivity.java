/*
 * Opens the booking detail screen for one order. It reads the order number from the launching
 * intent, refuses to continue without one, and places a BookDetailFragment carrying that number in
 * ui_container.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BookDetailActivity extends BaseActivity {
    private String orderNo;

    @Override
    protected void initView() {
        // An absent or empty order_no extra throws here, so the screen cannot open without an
        // order number.
        orderNo = getIntent().getStringExtra("order_no");
        if (TextUtils.isEmpty(orderNo)) {
            throw new IllegalArgumentException("order number is empty");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_detail);
        Fragment fragment = new BookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        fragment.setArguments(bundle);
        // Skipped on recreation, when the fragment manager restores the earlier fragment; the
        // fragment built above is then discarded.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
