/** Stand-in for the UnionPay TSM SDK's OpenChannelRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class OpenChannelRequestParams extends RequestParams {
}
