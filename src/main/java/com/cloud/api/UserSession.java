/*
 * Holds the signed-in user's session and app settings as one process-wide instance. It is saved by
 * Java serialization to "global" in the app cache directory through ObjectFileStore. getInstance
 * loads the saved copy on its first call, or creates and saves an empty one. Every setter,
 * saveLogin and nextNotifyId write the whole object back at once. cachePath is set only inside
 * getInstance, so the instance must be obtained there before any write.
 */
package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** 保存用户Session */
@SuppressWarnings("unused")
public class UserSession implements Serializable, Cloneable {

    /**
     * A fixed serial version keeps saved files readable across compatible field changes. Changing
     * it makes the old file unreadable, and getInstance then starts from an empty session.
     */
    private static final long serialVersionUID = 1L;

    private String                    ezToken;
    /** 用户token */
    private String                    token;
    /** 用户信息 */
    private UserInfo                  userInfo;
    /** 开发者调试设置的mspUrl */
    private String                    debugMspUrl;
    /** 升级服务器地址 */
    private String                    debugUpdateUrl;
    /** 应用配置 */
    private AppConfigInfo             appConfigInfo;

    /**
     * Static fields are not serialized. Only the instance fields are written to the file.
     */
    private static UserSession instance;
    private static String cachePath;

    /**定位城市 */
    private String locateCity;

    /** 通知id */
    private Integer notifyId;

    private UserSession() {
    }

    public static UserSession getInstance(Context context) {
        if (instance == null) {
            // Files in the cache directory can be removed by the system, and the session then
            // starts empty.
            cachePath = context.getCacheDir().getAbsolutePath() + "/global";
            Object object = null;
            // ObjectFileStore.readObject already turns I/O and class errors into null, so this
            // catch only sees unchecked exceptions.
            try {
                object = ObjectFileStore.readObject(cachePath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 没有可用的缓存时新建并保存
                if (object == null) {
                    object = new UserSession();
                    ObjectFileStore.writeObject(cachePath, object);
                }
            }
            // The stored object must be a UserSession, because any other type fails this cast.
            instance = (UserSession) object;
        }
        return instance;
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();

    }

    public AppConfigInfo getAppConfigInfo() {
        return appConfigInfo;
    }

    public String getDebugMspUrl() {
        return debugMspUrl;
    }

    public String getDebugUpdateUrl() {
        return debugUpdateUrl;
    }

    public String getLocateCity() {
        return locateCity;
    }

    public Integer nextNotifyId() {
        // The first call returns 1000, then 1001, 1002 and so on. Each value is saved, so
        // numbering continues after a restart. After Integer.MAX_VALUE it wraps to
        // Integer.MIN_VALUE.
        notifyId = notifyId == null ? 1000 : notifyId + 1;
        ObjectFileStore.writeObject(cachePath, this);
        return notifyId;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setAppConfigInfo(AppConfigInfo appConfigInfo) {
        this.appConfigInfo = appConfigInfo;
        ObjectFileStore.writeObject(cachePath, this);
    }

    public void setDebugMspUrl(String debugMspUrl) {
        this.debugMspUrl = debugMspUrl;
        ObjectFileStore.writeObject(cachePath, this);
    }

    public void setDebugUpdateUrl(String debugUpdateUrl) {
        this.debugUpdateUrl = debugUpdateUrl;
        ObjectFileStore.writeObject(cachePath, this);
    }

    public void setLocateCity(String locateCity) {
        this.locateCity = locateCity;
        ObjectFileStore.writeObject(cachePath, this);
    }

    public void saveLogin(LoginInfo loginInfo) {
        this.userInfo = loginInfo.getUserInfo();
        this.token = loginInfo.getToken();
        // loginInfo must carry a non-null UserInfo. ezToken is replaced only for user type 2, and
        // for other types the previous ezToken stays.
        if (userInfo.getUserType() == 2) {
            this.ezToken = loginInfo.getEzToken();
        }
        // All login fields are set before this single save, so the file never holds a half-updated
        // login.
        ObjectFileStore.writeObject(cachePath, this);
    }

    public void setToken(String token) {
        this.token = token;
        ObjectFileStore.writeObject(cachePath, this);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        ObjectFileStore.writeObject(cachePath, this);
    }
}
