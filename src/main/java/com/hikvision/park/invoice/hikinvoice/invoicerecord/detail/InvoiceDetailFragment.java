/*
 * Shows one invoice's details and offers to send it again. onCreate reads the invoice and
 * invoice_mode from the arguments and rejects missing values; shouldLoadData then asks the
 * presenter for a fresh copy, which comes back through showInvoiceInfo. That method replaces the
 * shared invoiceInfo, so the resend button later works from the fetched data. The mode decides
 * both whether email fields appear and which resend path the button takes.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.InvoiceWebViewActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.invoice.nativeinvoice.sendinvoiceagain.NativeSendInvoiceAgainFragment;

public class InvoiceDetailFragment extends BaseMvpFragment<InvoiceDetailPresenter>
        implements InvoiceDetailView {

    /**
     * 1 selects the email path, 2 the web resend path, anything else the native path; -1 marks a
     * missing argument.
     */
    private int invoiceMode;
    private View rootView;
    /**
     * Starts as the argument copy and is replaced by the server copy once the detail arrives.
     */
    private InvoiceInfo invoiceInfo;
    private Button sendAgainButton;

    @Override
    public boolean shouldLoadData() {
        // Uses the argument's id and number, so onCreate must have validated them first.
        presenter.loadInvoiceDetail(invoiceInfo.getInvoiceId(), invoiceMode,
                invoiceInfo.getInvoiceNo());
        return false;
    }

    @Override
    public InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    public void showInvoiceInfo(InvoiceInfo info) {
        // Stored before the status check, so even a rejected status still updates the object the
        // resend button uses.
        invoiceInfo = info;
        TextView stateTextView = rootView
                .findViewById(R.id.invoice_state_tv);
        // A null or unknown status logs and returns before the detail layout is made visible.
        if(info.getInvoiceStatus()==null){
            PLog.e("get invoice from msp,the info state is null!");
            return;
        }
        // Status 0 is failed and 1 is processing; only 2, success, also shows the issue time, the
        // check row and the resend button.
        if(info.getInvoiceStatus() == 0){
            stateTextView.setText(getString(R.string.invoice_status_fail));
            stateTextView.setBackgroundResource(R.color.invoice_status_faile_bg_color);
        }else if(info.getInvoiceStatus() == 1 ){
            stateTextView.setText(getString(R.string.invoice_status_process));
            stateTextView.setBackgroundResource(R.color.invoice_status_process_bg_color);
        }else if(info.getInvoiceStatus() == 2){
            stateTextView.setText(getString(R.string.invoice_status_success));
            stateTextView.setBackgroundResource(R.color.invoice_status_success_bg_color);
            rootView.findViewById(R.id.invoice_check_layout).setVisibility(View.VISIBLE);
            TextView invoiceIssueTimeView = rootView.findViewById(R.id.invoice_issue_time_tv);
            invoiceIssueTimeView.setText(info.getInvoiceCompleteTime());
            rootView.findViewById(R.id.invoice_check_interval_view).setVisibility(View.VISIBLE);

                TextView checkInvoiceView = rootView.findViewById(R.id.check_invoice_tv);
                checkInvoiceView.setOnClickListener(v -> {
                    // no action on click
                });
            sendAgainButton.setVisibility(View.VISIBLE);
        }else{
            PLog.e("get invoice from msp,the info state illegal!");
            return;
        }

        rootView.findViewById(R.id.invoice_detail_layout).setVisibility(View.VISIBLE);
        ComposeTextView invoiceEmailTv = rootView.findViewById(R.id.invoice_email_tv);
        ComposeTextView invoiceEmailTitleTv = rootView.findViewById(R.id.invoice_email_title_tv);
        LinearLayout LinearLayout = rootView.findViewById(R.id.receiving_information_layout);
        // Email and receiving rows appear only in mode 1 and are hidden in every other mode.
        if(invoiceMode==1){
            invoiceEmailTv.setMText(info.getEmail());
            invoiceEmailTitleTv.setMText(getString(R.string.email_address_colon));
            invoiceEmailTv.setVisibility(View.VISIBLE);
            invoiceEmailTitleTv.setVisibility(View.VISIBLE);
            LinearLayout.setVisibility(View.VISIBLE);
        }else{
            invoiceEmailTv.setVisibility(View.GONE);
            invoiceEmailTitleTv.setVisibility(View.GONE);
            LinearLayout.setVisibility(View.GONE);
        }


        ((ComposeTextView) rootView.findViewById(R.id.invoice_title_tv))
                .setMText(info.getInvoiceTitle());
        ((ComposeTextView) rootView.findViewById(R.id.invoice_title_title_tv))
                .setMText(getString(R.string.invoice_title_colon));
        TextView contentTextView = rootView
                .findViewById(R.id.invoice_content_tv);
        contentTextView.setText(info.getInvoiceContent());
        TextView amountTextView = rootView
                .findViewById(R.id.invoice_amount_tv);
        // The amount is taken as fen and converted to yuan by AmountUtils before filling the yuan
        // string.
        amountTextView.setText(getString(R.string.yuan,
                AmountUtils.fen2yuan(Long.valueOf(info.getInvoiceAmount()))));
        TextView titleTypeTextView = rootView
                .findViewById(R.id.invoice_title_type_tv);
        // Type 2 is a person title and 1 a company title; null or any other value leaves the text
        // unchanged.
        if (info.getInvoiceTitleType() != null) {
            if (info.getInvoiceTitleType() == 2) {
                titleTypeTextView.setText(getString(R.string.title_type_person));
            } else if (info.getInvoiceTitleType() == 1) {
                titleTypeTextView.setText(getString(R.string.title_type_company));
            }
        }
        TextView requestTimeTextView = rootView
                .findViewById(R.id.invoice_request_time_tv);
        requestTimeTextView.setText(info.getInvoiceRequestTime());
        TextView taxTextView = rootView
                .findViewById(R.id.invoice_tax_tv);
        taxTextView.setText(info.getTaxpayerId());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Throws rather than continue, since later code dereferences invoiceInfo and its id
        // without checks.
        invoiceInfo = (InvoiceInfo) data.getSerializable("invoiceInfo");
        invoiceMode = data.getInt("invoice_mode", -1);
        if(invoiceInfo==null || invoiceInfo.getInvoiceId()==null || invoiceMode==-1){
            throw new RuntimeException("invoice , invoice id or invoice mode is error!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_detail, container, false);

        sendAgainButton = rootView
                .findViewById(R.id.send_invoice_again_btn);
        // Logs an analytics event first, then picks the resend path from invoiceMode.
        sendAgainButton.setOnClickListener(v -> {
            Analytics.recordEvent(getActivity(),"invoice_resend_action");
            Fragment fragment;
            Bundle data = new Bundle();
            if (invoiceMode == 1) {
                fragment = new SendInvoiceAgainFragment();
                data.putSerializable("invoiceInfo", invoiceInfo);
            } else if (invoiceMode == 2) {
                // Mode 2 opens the resend URL in a web view and returns, so no fragment is added.
                Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
                intent.putExtra("invoice_url", invoiceInfo.getResendInvoiceURL());
                intent.putExtra("title", getString(R.string.send_invoice_again));
                startActivity(intent);
                return;
            } else {
                fragment = new NativeSendInvoiceAgainFragment();
                data.putString("invoice_id", invoiceInfo.getInvoiceId());
            }
            fragment.setArguments(data);
            // Places the resend fragment in the same ui_container this screen occupies.
            ActivityUtils.addFragmentToActivity(
                    requireActivity().getSupportFragmentManager(), fragment,
                    R.id.ui_container, true);
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title returns whenever this screen comes back to the front.
        setToolbarTitle(getString(R.string.invoice_detail));
    }


}
