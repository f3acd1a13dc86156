/** Stand-in for the UnionPay TSM SDK's GetTransactionDetailsRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetTransactionDetailsRequestParams extends RequestParams {
}
