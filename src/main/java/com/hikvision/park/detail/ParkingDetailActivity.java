/*
 * Hosts ParkingDetailFragment for one park id and mirrors its collected state on a toolbar menu
 * icon. initData creates the fragment from the park_id and from_map extras, or reattaches this
 * activity as listener on a fragment the manager already holds. Menu selections are passed to the
 * fragment, which reports back through ParkingActionListener.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 停车场详情
 */
public class ParkingDetailActivity extends BaseActivity
        implements ParkingDetailFragment.ParkingActionListener {

    private ParkingDetailFragment detailFragment;
    private MenuItem collectMenuItem;
    /**
     * Makes the toolbar set up once, on the first onResume only, and not on each later return to
     * this screen.
     */
    private boolean firstResume = true;

    @Override
    protected void initView() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_collection, menu);
        // Item 0 of the share_collection menu is taken as the collect item whose icon
        // onCollectStateChanged swaps.
        collectMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id is forwarded; the fragment acts only on the collection and share ids and
        // ignores the rest.
        detailFragment.onMenuItemSelected(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCollectStateChanged(boolean collected) {
        // If the fragment reports a state before the menu is inflated, that update is skipped and
        // the icon keeps its inflated default.
        if (collectMenuItem != null) {
            collectMenuItem.setIcon(collected ? R.drawable.chk_collect_checked
                    : R.drawable.chk_collect_unchecked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            setupToolbar(getString(R.string.detail));
        }
    }

    @Override
    public void onBagBookStateChanged(boolean bagable, boolean bookable) {
        // 不做显示
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_detail);
        detailFragment = (ParkingDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // A fragment restored by the manager is a new instance without the listener field, so the
        // listener is set again here.
        if (detailFragment != null) {
            detailFragment.setActionListener(this);
            return;
        }
        Bundle args = new Bundle();
        // A missing park_id reads as 0; a missing from_map reads as false, which makes the
        // fragment show bag and book buttons instead of collect and share icons.
        long parkId = getIntent().getLongExtra("park_id", 0);
        args.putLong("park_id", parkId);
        boolean fromMap = getIntent().getBooleanExtra("from_map", false);
        args.putBoolean("from_map", fromMap);
        detailFragment = new ParkingDetailFragment();
        detailFragment.setActionListener(this);
        detailFragment.setArguments(args);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
