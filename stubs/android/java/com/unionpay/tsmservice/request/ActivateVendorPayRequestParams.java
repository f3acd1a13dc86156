/** Stand-in for the UnionPay TSM SDK's ActivateVendorPayRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class ActivateVendorPayRequestParams extends RequestParams {
}
