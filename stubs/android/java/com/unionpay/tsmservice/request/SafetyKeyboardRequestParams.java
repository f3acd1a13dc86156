/** Stand-in for the UnionPay TSM SDK's SafetyKeyboardRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class SafetyKeyboardRequestParams extends RequestParams {
}
