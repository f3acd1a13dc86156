/** Stand-in for the UnionPay TSM SDK's ExecuteCmdRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class ExecuteCmdRequestParams extends RequestParams {
}
