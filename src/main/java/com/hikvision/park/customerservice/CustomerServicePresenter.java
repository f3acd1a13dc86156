/*
 * Supplies the customer service phone number, fetched from the API and cached in phone for later
 * calls.
 */
package com.hikvision.park.customerservice;

import android.text.TextUtils;

import com.hikvision.park.common.base.BasePresenter;

public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> {

    /**
     * Stays empty until a fetch returns a non-empty value, so every call fetches again until one
     * does.
     */
    private String phone;

    public void dispatchPhone(boolean showDialog) {
        if (!TextUtils.isEmpty(phone)) {
            if (showDialog) {
                getAttachedView().showCallDialog(phone);
            } else {
                getAttachedView().showPhone(phone);
            }
        } else {
            // After a fetch, a non-empty number is always shown, and the dialog follows when
            // showDialog is true, so the first tap also fills the text view. An empty result shows
            // the not-configured text and no dialog.
            requestSimple(apiClient.getCustomerService(), customerServiceInfo -> {
                phone = customerServiceInfo.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    getAttachedView().showPhoneNotConfigured();
                } else {
                    getAttachedView().showPhone(phone);
                    if (showDialog) {
                        getAttachedView().showCallDialog(phone);
                    }
                }
            });
        }
    }
}
