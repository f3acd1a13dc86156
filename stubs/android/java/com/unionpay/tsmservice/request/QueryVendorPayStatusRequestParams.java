/** Stand-in for the UnionPay TSM SDK's QueryVendorPayStatusRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class QueryVendorPayStatusRequestParams extends RequestParams {
}
