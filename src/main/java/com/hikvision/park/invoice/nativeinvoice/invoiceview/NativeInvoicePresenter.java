/*
 * Validates invoice-application input and runs the two invoice requests for a NativeInvoiceView.
 * Failures are reported as view tips or toasts. Successful requests call back into the attached
 * view through requestSimple.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.text.TextUtils;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.datong.R;

public class NativeInvoicePresenter extends BasePresenter<NativeInvoiceView> {

    /**
     * Checks run in a fixed order and stop at the first failure. The title comes first, then the
     * tax number only when companyType is 1, then phone or email. For example, companyType 1 with
     * invoiceNum "12345" fails the six-character check and returns false. For any other
     * companyType, invoiceNum is never read.
     */
    public boolean checkInput(int companyType, String title, String invoiceNum, String phone, String eMail) {
        if (TextUtils.isEmpty(title)) {
            getAttachedView().showInvoiceTitleEmptyTip();
            return false;
        }
        if (companyType == 1 && TextUtils.isEmpty(invoiceNum)) {
            getAttachedView().showInvoiceNumberEmptyTip();
            return false;
        }
        // This check can only be reached with a non-empty invoiceNum, because the empty or null
        // case returned above. So length() never runs on null here.
        if (companyType == 1 && invoiceNum.length() < 6) {
            getAttachedView().showInvoiceNumEmptyTip();
            return false;
        }
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(eMail)) {
            ToastUtils.showShortToast(getContext(), R.string.please_input_phone_or_email, false);
            return false;
        }
        // A phone number counts only if it has exactly 11 characters, so "1380000" (7 characters)
        // is rejected. An empty phone is allowed when an email is given.
        if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            ToastUtils.showShortToast(getContext(), R.string.please_input_correct_phone_number, false);
            return false;
        }
        if (!TextUtils.isEmpty(eMail) && !InspectionUtils.isEmailAddress(eMail)) {
            ToastUtils.showShortToast(getContext(), R.string.please_input_correct_email_address, false);
            return false;
        }
        return true;
    }

    public void loadInvoiceInfo(String invoiceId, long invoiceAmount, String plateCode, int sourceType) {
        requestSimple(apiClient.getNativeInvoiceDetail(invoiceId, invoiceAmount, plateCode, sourceType),
                invoiceInfo -> getAttachedView().
                        fillInvoiceItems(invoiceInfo.getInvoiceSubject(), invoiceInfo.getInvoiceContent(), invoiceInfo.getTaxRate()));
    }

    /**
     * applyInvoice does not call checkInput itself. On success the callback only navigates to the
     * result screen; the response is not read.
     */
    public void applyInvoice(int companyType, int inType, String ppno, String dutyCode,
                             String companyAddress, String phoneNum, String bank, String bankAcount, String email,
                             long invoiceAmout, String invoiceSubject, String invoiceContent, int taxRateValue) {
        requestSimple(apiClient.submitInvoiceApplication(companyType, inType, ppno, dutyCode, companyAddress,
                phoneNum, bank, bankAcount, email, invoiceAmout, invoiceSubject, invoiceContent, taxRateValue),
                subApply -> getAttachedView().navigateToResult());

    }


}
