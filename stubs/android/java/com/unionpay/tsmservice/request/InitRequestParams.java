/** Stand-in for the UnionPay TSM SDK's InitRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class InitRequestParams extends RequestParams {
}
