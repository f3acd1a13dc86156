/*
 * Base fragment for presenter-driven screens with the same load-once-or-refresh cycle as
 * BaseMvpActivity: the presenter is created in onCreate, attached on resume, destroyed on pause
 * and detached in onDestroyView. It also puts actions behind login. runAfterLogin and
 * startActivityWithBundle act at once for a logged-in user; otherwise they open LoginActivity with
 * request code 4096. Work then continues either through a pending callback in onResume or through
 * the target class returned to onActivityResult.
 */
package com.hikvision.park.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.user.UserManager;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;

/**
 * fragment base class.
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends MvpFragmentBaseView implements BackKeyHandler {
    /**
     * Set in onCreate to the activity the fragment is attached to.
     */
    public FragmentActivity hostActivity;
    protected UserManager userSession;
    protected T presenter;
    protected ActionBar actionBar;
    private boolean firstLoad = true;
    /**
     * Stored by runAfterLogin when the user is logged out, and run once in the first onResume that
     * finds the user logged in.
     */
    private OnLoginSuccessListener pendingLoginAction;
    private boolean needsRefresh = false;
    private boolean refreshOnResume = false;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApplication app = (GlobalApplication) getActivity().getApplication();
        hostActivity = getActivity();
        userSession = UserManager.getInstance(getActivity());
        presenter = createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.recordPageStart(getActivity(), getClass().getSimpleName());
        presenter.attachView(this);
        // Runs before the data-load check, so work queued before login happens ahead of any
        // refresh.
        if (pendingLoginAction != null && userSession.isLoggedIn()) {
            pendingLoginAction.onLoginSuccess();
            pendingLoginAction = null;
        }
        // 首次显示或需要刷新时加载数据
        if (firstLoad || refreshOnResume) {
            firstLoad = false;
            refreshOnResume = false;
            needsRefresh = shouldLoadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.recordPageEnd(getActivity(), getClass().getSimpleName());
        presenter.destroy();
        dismissLoading();
        if (needsRefresh) {
            refreshOnResume = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached with the view rather than the fragment, so a fragment whose view is recreated
        // is attached again on its next resume.
        presenter.detachView();
    }


    protected void runAfterLogin(OnLoginSuccessListener onLoginSuccessListener) {
        if (userSession.isLoggedIn()) {
            onLoginSuccessListener.onLoginSuccess();
        } else {
            this.pendingLoginAction = onLoginSuccessListener;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("has_login", true);
            // The pending callback is run by onResume, not by onActivityResult, once the user
            // comes back logged in.
            this.startActivityForResult(intent, 4096);
        }
    }

    public abstract boolean shouldLoadData();

    /**
     * Passes a null bundle, so the target receives a null extra under the key bundle.
     */
    protected void startActivityAfterLogin(Class<?> targetClass) {
        startActivityWithBundle(targetClass, null);
    }

    /**
     * A null target does nothing. A logged-in user goes straight to the target; a logged-out user
     * is sent to LoginActivity with the target and bundle so they can be handed back in the
     * result.
     */
    protected void startActivityWithBundle(Class<?> targetClass, Bundle bundle) {
        if (null == targetClass) {
            return;
        }
        if (userSession.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), targetClass);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("target_class", targetClass);
            intent.putExtra("target_fragment_bundle", bundle);
            startActivityForResult(intent, 4096);
        }
    }


    /**
     * Leaves actionBar null when the view or toolbar is missing, so subclasses must check it
     * before use.
     */
    protected void setupToolbar() {
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    protected void setToolbarTitle(String title) {
        setupToolbar();
        View view = getView();
        if (view == null) {
            return;
        }
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Unlike BaseFragment, a missing toolbar or title view is skipped here instead of failing.
        TextView titleTextView = toolbar == null ? null : toolbar.findViewById(R.id.title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public boolean handleBackKey() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled the same way as in BaseActivity. The fragment receives results for requests it
        // started itself, so it opens the target class itself.
        if (requestCode == 4096) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                Class<?> targetClass = (Class<?>) data.getSerializableExtra("target_class");
                Bundle bundle = data.getBundleExtra("target_fragment_bundle");
                //跳转目标界面
                if (null != targetClass) {
                    Intent intent = new Intent(getActivity(), targetClass);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Login success related operations.
     */
    public interface OnLoginSuccessListener {
        void onLoginSuccess();
    }


}
