package com.hikvision.park.setting;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.upgrade.AppUpdateChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives the update check and logout for SettingView.
 */
public class SettingPresenter extends BasePresenter<SettingView> {

	public void checkAppUpdate() {
		// An empty string is used when no channel sign has been stored.
		String channelSign = (String) SPUtils.get(getContext(), "branch_sign", "");
		// The check runs on the scheduler passed to subscribeOn, and results are delivered through the one
		// passed to observeOn; the disposable is tracked so it can be cleared with the presenter.
		addDisposable(AppUpdateChecker.checkUpdate(getContext(), channelSign)
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
						()), result -> {
					if (result.isNeedUpdate()) {
						getAttachedView().showUpdateDialog(result);
					} else {
						getAttachedView().showAlreadyLatest();
					}
				}
		               , throwable -> {
					getAttachedView().showVersionCheckFailed();
				});
	}

	public void logout() {
		// Logout is synchronous here, so success is reported right after it without waiting for a
		// server reply.
		accountManager.logout();
		getAttachedView().onLogoutSuccess();
	}

}
