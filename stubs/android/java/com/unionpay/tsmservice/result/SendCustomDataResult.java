/** Stand-in for the UnionPay TSM SDK's SendCustomDataResult (billing: the TSM service never answers). */
package com.unionpay.tsmservice.result;

public class SendCustomDataResult {
}
