/** Stand-in for the ChinaUMS pay plugin (billing): no pay client is reached, so every request ends unpaid with the cancel code. */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    /** The code the caller reads as "the user left the payment". */
    private static final String CODE_CANCELLED = "1000";

    private static UnifyPayPlugin instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as the plugin does when it returns from the pay client. */
    public void sendPayRequest(final UnifyPayRequest request) {
        final UnifyPayListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onResult(CODE_CANCELLED, "no pay client for channel " + request.payChannel);
                }
            }
        });
    }
}
