/** Stand-in for the UnionPay TSM SDK's GetEncryptDataRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetEncryptDataRequestParams extends RequestParams {
}
