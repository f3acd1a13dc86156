/** Stand-in for the JCore SDK's JCoreInterface: the stand-in push core has no wake-ups and no log to switch. */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void setWakeEnable(Context context, boolean enable) {
        // the stand-in never wakes other apps
    }

    public static void setDebugMode(boolean debug) {
        // the stand-in writes no log
    }
}
