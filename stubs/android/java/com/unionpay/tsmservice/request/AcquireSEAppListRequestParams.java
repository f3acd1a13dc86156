/** Stand-in for the UnionPay TSM SDK's AcquireSEAppListRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AcquireSEAppListRequestParams extends RequestParams {
}
