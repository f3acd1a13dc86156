/** Stand-in for the UnionPay TSM SDK's GetAssociatedAppRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetAssociatedAppRequestParams extends RequestParams {
}
