/*
 * Describes an available app update: package name, size, MD5 digest and download address, version
 * code and name, a change log, whether an update is needed and whether it is forced.
 */
package com.cloud.api.bean;

public class AppUpdateInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String apkMd5;
	private String apkName;
	private String apkSize;
	private String downloadUrl;
	/**
	 * A primitive int, so it reads 0 until set, unlike the nullable Integer flags in the sibling
	 * beans.
	 */
	private int isForce;
	private boolean isNeedUpdate;
	private String updateLog;
	private String versionCode;
	private String versionName;

	public String getApkMd5() {
		return apkMd5;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkSize() {
		return apkSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getIsForce() {
		return isForce;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}

	/**
	 * Pairs with the isNeedUpdate() getter, which follows the bean naming for a boolean property
	 * named needUpdate. Being primitive, the field is false until set.
	 */
	public void setNeedUpdate(boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
