/*
 * Wraps UserSession for the rest of the app. Every read fetches the session and its UserInfo
 * fresh, and every change fetches the UserInfo, modifies it and saves it back through
 * saveUserInfo. When no user info is stored, the getters return null or false and the field
 * setters do nothing. Several methods are aliases of one another, such as the plate accessors that
 * all use the plate held in UserInfo, and logout, clear and clearUserInfo.
 */
package com.hikvision.park.common.user;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.UserSession;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.third.jpush.PushManager;

import java.util.Arrays;

/**
 * 用户会话管理，基于 UserSession 提供登录状态、用户信息和默认车牌的读写
 */
public class UserManager {

    /**
     * roleTypes 中的角色编号（逗号分隔）：商户
     */
    private static final String ROLE_MERCHANT = "2";

    /**
     * roleTypes 中的角色编号（逗号分隔）：车辆监控用户
     */
    private static final String ROLE_MONITOR = "3";

    private static UserManager instance;

    private final Context context;

    private UserManager(Context context) {
        this.context = context;
    }

    public static synchronized UserManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The singleton is rebuilt only when a different application context is passed, and only
        // the application context is kept, so an activity is never held.
        if (instance == null || instance.context != appContext) {
            instance = new UserManager(appContext);
        }
        return instance;
    }

    /**
     * 每次从 UserSession 取，保证与其他直接使用 UserSession 的地方一致
     */
    private UserSession session() {
        return UserSession.getInstance(context);
    }

    /**
     * 有token且有用户信息时为已登录
     */
    public boolean isLoggedIn() {
        // A non-empty token alone is not enough: a token with no stored UserInfo still counts as
        // logged out.
        return !TextUtils.isEmpty(session().getToken()) && session().getUserInfo() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 退出登录：清除推送别名、自动登录密码、token和用户信息
     */
    public void logout() {
        PushManager.clearAliasAndTags(context);
        // LOGIN_PWD holds the encrypted password that savePassword writes, so removing it here
        // keeps it from outliving the session.
        SPUtils.remove(context, "LOGIN_PWD");
        session().setToken(null);
        session().setUserInfo(null);
    }

    public void clear() {
        logout();
    }

    public void clearUserInfo() {
        logout();
    }

    public UserInfo getUserInfo() {
        return session().getUserInfo();
    }

    public void saveUserInfo(UserInfo userInfo) {
        session().setUserInfo(userInfo);
    }

    public Long getUserId() {
        UserInfo userInfo = getUserInfo();
        // Returns null both when no user is stored and when the stored user has no id.
        return userInfo == null ? null : userInfo.getUserId();
    }

    public String getPhone() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getPhone();
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public String getNickName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getNickName();
    }

    public String getAvatarUrl() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getAvatarUrl();
    }

    public boolean isMerchant() {
        return hasRole(ROLE_MERCHANT);
    }

    public boolean isMonitorUser() {
        return hasRole(ROLE_MONITOR);
    }

    private boolean hasRole(String role) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getRoleTypes())) {
            return false;
        }
        // Entries are compared exactly after splitting on commas. With roleTypes "1,2", isMerchant
        // is true and isMonitorUser is false; with "1, 2" the entry is " 2", so isMerchant is
        // false.
        return Arrays.asList(userInfo.getRoleTypes().split(",")).contains(role);
    }

    public void setNickName(String nickName) {
        UserInfo userInfo = getUserInfo();
        // Writes only when user info exists; without it, the nickname is silently dropped.
        if (userInfo != null) {
            userInfo.setNickName(nickName);
            saveUserInfo(userInfo);
        }
    }

    public void saveAvatar(String avatarUrl) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setAvatarUrl(avatarUrl);
            saveUserInfo(userInfo);
        }
    }

    public void savePassword(String password) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setPassword(password);
            saveUserInfo(userInfo);
            // The password is kept twice: in UserInfo as passed, and encrypted through
            // KeyStoreUtil under LOGIN_PWD in SPUtils.
            SPUtils.put(context, "LOGIN_PWD", KeyStoreUtil.getInstance().encryptString(password, context));
        }
    }

    public void savePhoneNum(String phoneNum) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setPhone(phoneNum);
            saveUserInfo(userInfo);
        }
    }

    /**
     * 当前车牌即用户信息中的默认车牌
     */
    public PlateInfo getCurrentPlate() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getPlateInfo();
    }

    public void setCurrentPlate(PlateInfo plateInfo) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // A null plateInfo clears the plate, after which hasDefaultPlate and hasPlate return
            // false.
            userInfo.setPlateInfo(plateInfo);
            saveUserInfo(userInfo);
        }
    }

    /**
     * The default, current, bound and plain plate accessors all read and write the same UserInfo
     * plate.
     */
    public PlateInfo getDefaultPlate() {
        return getCurrentPlate();
    }

    public void setDefaultPlate(PlateInfo plateInfo) {
        setCurrentPlate(plateInfo);
    }

    public boolean hasDefaultPlate() {
        return getCurrentPlate() != null;
    }

    public PlateInfo getPlate() {
        return getCurrentPlate();
    }

    public boolean hasPlate() {
        return hasDefaultPlate();
    }

    public PlateInfo getBoundPlate() {
        return getCurrentPlate();
    }
}
