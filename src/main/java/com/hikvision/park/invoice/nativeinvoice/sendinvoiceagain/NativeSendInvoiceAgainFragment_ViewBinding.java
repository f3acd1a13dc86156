/*
 * Connects NativeSendInvoiceAgainFragment to its layout by looking up the phone input, the email
 * input and the confirm button by id. A debounced click on the button calls the fragment's
 * no-argument onViewClicked. The button is also kept in sureBtnView so unbind can remove its
 * listener after nulling the fragment's fields. unbind may run only once, because target is nulled
 * and checked.
 */
package com.hikvision.park.invoice.nativeinvoice.sendinvoiceagain;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.datong.R;

public class NativeSendInvoiceAgainFragment_ViewBinding implements Unbinder {
    private NativeSendInvoiceAgainFragment target;

    private View sureBtnView;

    @UiThread
    public NativeSendInvoiceAgainFragment_ViewBinding(final NativeSendInvoiceAgainFragment target, View source) {
        this.target = target;

        target.mPhoneTiv = Utils.findRequiredViewAsType(source, R.id.phone_tiv, "field 'mPhoneTiv'", NingGuoTextInputView.class);
        target.mEmailTiv = Utils.findRequiredViewAsType(source, R.id.email_tiv, "field 'mEmailTiv'", NingGuoTextInputView.class);
        View mSureBtn = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onViewClicked'");
        target.mSureBtn = Utils.castView(mSureBtn, R.id.sure_btn, "field 'mSureBtn'", Button.class);
        sureBtnView = mSureBtn;
        // The listener captures the fragment through target, so it is removed in unbind to release
        // that reference.
        mSureBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeSendInvoiceAgainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneTiv = null;
        target.mEmailTiv = null;
        target.mSureBtn = null;

        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
    }
}
