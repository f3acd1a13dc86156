/** Stand-in for the UnionPay TSM SDK's GetDefaultCardRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetDefaultCardRequestParams extends RequestParams {
}
