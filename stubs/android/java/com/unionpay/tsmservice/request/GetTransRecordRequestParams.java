/** Stand-in for the UnionPay TSM SDK's GetTransRecordRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetTransRecordRequestParams extends RequestParams {
}
