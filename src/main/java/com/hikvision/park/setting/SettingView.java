package com.hikvision.park.setting;

import com.cloud.api.bean.AppUpdateInfo;

interface SettingView {

	/**
	 * 展示版本检查失败
	 */
	void showVersionCheckFailed();

	/**
	 * 已经是最新版
	 */
	void showAlreadyLatest();

	/**
	 * 展示升级对话框
	 *
	 * @param updateInfo 升级信息
	 */
	void showUpdateDialog(AppUpdateInfo updateInfo);

	/**
	 * 注销成功
	 */
	void onLogoutSuccess();

}
