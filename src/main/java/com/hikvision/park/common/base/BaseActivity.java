/*
 * Base activity that applies a white immersive status and navigation bar, gets the shared
 * UserManager, then calls the subclass's initView, initData and initListener in that order. Page
 * start and end are recorded with Analytics only when no fragment is attached, leaving fragment
 * screens to record themselves. Back presses go first to a BackKeyHandler fragment in
 * ui_container, then to the back stack, and otherwise finish the activity. A successful login
 * result with request code 4096 becomes a launch of the target activity it carries.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.common.user.UserManager;
import com.hikvision.park.datong.R;

/**
 * activity基类.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Obtained in onCreate before the init hooks run, so subclasses may use it inside initView,
     * initData and initListener.
     */
    protected UserManager userSession;
    private LoadingDialog loadingDialog = null;
    /**
     * Callback waiting for login; it runs at most once, in the next onResume that finds the user
     * logged in, and is then cleared.
     */
    private OnLoginReadyListener pendingLoginAction;
    /**
     * Remembers whether onResume recorded a page start, so onPause records an end only for pages
     * that started one.
     */
    private boolean pageStatStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
        GlobalApplication app = (GlobalApplication) getApplication();
        userSession = UserManager.getInstance(this);
        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity中没有Fragment时才记录
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            pageStatStarted = true;
            Analytics.recordPageStart(this, getClass().getSimpleName());
        }
        if (pendingLoginAction != null && userSession.isLoggedIn()) {
            pendingLoginAction.onLoginReady();
            pendingLoginAction = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageStatStarted) {
            Analytics.recordPageEnd(this, getClass().getSimpleName());
        }
    }

    /**
     * init view.
     */
    protected abstract void initView();

    /**
     * init data.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * init listener.
     */
    protected abstract void initListener();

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
            // The toolbar layout must contain a title view; if findViewById finds none, this
            // setText call fails.
            titleTextView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the system back key, so fragment back handling
            // applies to it too.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * 统一的显示loading的方法.
     *
     * @param msg 描述信息
     */
    protected void showLoadingDialog(String msg, boolean cancelable) {
        // Closes any dialog still showing before opening a new one, so repeated calls leave at
        // most one loading dialog referenced.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.showLoading(this, msg, cancelable);
    }

    /**
     * 统一的隐藏loading的方法.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4096 is the request code BaseMvpFragment uses when it sends the user to LoginActivity. A
        // successful result may carry target_class and target_fragment_bundle, and the target is
        // then opened with that bundle under the key bundle.
        if (requestCode == 4096) {
            if (resultCode == RESULT_OK && null != data) {
                Class<?> targetClass = (Class<?>) data.getSerializableExtra("target_class");
                Bundle bundle = data.getBundleExtra("target_fragment_bundle");
                //跳转目标界面
                if (null != targetClass) {
                    Intent intent = new Intent(this, targetClass);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.ui_container);
        // A handler that returns true consumes the press and nothing else happens.
        if (fragment instanceof BackKeyHandler) {
            boolean result = ((BackKeyHandler) fragment).handleBackKey();
            if (result) {
                return;
            }
        }
        //回退栈为空时结束当前界面
        if (!fm.popBackStackImmediate()) {
            finish();
        }
    }

    /**
     * 登录成功后的回调接口
     */
    public interface OnLoginReadyListener {
        void onLoginReady();
    }
}
