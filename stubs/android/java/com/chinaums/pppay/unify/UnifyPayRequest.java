/** Stand-in for the ChinaUMS pay plugin's request: the pay channel ("01", "04", ...) and the order string. */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
