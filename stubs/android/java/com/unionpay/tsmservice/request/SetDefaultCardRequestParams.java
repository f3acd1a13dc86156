/** Stand-in for the UnionPay TSM SDK's SetDefaultCardRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class SetDefaultCardRequestParams extends RequestParams {
}
