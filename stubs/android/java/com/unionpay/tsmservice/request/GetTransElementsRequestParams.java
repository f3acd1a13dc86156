/** Stand-in for the UnionPay TSM SDK's GetTransElementsRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetTransElementsRequestParams extends RequestParams {
}
