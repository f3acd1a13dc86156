/** Stand-in for the UnionPay TSM SDK's AddCardToVendorPayRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AddCardToVendorPayRequestParams extends RequestParams {
}
