/** Stand-in for the UnionPay TSM SDK's base of the service's reply receiver. */
package com.unionpay.tsmservice;

import android.os.Bundle;

public abstract class ResultCallbackBase {

    public abstract void onError(String errorCode, String errorDesc);

    public abstract void onSuccess(Bundle result);
}
