/** Stand-in for the UnionPay TSM SDK's CloseChannelRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class CloseChannelRequestParams extends RequestParams {
}
