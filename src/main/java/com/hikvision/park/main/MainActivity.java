/*
 * Hosts the main screen as a FragmentTabHost of three fragments built from three parallel arrays,
 * where each tab's tag is its localized title. The status bar style follows the selected tab, and
 * a first-run guide is attached to the third tab. The back key first lets the map fragment
 * collapse its detail; otherwise it needs two presses within 1.5 seconds to close the screen.
 */
package com.hikvision.park.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.firstrun.FirstRunHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.main.mine.MineFragment;

import e.f.a.a.b;
import e.f.a.c.e_2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen with the bottom navigation tabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * Runs the delayed reset of backPressCount on its own thread and is cancelled in onDestroy.
     */
    private final Timer exitTimer = new Timer();
    // For double click press to exit
    private int backPressCount;

    /**
     * tabClasses, tabTitles and tabLayouts are indexed together, so they must keep the same length
     * and order; index 1 is treated as the map tab elsewhere.
     */
    private Class[] tabClasses = {HomeFragment.class, MapNearbyFragment.class, MineFragment.class};
    private int[] tabTitles = {R.string.home, R.string.map, R.string.mine};
    private int[] tabLayouts = {
            R.layout.bottom_nav_menu_item_home_layout,
            R.layout.bottom_nav_menu_item_map_layout,
            R.layout.bottom_nav_menu_item_mine_layout
    };
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    private void initGuide() {
        // Built around the view of the third tab (index 2) and the guide_my layout, then handed to
        // FirstRunHelper.showGuideOnce under a fixed key.
        b.b_2.a guideBuilder = b.d()
                .a(tabHost.getTabWidget().getChildAt(2))
                .a(R.layout.guide_my);
        guideBuilder.b(9);
        guideBuilder.d(0.5f);
        b guide = guideBuilder.a();
        e_2 guideController = e_2.b(this);
        guideController.a(guide);
        FirstRunHelper.showGuideOnce(this, "GUIDE_MY_TAB_VER2", guideController);
    }

    private View createTabView(int position) {
        // Inflated with no parent, so the tab host supplies the layout params when it adds the
        // indicator.
        View tabView = inflater.inflate(tabLayouts[position], null);
        return tabView;
    }

    private void initTabs() {
        inflater = LayoutInflater.from(this);
        tabHost = findViewById(android.R.id.tabhost);
        // setup must come before any addTab; the fragments go into the tab_content container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        for (int i = 0, count = tabClasses.length; i < count; i++) {
            // The localized title is the tab tag, which is why the map fragment is later found by
            // getString(tabTitles[1]).
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[i]))
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(-1);
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateStatusBar(tabId);
            }
        });
        // The listener is set after the tabs are added, so it missed the first selection; the
        // first tab's style is applied here directly.
        updateStatusBar(getString(tabTitles[0]));
    }

    private void updateStatusBar(String tabTitle) {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(tabTitle.equals(getString(tabTitles[1])))
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        initGuide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MapNearbyFragment mapNearbyFragment = (MapNearbyFragment) getSupportFragmentManager()
                    .findFragmentByTag(getString(tabTitles[1]));
            // An open map detail absorbs the back press without counting it.
            if (mapNearbyFragment != null
                    && mapNearbyFragment.collapseDetailIfShown()) {
                return true;
            }
            backPressCount++;
            // For example, two presses 1 s apart reach 2 and finish; a second press after 1.5 s
            // finds the count reset to 0 and shows the toast again.
            if (backPressCount >= 2) {
                finish();
            } else {
                Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backPressCount = 0;
                    }
                }, 1500);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void switchTab(int position) {
        // Position follows the tabClasses order, so 1 selects the map tab.
        tabHost.setCurrentTab(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MapNearbyFragment mapNearbyFragment = (MapNearbyFragment) getSupportFragmentManager()
                    .findFragmentByTag(getString(tabTitles[1]));
            if (mapNearbyFragment != null
                    && mapNearbyFragment.collapseDetailIfShown()) {
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread and any pending reset of the press count.
        exitTimer.cancel();
        super.onDestroy();
    }

}
