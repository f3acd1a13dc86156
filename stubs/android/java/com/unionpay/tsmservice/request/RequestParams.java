/** Stand-in for the UnionPay TSM SDK's base of all request parameters (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class RequestParams {
}
