/** Stand-in for the UnionPay TSM SDK's safety keyboard callback type (billing: the TSM service is never reached). */
package com.unionpay.tsmservice;

public interface KeyboardCallback {
}
