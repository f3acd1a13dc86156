/*
 * Binds the invoice-view fragment's fields to the views in an inflated layout and routes clicks on
 * three of those views to the fragment's onViewClicked(View). The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps the three clickable views in
 * its own fields so that unbind can detach their listeners later. unbind must follow construction
 * exactly once. It nulls every bound fragment field and listener, and a second call throws
 * IllegalStateException because target is already null by then.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.datong.R;

public class NativeInvoiceViewFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind recognises that
     * bindings were already cleared.
     */
    private NativeInvoiceViewFragment target;

    /**
     * The click views are kept here as well as in fragment fields because unbind nulls the
     * fragment fields first and still needs these references to remove the listeners afterwards.
     */
    private View notMustLayoutView;
    private View applyInvoiceBtnView;
    private View invoiceDetailLayoutView;

    @UiThread
    public NativeInvoiceViewFragment_ViewBinding(final NativeInvoiceViewFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view
        // has another type. The quoted description only feeds that error message, so a layout
        // mismatch fails here rather than later as a null field.
        target.mInvoiceHeaderTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_header_type_tv, "field 'mInvoiceHeaderTypeTv'", TextView.class);
        target.mInvoiceTypeRg = Utils.findRequiredViewAsType(source, R.id.invoice_type_rg, "field 'mInvoiceTypeRg'", RadioGroup.class);
        target.mCompanyTypeRb = Utils.findRequiredViewAsType(source, R.id.company_type_rb, "field 'mCompanyTypeRb'", RadioButton.class);
        target.mPersonalTypeRb = Utils.findRequiredViewAsType(source, R.id.personal_type_rb, "field 'mPersonalTypeRb'", RadioButton.class);
        target.mInvoiceHeaderTiv = Utils.findRequiredViewAsType(source, R.id.invoice_header_tiv, "field 'mInvoiceHeaderTiv'", NingGuoTextInputView.class);
        target.mInvoiceNumTiv = Utils.findRequiredViewAsType(source, R.id.invoice_num_tiv, "field 'mInvoiceNumTiv'", NingGuoTextInputView.class);
        target.mPhoneNumTiv = Utils.findRequiredViewAsType(source, R.id.phone_num_tiv, "field 'mPhoneNumTiv'", NingGuoTextInputView.class);
        target.mEmailTiv = Utils.findRequiredViewAsType(source, R.id.email_tiv, "field 'mEmailTiv'", NingGuoTextInputView.class);
        target.mCompanyAddressOrPhoneTiv = Utils.findRequiredViewAsType(source, R.id.company_address_or_phone_tiv, "field 'mCompanyAddressOrPhoneTiv'", NingGuoTextInputView.class);
        target.mBankAccountTiv = Utils.findRequiredViewAsType(source, R.id.bank_account_tiv, "field 'mBankAccountTiv'", NingGuoTextInputView.class);
        target.mRemarkTiv = Utils.findRequiredViewAsType(source, R.id.remark_tiv, "field 'mRemarkTiv'", NingGuoTextInputView.class);
        target.mNotMustItemLayout = Utils.findRequiredViewAsType(source, R.id.not_must_item_layout, "field 'mNotMustItemLayout'", LinearLayout.class);
        // A view that is both a field and a click target is found once and then cast. The same
        // instance is then stored in the fragment field, kept in notMustLayoutView and given the
        // listener.
        View notMustLayout = Utils.findRequiredView(source, R.id.not_must_layout, "field 'mNotMustLayout' and method 'onViewClicked'");
        target.mNotMustLayout = Utils.castView(notMustLayout, R.id.not_must_layout, "field 'mNotMustLayout'", LinearLayout.class);
        notMustLayoutView = notMustLayout;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks. Each of the three
        // listeners passes the clicked View on, so one onViewClicked serves all three and can tell
        // them apart only by the view.
        notMustLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is the final constructor parameter captured by this anonymous class,
                // which is why the listener must be removed in unbind to stop the view holding the
                // fragment.
                target.onViewClicked(view);
            }
        });
        target.mInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmountTv'", TextView.class);
        target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
        target.mInvoiceSubjectTiv = Utils.findRequiredViewAsType(source, R.id.invoice_subject_tiv, "field 'mInvoiceSubjectTiv'", NingGuoTextInputView.class);
        target.mInvoiceContentTiv = Utils.findRequiredViewAsType(source, R.id.invoice_content_tiv, "field 'mInvoiceContentTiv'", NingGuoTextInputView.class);
        target.mInvoiceRateTiv = Utils.findRequiredViewAsType(source, R.id.invoice_rate_tiv, "field 'mInvoiceRateTiv'", NingGuoTextInputView.class);
        View mApplyInvoiceBtn = Utils.findRequiredView(source, R.id.apply_invoice_btn, "field 'mApplyInvoiceBtn' and method 'onViewClicked'");
        target.mApplyInvoiceBtn = Utils.castView(mApplyInvoiceBtn, R.id.apply_invoice_btn, "field 'mApplyInvoiceBtn'", Button.class);
        applyInvoiceBtnView = mApplyInvoiceBtn;
        mApplyInvoiceBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The field mInvoiceDetailInfoLayout is bound to invoice_detail_item_layout. The clickable
        // mInvoiceDetailLayout further down is a different view, invoice_detail_layout.
        target.mInvoiceDetailInfoLayout = Utils.findRequiredViewAsType(source, R.id.invoice_detail_item_layout, "field 'mInvoiceDetailInfoLayout'", LinearLayout.class);
        View mInvoiceDetailLayout = Utils.findRequiredView(source, R.id.invoice_detail_layout, "field 'mInvoiceDetailLayout' and method 'onViewClicked'");
        target.mInvoiceDetailLayout = Utils.castView(mInvoiceDetailLayout, R.id.invoice_detail_layout, "field 'mInvoiceDetailLayout'", LinearLayout.class);
        invoiceDetailLayoutView = mInvoiceDetailLayout;
        mInvoiceDetailLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mReinvoiceLayout = Utils.findRequiredViewAsType(source, R.id.reinvoice_layout, "field 'mReinvoiceLayout'", LinearLayout.class);
        target.mInvoiceNumLayout = Utils.findRequiredViewAsType(source, R.id.invoice_num_layout, "field 'mInvoiceNumLayout'", LinearLayout.class);
    }

    /**
     * Subclasses overriding unbind must call this version, because only it clears the fields and
     * listeners set up by the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        NativeInvoiceViewFragment target = this.target;
        // Guards against a second unbind. Without it the listener views below would already be
        // null and the call would fail with a less clear exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so even a repeated call made during unbinding
        // hits the guard above.
        this.target = null;

        target.mInvoiceHeaderTypeTv = null;
        target.mInvoiceTypeRg = null;
        target.mCompanyTypeRb = null;
        target.mPersonalTypeRb = null;
        target.mInvoiceHeaderTiv = null;
        target.mInvoiceNumTiv = null;
        target.mPhoneNumTiv = null;
        target.mEmailTiv = null;
        target.mCompanyAddressOrPhoneTiv = null;
        target.mBankAccountTiv = null;
        target.mRemarkTiv = null;
        target.mNotMustItemLayout = null;
        target.mNotMustLayout = null;
        target.mInvoiceAmountTv = null;
        target.mArrowIv = null;
        target.mInvoiceSubjectTiv = null;
        target.mInvoiceContentTiv = null;
        target.mInvoiceRateTiv = null;
        target.mApplyInvoiceBtn = null;
        target.mInvoiceDetailInfoLayout = null;
        target.mInvoiceDetailLayout = null;
        target.mReinvoiceLayout = null;
        target.mInvoiceNumLayout = null;

        // Removing each listener drops the anonymous listener and the fragment it captured from
        // the view. Each stored view reference is then cleared.
        notMustLayoutView.setOnClickListener(null);
        notMustLayoutView = null;
        applyInvoiceBtnView.setOnClickListener(null);
        applyInvoiceBtnView = null;
        invoiceDetailLayoutView.setOnClickListener(null);
        invoiceDetailLayoutView = null;
    }
}
