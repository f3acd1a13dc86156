/** Stand-in for the UnionPay TSM SDK's UniteRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class UniteRequestParams extends RequestParams {
}
