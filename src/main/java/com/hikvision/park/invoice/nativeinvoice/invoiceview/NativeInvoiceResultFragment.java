/*
 * Shows the outcome of an invoice submission and lets the user leave it. Arguments are captured in
 * onCreate and applied to the views once ButterKnife has bound them in onCreateView, so the bound
 * fields exist only between onCreateView and onDestroyView. The keys read here (is_commit_success,
 * invoice_title, total_invoice_amount) match the ones NativeInvoiceViewFragment.navigateToResult
 * puts into the bundle. Button taps and a back key press after a successful submission both end by
 * finishing the host activity.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;

public class NativeInvoiceResultFragment extends BaseFragment {

    @BindView(R.id.commit_result_iv)
    ImageView mCommitResultIv;
    @BindView(R.id.commit_result_tv)
    TextView mCommitResultTv;
    @BindView(R.id.commit_result_explain_tv)
    TextView mCommitResultExplainTv;
    @BindView(R.id.invoice_header_tv)
    TextView mInvoiceHeaderTv;
    @BindView(R.id.invoice_amount_tv)
    TextView mInvoiceAmount;
    @BindView(R.id.commit_success_btn_layout)
    LinearLayout mCommitSuccessBtnLayout;
    @BindView(R.id.continue_invoice_btn)
    Button mContinueInvoiceBtn;
    @BindView(R.id.invoice_record_btn)
    Button mInvoiceRecordBtn;

    /**
     * Held from onCreate and null if the fragment was created without arguments, in which case
     * updateViewsFromArguments leaves every view as the layout inflated it.
     */
    private Bundle arguments;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_ning_guo_invoice_result, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views and
        // listeners.
        unbinder = ButterKnife.bind(this, contentView);
        updateViewsFromArguments();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners that bind set up, so no bound view may be
        // touched after this point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.invoice));
    }

    @OnClick({R.id.continue_invoice_btn, R.id.invoice_record_btn})
    public void onViewClicked(View view) {
        // Both buttons finish the host activity: the record button first opens
        // InvoiceRecordListActivity, while the continue button first sets RESULT_OK, as the back
        // key does. Any other id returns early and skips the finish.
        switch (view.getId()) {
            case R.id.invoice_record_btn:
                startActivity(new Intent(getActivity(), InvoiceRecordListActivity.class));
                break;
            case R.id.continue_invoice_btn:
                hostActivity.setResult(Activity.RESULT_OK);
                break;
            default:
                return;
        }
        hostActivity.finish();
    }

    private void updateViewsFromArguments() {
        if (arguments != null) {
            // A missing flag reads as false, which selects the failure image and texts and hides
            // the button row.
            showCommitResult(arguments.getBoolean("is_commit_success"));
            mInvoiceHeaderTv.setText(arguments.getString("invoice_title"));
            mInvoiceAmount.setText(String.format("¥%s",
                    AmountUtils.fen2yuan(arguments.getInt("total_invoice_amount"))));
        }
    }

    private void showCommitResult(boolean commitResult) {
        mCommitResultIv.setImageResource(commitResult ? R.drawable.ic_order_success : R.drawable.ic_order_failed);
        mCommitResultTv.setText(getString(commitResult ? R.string.commit_success : R.string.commit_fail));
        mCommitResultExplainTv.setText(getString(commitResult ? R.string.commit_success_explain : R.string.commit_fail_explain));
        // The continue and record buttons sit inside this layout, so after a failed submission
        // neither button can be tapped.
        mCommitSuccessBtnLayout.setVisibility(commitResult ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean handleBackKey() {
        // On success the back key finishes the host with RESULT_OK and returns true to consume it;
        // otherwise it returns false and the key is left to other handling.
        final boolean commitResult = arguments.getBoolean("is_commit_success", false);
        if (commitResult) {
            hostActivity.setResult(Activity.RESULT_OK);
            hostActivity.finish();
            return true;
        }
        return false;
    }
}
