/*
 * Callbacks the presenter uses to show the phone number, its absence, or the call dialog.
 */
package com.hikvision.park.customerservice;

public interface CustomerServiceView {

    void showCallDialog(String phone);

    void showPhone(String phone);

    void showPhoneNotConfigured();
}
