/** Stand-in for the UnionPay TSM SDK's service binder stub: there is no TSM service, so no binder gives an interface. */
package com.unionpay.tsmservice;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceStub {

    public static IInterface asInterface(IBinder binder) {
        return null;
    }
}
