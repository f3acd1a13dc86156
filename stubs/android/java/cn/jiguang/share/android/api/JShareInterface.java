/**
 * Stand-in for the JShare SDK's JShareInterface, sign-in and share with no platform client
 * installed: authorize, user info and share answer the listener on the main thread with error
 * 40009 (client not installed); removing an authorization completes, as there is none.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JShareInterface {

    // the app reads 1 (authorize) and 8 (user info); the other two codes are free numbers
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_REMOVE_AUTHORIZING = 2;
    private static final int ACTION_SHARE = 3;
    private static final int ACTION_USER_INFO = 8;

    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setDebugMode(boolean debug) {
        // the stand-in writes no log
    }

    public static void init(Context context, PlatformConfig config) {
        // no platform client to connect to
    }

    public static void authorize(String platformName, AuthListener listener) {
        answerNotInstalled(platformName, ACTION_AUTHORIZING, listener);
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        answerNotInstalled(platformName, ACTION_USER_INFO, listener);
    }

    public static void removeAuthorize(final String platformName, final AuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new Platform(platformName), ACTION_REMOVE_AUTHORIZING, null);
            }
        });
    }

    public static void share(final String platformName, ShareParams params,
                             final PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), ACTION_SHARE,
                        ERROR_CLIENT_NOT_INSTALLED, notInstalled(platformName));
            }
        });
    }

    private static void answerNotInstalled(final String platformName, final int action,
                                           final AuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), action, ERROR_CLIENT_NOT_INSTALLED,
                        notInstalled(platformName));
            }
        });
    }

    private static Throwable notInstalled(String platformName) {
        return new IllegalStateException(platformName + " client is not installed");
    }
}
