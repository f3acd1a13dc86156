/*
 * Base activity for presenter-driven screens. The subclass's presenter is created in onCreate
 * before initView and initData, attached to this view on each resume, destroyed on each pause and
 * detached on destroy. shouldLoadData is called on the first resume, and on later resumes only if
 * the previous call returned true.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.user.UserManager;
import com.hikvision.park.datong.R;

/**
 * activity基类.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends MvpActivityBaseView {
    protected UserManager userSession;
    protected T presenter;
    /**
     * firstLoad triggers the first load; needsRefresh keeps the last shouldLoadData result;
     * refreshOnResume is set by onPause when that result was true.
     */
    private boolean firstLoad = true;
    private boolean needsRefresh = false;
    private boolean refreshOnResume = false;

    /**
     * create proper presenter.
     */
    public abstract T createPresenter();

    /**
     * init view.
     */
    protected abstract void initView();

    /**
     * Show data.
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApplication app = (GlobalApplication) getApplication();
        userSession = UserManager.getInstance(this);
        // Created before initView and initData so that both can call it.
        presenter = createPresenter();
        initView();
        initData(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.recordPageStart(this, getClass().getSimpleName());
        presenter.attachView(this);
        // 首次显示或需要刷新时加载数据
        if (firstLoad || refreshOnResume) {
            firstLoad = false;
            refreshOnResume = false;
            needsRefresh = shouldLoadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.recordPageEnd(this, getClass().getSimpleName());
        // Runs on each pause, and the next onResume attaches the view again; detachView happens
        // only in onDestroy.
        presenter.destroy();
        dismissLoading();
        if (needsRefresh) {
            refreshOnResume = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike BaseActivity, the home arrow finishes the activity directly without asking any
        // fragment.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    protected abstract boolean shouldLoadData();


    /**
     * Setup toolbar.
     *
     * @param title 标题
     */
    protected void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            TextView titleTextView = toolbar.findViewById(R.id.title);
            titleTextView.setText(title);
        }
    }


}
