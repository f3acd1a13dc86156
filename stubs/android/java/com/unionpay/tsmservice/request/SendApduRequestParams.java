/** Stand-in for the UnionPay TSM SDK's SendApduRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class SendApduRequestParams extends RequestParams {
}
