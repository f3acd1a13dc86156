/*
 * Shows the details of an invoice from a required InvoiceInfo argument, so the user can confirm or
 * decline it. The choice goes to a listener. onCreate loads "invoiceInfo" from the arguments and
 * fails if it is missing, so callers must supply it before showing the dialog. onCreateView
 * branches on the title type. Type 2 shows the personal hint and hides the taxpayer-id row, and
 * any other value is shown as a company invoice. Each button calls the listener first and then
 * dismisses the dialog.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.datong.R;

public class InvoiceDialog extends BaseDialogFragment {


    public interface InvoiceChooseListener {
        void getChooseResult(boolean isSure);
    }

    /**
     * Optional. When it is null, the buttons only dismiss the dialog.
     */
    private InvoiceChooseListener invoiceInvoiceChooseListener;
    private InvoiceInfo invoiceInfo;

    public InvoiceDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold a Serializable InvoiceInfo under "invoiceInfo".
        // Otherwise creation fails with an exception instead of showing empty fields.
        invoiceInfo = (InvoiceInfo) getArguments().getSerializable("invoiceInfo");
        if (invoiceInfo == null)
            throw new RuntimeException("invoiceInfo is null!");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invoice_ensure, container, false);
        // Only 2 counts as personal. Values such as 0 or 1 are shown as company, with the
        // taxpayer-id row.
        final boolean isPersonal = invoiceInfo.getInvoiceTitleType() == 2;

        LinearLayout invoicePersonalLeyout = (LinearLayout) view.findViewById(R.id.invoice_personal_hint_layout);
        invoicePersonalLeyout.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        TextView invoiceAmountTv = (TextView) view.findViewById(R.id.invoice_amount_tv);
        // The stored amount is converted from fen to yuan by AmountUtils.fen2yuan, then placed
        // into the yuan format string.
        invoiceAmountTv.setText(getString(R.string.yuan,
                AmountUtils.fen2yuan(Long.valueOf(invoiceInfo.getInvoiceAmount()))));

        TextView invoiceTypeTv = (TextView) view.findViewById(R.id.invoice_type_tv);
        invoiceTypeTv.setText(getString(isPersonal ? R.string.personal : R.string.company));

        ComposeTextView invoiceTitleTv = (ComposeTextView) view.findViewById(R.id.invoice_title_tv);
        invoiceTitleTv.setMText(invoiceInfo.getInvoiceTitle());

        // The row labels are set from code through ComposeTextView.setMText, next to their values.
        ComposeTextView invoiceTitleTitleTv = (ComposeTextView) view.findViewById(R.id.invoice_title_title_tv);
        invoiceTitleTitleTv.setMText(getString(R.string.invoice_title_colon));

        ComposeTextView invoiceEmailTv = (ComposeTextView) view.findViewById(R.id.invoice_email_tv);
        invoiceEmailTv.setMText(invoiceInfo.getEmail());

        ComposeTextView invoiceEmailTitleTv = (ComposeTextView) view.findViewById(R.id.invoice_email_title_tv);
        invoiceEmailTitleTv.setMText(getString(R.string.email_address_colon));

        LinearLayout invoiceTaxLayout = (LinearLayout) view.findViewById(R.id.invoice_tax_layout);
        // A personal invoice has its tax row removed. Otherwise the row is filled from
        // getTaxpayerId.
        if (isPersonal) {
            invoiceTaxLayout.setVisibility(View.GONE);
        } else {
            TextView invoiceTaxTv = (TextView) view.findViewById(R.id.invoice_tax_tv);
            invoiceTaxTv.setText(invoiceInfo.getTaxpayerId());
        }

        // Unlike ConfirmDialog, the listener is called before dismiss() here.
        view.findViewById(R.id.negative_btn).setOnClickListener(v -> {
            if (null != invoiceInvoiceChooseListener) {
                invoiceInvoiceChooseListener.getChooseResult(false);
            }
            dismiss();
        });
        view.findViewById(R.id.positive_btn).setOnClickListener(v -> {
            if (null != invoiceInvoiceChooseListener) {
                invoiceInvoiceChooseListener.getChooseResult(true);
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setInvoiceChooseListener(InvoiceChooseListener invoiceChooseListener) {
        this.invoiceInvoiceChooseListener = invoiceChooseListener;
    }

}
