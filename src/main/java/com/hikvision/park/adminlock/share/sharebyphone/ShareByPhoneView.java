/*
 * The phone-share presenter uses it to report a successful share.
 */
package com.hikvision.park.adminlock.share.sharebyphone;

public interface ShareByPhoneView {

    void onBeneficiaryAdded();
}
