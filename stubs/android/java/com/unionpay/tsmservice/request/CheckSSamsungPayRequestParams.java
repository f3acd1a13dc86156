/** Stand-in for the UnionPay TSM SDK's CheckSSamsungPayRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class CheckSSamsungPayRequestParams extends RequestParams {
}
