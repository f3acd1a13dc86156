/** Stand-in for the UnionPay TSM SDK's activity callback: asked to start the activity the service names. */
package com.unionpay.tsmservice;

import android.os.Bundle;

public interface ActivityCallback {
    void startActivity(String tn, String mode, int requestCode, Bundle extra);
}
