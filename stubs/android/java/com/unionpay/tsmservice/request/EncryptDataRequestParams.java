/** Stand-in for the UnionPay TSM SDK's EncryptDataRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class EncryptDataRequestParams extends RequestParams {
}
