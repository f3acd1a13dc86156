/** Stand-in for the UnionPay TSM SDK's GetSeIdRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetSeIdRequestParams extends RequestParams {
}
