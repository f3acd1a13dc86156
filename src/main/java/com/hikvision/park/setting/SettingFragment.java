/*
 * Settings screen that wires its buttons to SettingPresenter and shows the presenter's answers.
 * The update button starts a version check, answered by showUpdateDialog, showAlreadyLatest or
 * showVersionCheckFailed. The about button swaps AboutFragment into the activity's container with
 * a back-stack entry. Logout passes through a confirm dialog before presenter.logout, which calls
 * back onLogoutSuccess to close the activity. Logout and account deletion are usable only while
 * the session is logged in.
 */
package com.hikvision.park.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.setting.about.AboutFragment;
import com.hikvision.park.setting.account.delete.AccountDeleteActivity;
import com.hikvision.park.setting.debug.DebugSettingActivity;
import com.hikvision.park.upgrade.UpgradeService;

public class SettingFragment extends BaseMvpFragment<SettingPresenter> implements SettingView {

    private LinearLayout debugSettingLayout;
    private Button logoutButton;
    /**
     * Created on the first logout tap and reused afterwards; aboutFragment below is kept the same
     * way.
     */
    private ConfirmDialog logoutDialog;
    private AboutFragment aboutFragment;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void showVersionCheckFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.version_check_fail, true);
    }

    @Override
    public void showAlreadyLatest() {
        ToastUtils.showShortToast(getActivity(), R.string.version_is_latest, true);
    }

    @Override
    public void showUpdateDialog(AppUpdateInfo updateInfo) {
        AppUpdateDialog updateDialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_info", updateInfo);
        updateDialog.setArguments(bundle);
        // UpgradeService starts only when the dialog reports confirmation.
        updateDialog.setChooseListener(confirmed -> {
            if (confirmed) {
                UpgradeService.start(getActivity(), updateInfo);
            }
        });
        // Shown through the child fragment manager, so the dialog is tied to this fragment.
        updateDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        /* 版本升级 */
        Button updateBtn = (Button) rootView.findViewById(R.id.version_update_btn);
        updateBtn.setOnClickListener(v -> presenter.checkAppUpdate());
        /* 关于 */
        Button aboutBtn = (Button) rootView.findViewById(R.id.about_btn);
        aboutBtn.setOnClickListener(v -> {
            Analytics.recordEvent(getActivity(), "set_about");
            // Uses the activity's fragment manager because AboutFragment replaces this whole
            // fragment in R.id.ui_container; the back-stack entry lets Back return to settings.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (aboutFragment == null) {
                aboutFragment = new AboutFragment();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ui_container, aboutFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        });
        /* 调试 */
        debugSettingLayout = (LinearLayout) rootView.findViewById(R.id.debug_setting_ll);
        Button debugSettingBtn = (Button) rootView.findViewById(R.id.debug_setting_btn);
        debugSettingBtn.setOnClickListener(v -> startActivity(new Intent(getActivity(), DebugSettingActivity.class)));
        /* 注销 */
        logoutButton = (Button) rootView.findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(v -> {
            if (logoutDialog == null) {
                logoutDialog = new ConfirmDialog();
            }
            // The content and listener are set again on every tap, because the dialog instance is
            // reused.
            logoutDialog.setContent(getString(R.string.confirm_to_logout_or_not));
            logoutDialog.setChooseListener(confirmed -> {
                if (confirmed) {
                    presenter.logout();
                    // Disabling the button right after logout blocks a second request from it.
                    logoutButton.setEnabled(false);
                }
            });
            logoutDialog.show(getChildFragmentManager(), null);
        });
        //按钮状态
        logoutButton.setEnabled(userSession.isLoggedIn());
        TextView deleteAccountTv = (TextView) rootView.findViewById(R.id.delete_account_tv);
        deleteAccountTv.setOnClickListener(v -> startActivity(new Intent(hostActivity, AccountDeleteActivity.class)));
        deleteAccountTv.setTextColor(ContextCompat.getColor(hostActivity, userSession.isLoggedIn() ? R.color.text_color_shallow_black : R.color.light_gray));
        // Must follow setOnClickListener, which makes a view clickable again; in the other order a
        // logged-out user could still open account deletion.
        deleteAccountTv.setClickable(userSession.isLoggedIn());
        return rootView;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.setting));
        // The debug entry row is hidden on each resume.
        debugSettingLayout.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onLogoutSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.has_logged_out, true);
        logoutButton.setEnabled(false);
        // Finishing the activity closes settings once logout completes.
        requireActivity().finish();
    }
}
