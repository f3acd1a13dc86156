/*
 * Shows the coupon-issue screen by placing a MerchantCouponIssueFragment in the common container
 * layout. initView must run before initData, because initData adds the fragment that initView
 * creates.
 */
package com.hikvision.park.merchant.coupon.issue;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 运营商购买发行的优惠券的发行
 *
 * @see MerchantCouponIssueFragment 生成二维码展示优惠券给车主
 */
public class MerchantCouponIssueActivity extends BaseActivity {

    private MerchantCouponIssueFragment issueFragment;

    @Override
    protected void initView() {
        issueFragment = new MerchantCouponIssueFragment();
        // The fragment reads "batch_id" from these arguments and throws if it is absent or 0.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        issueFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(
                    this.getSupportFragmentManager(), issueFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
