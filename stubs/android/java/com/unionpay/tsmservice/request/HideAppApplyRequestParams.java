/** Stand-in for the UnionPay TSM SDK's HideAppApplyRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class HideAppApplyRequestParams extends RequestParams {
}
