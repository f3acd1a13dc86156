/*
 * Loads a bill complaint's detail for the view and supplies the customer service number. A
 * complaint status of 0 is reported as empty content instead of being shown. The phone number is
 * fetched once and cached in a field for later calls.
 */
package com.hikvision.park.park.complain;

import android.text.TextUtils;

import com.hikvision.park.common.base.BasePresenter;

/**
 * 账单申报详情
 *
 */
public class ComplainDetailPresenter extends BasePresenter<ComplainDetailView> {

    private String phone;

    public void loadComplainDetail(String billUniqueId, Long parkId) {
        requestSimple(apiClient.getBillComplainDetailInfo(billUniqueId, parkId), info -> {
            if (info.getComplainStatus() != 0) {
                getAttachedView().showComplainInfo(info);
            } else {
                getAttachedView().showContentEmpty();
            }
        });
    }

    public void callCustomerService() {
        if (!TextUtils.isEmpty(phone)) {
            getAttachedView().showCallDialog(phone);
            return;
        }
        
        requestSimple(apiClient.getCustomerService(), customerServiceInfo -> {
            // Cached even when empty, but the emptiness check at the top still fails next time, so
            // a missing number is requested again on the next tap.
            phone = customerServiceInfo.getPhone();
            if (TextUtils.isEmpty(phone)) {
                getAttachedView().showServicePhoneMissing();
            } else {
                getAttachedView().showCallDialog(phone);
            }
        });
    }
}
