/*
 * Hosts the search screen: it reads the located city and business type from the launching intent,
 * puts them into the arguments of a new SearchFragment and adds that fragment to the container.
 * initData depends on searchFragment having been created by initView.
 */
package com.hikvision.park.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class SearchActivity extends BaseActivity {

    private SearchFragment searchFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String cityName = intent.getStringExtra("locate_city");
        // A missing extra gives 0, which the presenter treats as "return the chosen destination to
        // the caller".
        int launchMode = intent.getIntExtra("business_type", 0);
        // An empty city is only logged; the fragment later replaces it with a default city string.
        if (TextUtils.isEmpty(cityName)) PLog.e("Locate city is empty");
        Bundle bundle = new Bundle();
        bundle.putString("locate_city", cityName);
        bundle.putInt("business_type", launchMode);
        searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // the new one again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), searchFragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }


}
