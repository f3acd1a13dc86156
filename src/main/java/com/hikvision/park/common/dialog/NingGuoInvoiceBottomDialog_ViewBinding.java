/*
 * Binds NingGuoInvoiceBottomDialog to its inflated layout. The constructor looks up each annotated
 * view by id, stores it in the target's field, and installs debouncing click listeners on cancel
 * and confirm. unbind reverses this by clearing the target's fields and listeners. Each binding
 * can be unbound only once; a second call throws.
 */
package com.hikvision.park.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.datong.R;

public class NingGuoInvoiceBottomDialog_ViewBinding implements Unbinder {
    private NingGuoInvoiceBottomDialog target;

    /**
     * Kept so unbind can remove the click listeners it installed.
     */
    private View cancelView;
    private View sureView;

    @UiThread
    public NingGuoInvoiceBottomDialog_ViewBinding(@NonNull final
                                                          NingGuoInvoiceBottomDialog
                                                          target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout. The description string names the field and
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
        target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
        cancelView = view;
        // Debouncing drops a rapid repeat tap before it reaches the target. The tapped view is
        // forwarded so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mInvoiceTypeTiv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tiv, "field 'mInvoiceTypeTiv'", NingGuoTextInputView.class);
        target.mInvoiceHeaderTiv = Utils.findRequiredViewAsType(source, R.id.invoice_header_tiv, "field 'mInvoiceHeaderTiv'", NingGuoTextInputView.class);
        target.mInvoiceNumTiv = Utils.findRequiredViewAsType(source, R.id.invoice_num_tiv, "field 'mInvoiceNumTiv'", NingGuoTextInputView.class);
        target.mPhoneNumTiv = Utils.findRequiredViewAsType(source, R.id.phone_num_tiv, "field 'mPhoneNumTiv'", NingGuoTextInputView.class);
        target.mEmailTiv = Utils.findRequiredViewAsType(source, R.id.email_tiv, "field 'mEmailTiv'", NingGuoTextInputView.class);
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn', method 'onViewClicked', and method 'onViewClicked'");
        target.mSureBtn =
                Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
        sureView = view;
        // Calls both handlers in order: first the empty no-argument one, then the one-argument
        // one, which runs onSure and dismisses the sheet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NingGuoInvoiceBottomDialog target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException(
                "Bindings already cleared.");
        this.target = null;

        target.mCancelTv = null;
        target.mInvoiceTypeTiv = null;
        target.mInvoiceHeaderTiv = null;
        target.mInvoiceNumTiv = null;
        target.mPhoneNumTiv = null;
        target.mEmailTiv = null;
        target.mSureBtn = null;

        // Removing the listeners means the views no longer refer to the target through the
        // anonymous listener classes.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
