/*
 * A payment channel: reports availability as a code, then starts paying with given info.
 */
package com.hikvision.park.common.payment;

public interface PaymentHandler {

    void startPay(String payInfo);

    int getPayCode();
}
