/*
 * Checks the email address locally first. Only a valid address sends the resend request, and the
 * view is told about success only from that request's callback. The attach and detach overrides
 * only delegate to the base class.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.park.common.base.BasePresenter;

public class SendInvoiceAgainPresenter extends BasePresenter<SendInvoiceAgainView> {

    @Override
    protected void detachView() {
        super.detachView();
    }

    @Override
    protected void attachView(SendInvoiceAgainView view) {
        super.attachView(view);
    }

    public void resendInvoice(String email, String invoiceId) {
        // An invalid address produces a toast and no network call.
        if (!InspectionUtils.isEmailAddress(email)) {
            getAttachedView().showInvalidEmail();
        } else {
            requestSimple(apiClient.reSendInvoiceByEmail(invoiceId, email), baseBean -> getAttachedView().showSendSuccess());
        }
    }
}
