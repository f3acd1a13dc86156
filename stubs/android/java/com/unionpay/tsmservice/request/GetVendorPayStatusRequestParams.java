/** Stand-in for the UnionPay TSM SDK's GetVendorPayStatusRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetVendorPayStatusRequestParams extends RequestParams {
}
