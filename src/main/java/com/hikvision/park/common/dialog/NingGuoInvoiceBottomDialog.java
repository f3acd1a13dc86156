/*
 * Wraps a BottomSheetDialog that shows a read-only summary of an electronic invoice (header, tax
 * number, phone, optional email) and a confirm button. The constructor does all the setup in
 * order: it inflates the layout, sets it as the sheet content, binds the annotated fields with
 * ButterKnife, adjusts the sheet, and fills the views. Callers then call show(). Tapping confirm
 * calls the sure listener and closes the sheet. Cancel only closes it.
 */
package com.hikvision.park.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.datong.R;

public class NingGuoInvoiceBottomDialog {

    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.invoice_type_tiv)
    NingGuoTextInputView mInvoiceTypeTiv;
    @BindView(R.id.invoice_header_tiv)
    NingGuoTextInputView mInvoiceHeaderTiv;
    @BindView(R.id.invoice_num_tiv)
    NingGuoTextInputView mInvoiceNumTiv;
    @BindView(R.id.phone_num_tiv)
    NingGuoTextInputView mPhoneNumTiv;
    @BindView(R.id.email_tiv)
    NingGuoTextInputView mEmailTiv;
    @BindView(R.id.sure_btn)
    Button mSureBtn;
    /**
     * Created in the constructor. show() and the click handlers act on this instance.
     */
    private BottomSheetDialog bottomSheetDialog;
    private InvoiceSureListener sureListener;

    public NingGuoInvoiceBottomDialog(Context context, final String invoiceHeader,
                                      final String tax, final String phoneNum,
                                      final String email, final int invoiceTitle) {
        bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ning_guo_invoice, null);
        bottomSheetDialog.setContentView(view);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because both calls use the annotated view fields.
        setupSheet(view, invoiceTitle);
        fillViews(context, invoiceHeader, tax, phoneNum, email);
    }

    private void fillViews(Context context, String invoiceHeader, String tax, String phoneNum, String email) {
        mInvoiceTypeTiv.setContentText(context.getString(R.string.electronic_invoice));
        mInvoiceHeaderTiv.setContentText(invoiceHeader);
        // tax and phoneNum must be non-null. The tax number is upper-cased, for example "ab12"
        // becomes "AB12". All spaces are removed from the phone, for example "123 456 789" becomes
        // "123456789".
        mInvoiceNumTiv.setContentText(tax.toUpperCase());
        mPhoneNumTiv.setContentText(phoneNum.replace(" ", ""));
        // The email row is made visible only here, when the email is non-empty.
        if (!TextUtils.isEmpty(email)) {
            mEmailTiv.setVisibility(View.VISIBLE);
            mEmailTiv.setContentText(email);
        }
    }

    private void setupSheet(View contentView, int invoiceTitle) {

        // As in InvoiceDialog, a value of 2 hides the tax-number row.
        if (invoiceTitle == 2) {
            mInvoiceNumTiv.setVisibility(View.GONE);
        }
        // Touching outside the sheet does not close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        // Posted to the content view's message queue so the lookup runs later, when the sheet
        // container can be found. setHideable(false) stops the user from dragging the sheet away.
        contentView.post(() -> {
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(
                    (View) bottomSheetDialog.getDelegate()
                            .findViewById(com.hikvision.common.R.id.design_bottom_sheet));
            sheetBehavior.setHideable(false);
        });
    }

    public void setSureListener(InvoiceSureListener listener) {
        this.sureListener = listener;
    }

    public interface InvoiceSureListener {
        void onSure();
    }

    public void show() {
        bottomSheetDialog.show();
    }

    /**
     * An empty handler for sure_btn. The binding calls it just before the one-argument handler.
     */
    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
    }

    /**
     * The sure_btn case deliberately falls through to cancel, so confirming calls onSure and then
     * dismisses. sureListener has no null check, so setSureListener must be called before the user
     * can tap confirm.
     */
    @OnClick({R.id.cancel_tv, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                sureListener.onSure();
            case R.id.cancel_tv:
                bottomSheetDialog.dismiss();

                break;
        }
    }
}
