/*
 * Lets the user resend an invoice to an email address. The "invoiceInfo" argument must carry an
 * invoice id, or creation fails. The email field is prefilled with the stored address, and the
 * send button is enabled only while the trimmed text is non-empty. A click passes the trimmed text
 * and the invoice id to the presenter, which calls back with showInvalidEmail or showSendSuccess.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

public class SendInvoiceAgainFragment extends BaseMvpFragment<SendInvoiceAgainPresenter> implements SendInvoiceAgainView {

    private InvoiceInfo invoiceInfo;

    @Override
    public SendInvoiceAgainPresenter createPresenter() {
        return new SendInvoiceAgainPresenter();
    }

    @Override
    public boolean shouldLoadData() {
        // Nothing is fetched at start, because the record comes entirely from the arguments.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        invoiceInfo = (InvoiceInfo) bundle.getSerializable("invoiceInfo");
        // The resend request needs the invoice id, so a missing record or id stops the screen with
        // a RuntimeException.
        if (invoiceInfo == null || invoiceInfo.getInvoiceId() == null) {
            throw new RuntimeException("invoice or invoice id is null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_invoice_again, container, false);
        final AdvancedEditText emailEditText = (AdvancedEditText) view.findViewById(R.id.email_address_et);
        final Button sendButton = (Button) view.findViewById(R.id.send_invoice_again_btn);
        // The cursor is placed at the start of the prefilled address.
        emailEditText.setText(invoiceInfo.getEmail());
        emailEditText.requestFocus();
        emailEditText.setSelection(0);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 重新请求发送邮件
                // The text is trimmed before validation, so leading or trailing spaces are never
                // sent.
                String email = emailEditText.getText().toString().trim();
                presenter.resendInvoice(email, invoiceInfo.getInvoiceId());
            }
        });
        // The watcher is added after the field has been prefilled, so the button keeps its layout
        // state until the first edit.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of whitespace counts as empty and disables the button.
                if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void showInvalidEmail() {
        ToastUtils.showShortToast(getActivity(), R.string.email_illegal, false);
    }

    @Override
    public void showSendSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.send_invoice_again_success, true);
        // A successful resend leaves the screen right after the toast.
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.send_invoice_again));
    }
}
