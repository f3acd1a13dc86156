/*
 * Hosts the collection list fragment in the ui_container layout. The fragment is added only when
 * there is no saved state, because on restore the fragment manager brings back the one it already
 * holds, and adding again would stack a duplicate.
 */
package com.hikvision.park.user.collection;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class UserCollectionListActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_collection_list);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new UserCollectionListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
