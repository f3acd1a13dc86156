/** Stand-in for the UnionPay TSM SDK's SendCustomDataRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class SendCustomDataRequestParams extends RequestParams {
}
