/** Stand-in for the UnionPay TSM SDK's GetMessageDetailsRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetMessageDetailsRequestParams extends RequestParams {
}
