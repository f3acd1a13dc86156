/*
 * Screen for sending an existing invoice again to a phone number or email address. The invoice id
 * comes from the fragment arguments. A tap on the confirm button passes the id and both inputs to
 * SendInvoiceAgainPresenter, which validates them and makes the request. The presenter then calls
 * onSendSuccess, which shows a dialog whose button closes the activity.
 */
package com.hikvision.park.invoice.nativeinvoice.sendinvoiceagain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;

public class NativeSendInvoiceAgainFragment extends BaseMvpFragment<SendInvoiceAgainPresenter>
        implements SendInvoiceAgainView {


    @BindView(R.id.phone_tiv)
    NingGuoTextInputView mPhoneTiv;
    @BindView(R.id.email_tiv)
    NingGuoTextInputView mEmailTiv;
    @BindView(R.id.sure_btn)
    Button mSureBtn;
    private Unbinder unbinder;
    /**
     * Read from the "invoice_id" argument in shouldLoadData. It stays null when the fragment has
     * no arguments and is passed on unchanged.
     */
    private String invoiceId;

    /**
     * The dialog is made non-cancelable, so its button is the way out, and that button finishes
     * the host activity rather than just closing the dialog.
     */
    private void showSendSuccessDialog() {
        TipDialog dialog = new TipDialog();
        dialog.makeNonCancelable();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", getString(R.string.invoice_send_phone_success_tip));
        bundle.putString("button_text", getString(R.string.known));
        dialog.setArguments(bundle);
        dialog.setOnButtonClickListener(() -> requireActivity().finish());
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public boolean shouldLoadData() {
        setToolbarTitle(getString(R.string.restart_send_invoice));
        final Bundle arguments = getArguments();
        if (arguments != null) {
            invoiceId = arguments.getString("invoice_id");
        }
        return false;
    }

    @Override
    public SendInvoiceAgainPresenter createPresenter() {
        return new SendInvoiceAgainPresenter();
    }

    @Override
    public void onSendSuccess() {
        showSendSuccessDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ning_guo_send_invoice_again, container, false);
        // ButterKnife.bind creates NativeSendInvoiceAgainFragment_ViewBinding, which fills the
        // @BindView fields and wires sure_btn before the phone input is used on the next line.
        unbinder = ButterKnife.bind(this, view);
        mPhoneTiv.setOnInputPhoneTextChangedListener(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binding's unbind, which nulls the bound fields. A second call would throw,
        // since the binding refuses to unbind twice.
        unbinder.unbind();
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // Reads the phone through getEditPhoneInputText and the email through getEditInputText,
        // and leaves all validation to the presenter.
        presenter.sendInvoiceAgain(invoiceId, mPhoneTiv.getEditPhoneInputText(), mEmailTiv.getEditInputText());
    }

}
