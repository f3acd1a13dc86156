/** Stand-in for the UnionPay TSM SDK's GetAccountInfoRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetAccountInfoRequestParams extends RequestParams {
}
