/** Stand-in for the UnionPay TSM SDK's result callback: receives one request's reply bundle. */
package com.unionpay.tsmservice;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle result);
}
