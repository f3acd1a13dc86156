/*
 * Checks the contact details and requests that an invoice be sent again. It reports bad input as a
 * toast without making a request, and on success tells the attached SendInvoiceAgainView. The
 * phone and email rules match NativeInvoicePresenter.checkInput.
 */
package com.hikvision.park.invoice.nativeinvoice.sendinvoiceagain;

import android.text.TextUtils;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.datong.R;

public class SendInvoiceAgainPresenter extends BasePresenter<SendInvoiceAgainView> {
    @Override
    protected void detachView() {
        super.detachView();
    }

    @Override
    protected void attachView(SendInvoiceAgainView view) {
        super.attachView(view);
    }

    public void sendInvoiceAgain(String invoiceId, String phone, String email) {
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            ToastUtils.showShortToast(getContext(), R.string.please_input_phone_or_email, false);
            return;
        }
        if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            ToastUtils.showShortToast(getContext(), R.string.please_input_correct_phone_number, false);
            return;
        }
        if (!TextUtils.isEmpty(email) && !InspectionUtils.isEmailAddress(email)) {
            ToastUtils.showShortToast(getContext(), R.string.please_input_correct_email_address, false);
            return;
        }
        requestSimple(apiClient.reSendInvoice(invoiceId, phone, email), baseBean -> getAttachedView().onSendSuccess());
    }

}
