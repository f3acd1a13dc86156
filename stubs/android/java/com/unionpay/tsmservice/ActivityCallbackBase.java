/** Stand-in for the UnionPay TSM SDK's base of the service's start-activity receiver. */
package com.unionpay.tsmservice;

import android.os.Bundle;

public abstract class ActivityCallbackBase {

    public abstract void startActivity(String tn, String mode, int requestCode, Bundle extra);
}
