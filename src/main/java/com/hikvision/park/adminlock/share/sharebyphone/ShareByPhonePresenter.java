/*
 * Sends the request that adds a phone number as a beneficiary of a lock, and on success tells the
 * view to finish.
 */
package com.hikvision.park.adminlock.share.sharebyphone;

import com.hikvision.park.common.base.BasePresenter;

public class ShareByPhonePresenter extends BasePresenter<ShareByPhoneView>{
    public ShareByPhonePresenter() {

    }

    public void addBeneficiary(String phone, String lockCode){
        // The callback given to requestSimple only notifies the view; the response body is not
        // read.
        requestSimple(apiClient.addLockBeneficiary(phone, lockCode), baseBean -> getAttachedView().onBeneficiaryAdded());
    }
}
