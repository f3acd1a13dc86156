/*
 * Presenter for editing the signed-in user's profile. loadUserInfo works on a clone of the cached
 * profile, and setNickName only marks the change, which is sent the next time a view attaches.
 * uploadAvatar sends a signed multipart request and, when the token has expired, logs in again
 * with the stored credentials; two specific login error codes clear the account and send the user
 * to login.
 */
package com.hikvision.park.user;

import android.net.Uri;
import android.text.TextUtils;

import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.TokenExpiredException;
import com.cloud.api.sign.SignUtils;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.park.common.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoEditPresenter extends BasePresenter<UserInfoEditView> {

    private UserInfo userInfo;
    /**
     * Set by setNickName and cleared when attachView starts the sync, so each change is sent
     * once.
     */
    private boolean nickNameChanged;

    @Override
    protected void attachView(UserInfoEditView view) {
        super.attachView(view);
        if (nickNameChanged) {
            nickNameChanged = false;
            syncUserInfoToServer();
        }
    }

    public void uploadAvatar(final File file) {
        // A missing file or an empty token ends the upload with only a log entry, before any
        // loading indicator is shown.
        if (!file.exists()) {
            PLog.w("avatar not exist!");
            return;
        }
        String token = UserSession.getInstance(getContext()).getToken();
        if (TextUtils.isEmpty(token)) {
            PLog.w("token is empty");
            return;
        }
        // The random value, timestamp and token are signed together, and the same three strings
        // are sent as form parts beside the signature, so both sides sign identical values.
        Map<String, String> params = new HashMap<>();
        String signRandom = String.valueOf(SignUtils.createSignRandom());
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("sr", signRandom);
        params.put("ts", timestamp);
        params.put("token", token);
        String signature = SignUtils.sign(getContext(), params);
        RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), token);
        RequestBody tsBody = RequestBody.create(MediaType.parse("multipart/form-data"), timestamp);
        RequestBody srBody = RequestBody.create(MediaType.parse("multipart/form-data"), signRandom);
        RequestBody signBody = RequestBody.create(MediaType.parse("multipart/form-data"), signature);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("avatar",
                file.getName(), fileBody);
        getView().showLoading();
        requestWithErrorHandler(apiClient.uploadAvatar(tokenBody, tsBody, srBody, signBody, avatarPart),
                avatarUrl -> accountManager.saveAvatar(Uri.fromFile(file).toString()),
                throwable -> {
                    if (throwable instanceof TokenExpiredException) {
                        reloginAndUploadAvatar(file);
                    } else {
                        handleError(throwable);
                    }
                    PLog.e(throwable);
                });
    }

    public void setNickName(String nickName) {
        // TextUtils.equals treats two nulls as equal, so re-entering the current name leaves the
        // flag unset and nothing is synced.
        if (TextUtils.equals(nickName, userInfo.getNickName())) {
            return;
        }
        userInfo.setNickName(nickName);
        nickNameChanged = true;
    }

    public void loadUserInfo() {
        try {
            // Working on a clone keeps the cached profile unchanged until the server update
            // succeeds and saveUserInfo stores it.
            userInfo = (UserInfo) accountManager.getUserInfo().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        getAttachedView().onUserInfoLoaded(userInfo);
    }

    private void syncUserInfoToServer() {
        // A null or empty birthday is sent as an empty string.
        requestSimple(apiClient.updateUserInfo(userInfo.getNickName(),
                userInfo.getUserName(), TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday(), userInfo.getGender()),
                result -> {
                    try {
                        accountManager.saveUserInfo((UserInfo) userInfo.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                });
    }

    private void reloginAndUploadAvatar(final File file) {
        UserInfo userInfo = accountManager.getUserInfo();
        final String phone = userInfo.getPhone();
        final String password = userInfo.getPassword();
        final int passwordType = userInfo.getPasswordType();
        String cityCode = UserSession.getInstance(getContext()).getLocateCity();
        // A null city code is replaced with an empty string before the login request.
        if (cityCode == null) {
            cityCode = "";
        }
        requestWithErrorHandler(apiClient.loginByAccount(phone, password, passwordType, cityCode, 1,
                        DeviceUtils.getDeviceId(getContext()),
                        DeviceUtils.getPhoneBrand() + ' ' + DeviceUtils.getPhoneModel()),
                (loginInfo -> {
                            // Before it is saved to the session, the fresh login info gets the
                            // stored password, password type, hasSetPassword flag and user type 1.
                            loginInfo.getUserInfo().setPassword(password);
                            loginInfo.getUserInfo().setUserType(1);
                            loginInfo.getUserInfo().setHasSetPassword(userInfo.getHasSetPassword());
                            loginInfo.getUserInfo().setPasswordType(passwordType);
                            UserSession.getInstance(getContext()).saveLogin(loginInfo);
                            uploadAvatar(file);
                        }),
                throwable -> {
                    PLog.e(throwable);
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        // Only these two codes end the session; any other failure goes to the
                        // general error handler.
                        if (e.getCode() == 10008 || e.getCode() == 10009) {
                            accountManager.clearUserInfo();
                            getView().showLoginExpired();
                            getView().navigateToLogin();
                            return;
                        }
                    }
                    handleError(throwable);
                });
    }
}
