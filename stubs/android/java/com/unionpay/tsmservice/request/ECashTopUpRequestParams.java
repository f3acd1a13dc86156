/** Stand-in for the UnionPay TSM SDK's ECashTopUpRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class ECashTopUpRequestParams extends RequestParams {
}
