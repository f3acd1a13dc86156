/** Stand-in for the UnionPay TSM SDK's GetSMSAuthCodeRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetSMSAuthCodeRequestParams extends RequestParams {
}
