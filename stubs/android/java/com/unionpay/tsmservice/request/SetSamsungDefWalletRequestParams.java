/** Stand-in for the UnionPay TSM SDK's SetSamsungDefWalletRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class SetSamsungDefWalletRequestParams extends RequestParams {
}
