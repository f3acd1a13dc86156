/** Stand-in for the UnionPay TSM SDK's CheckSSamsungPayResult (billing: the TSM service never answers). */
package com.unionpay.tsmservice.result;

public class CheckSSamsungPayResult {
}
