/*
 * Collects feedback text and one chosen parking bill and submits them through the presenter. The
 * choose button opens BillChooseListActivity, whose OK result carries the record that showBillInfo
 * puts on the associated bill card. Submit is enabled only while the text is non-empty and a bill
 * is set. On success the presenter calls onFeedbackSuccess, which toasts and goes back.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.customerservice.bill.chooselist.BillChooseListActivity;
import com.hikvision.park.datong.R;

public class BillFeedbackFragment extends BaseMvpFragment<BillFeedbackPresenter> implements BillFeedbackView {

    private Unbinder unbinder;
    @BindView(R.id.input_len_tv)
    TextView mInputLenTv;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.park_in_time_tv)
    TextView mParkInTimeTv;
    @BindView(R.id.plate_num_tv)
    PlateNumTextView mPlateNumTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.park_total_time_tv)
    TextView mParkTotalTimeTv;
    @BindView(R.id.fee_tv)
    TextView mFeeTv;
    @BindView(R.id.park_state_tv)
    TextView mParkStateTv;

    /**
     * Found by id rather than bound, hidden in onCreateView and shown by showBillInfo once a bill
     * is chosen.
     */
    private LinearLayout associatedBillLayout;

    /**
     * Mirrors the text box on every change; together with billInfo it decides whether submit is
     * enabled.
     */
    private String content;
    /**
     * Null until BillChooseListActivity returns a record; replaced each time a new one is chosen.
     */
    private ParkRecordInfo billInfo;

    private void showBillInfo() {
        if (billInfo == null) {
            return;
        }

        mParkInTimeTv.setText(billInfo.getParkStartTime());
        mPlateNumTv.setText(billInfo.getPlateNo());
        mParkNameTv.setText(billInfo.getParkingName());
        mParkTotalTimeTv.setText(getString(R.string.park_time_colon, billInfo.getParkPeriodTime()));
        // The state label is always hidden on this card, unlike in the list.
        mParkStateTv.setVisibility(View.GONE);
        String feeText = "";
        // State 1 hides duration and fee. Otherwise the fee is empty for a null total, the free
        // label for 0, or the rmb sign plus fen2yuan of the total.
        if (billInfo.getParkState() == 1) {
            mParkTotalTimeTv.setVisibility(View.GONE);
            mFeeTv.setVisibility(View.GONE);
        } else {
            Integer shouldPayTotal = billInfo.getShouldPayTotal();
            if (shouldPayTotal != null) {
                if (shouldPayTotal == 0) {
                    feeText = getString(R.string.free);
                } else {
                    feeText = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
                }
            }

            mFeeTv.setText(feeText);
            mParkTotalTimeTv.setText(getString(R.string.park_time_colon, billInfo.getParkPeriodTime()));
            mParkTotalTimeTv.setVisibility(View.VISIBLE);
            mFeeTv.setVisibility(View.VISIBLE);
        }

        associatedBillLayout.setVisibility(View.VISIBLE);
    }

    private void updateSubmitEnabled() {
        // Submit needs both non-empty text and a chosen bill; called after each text change and
        // each returned bill.
        if (!TextUtils.isEmpty(content) && billInfo != null) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @Override
    public BillFeedbackPresenter createPresenter() {
        return new BillFeedbackPresenter();
    }

    @Override
    public void onFeedbackSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
        getActivity().onBackPressed();
    }

    @OnTextChanged(R.id.content_et)
    public void onContentEtTextChanged(CharSequence text) {
        content = text.toString();
        String inputCount = getString(R.string.input_count_format, text.length());
        CharSequence spanned;
        // Below 100 characters the count is plain. From 100 on, getColorSpanStr colors positions 0
        // to 3 of the formatted count with red_warning, e.g. for a 120-character text.
        if (text.length() < 100) {
            spanned = inputCount;
        } else {
            spanned = SpanStringUtils.getColorSpanStr(
                    inputCount, getResources().getColor(R.color.red_warning), 0, 3);
        }
        mInputLenTv.setText(spanned);

        updateSubmitEnabled();
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitBtnClicked() {
        // The button is only enabled with a bill chosen, so billInfo is set when this runs through
        // it.
        presenter.submitFeedback(content, billInfo);
    }

    @OnClick(R.id.choose_bill_btn)
    public void onChooseBillButtonClicked() {
        Intent intent = new Intent(getActivity(), BillChooseListActivity.class);
        intent.putExtra("request_type", 2);
        // Type 2 makes the list show the constraint footer; 256 is the request code matched in
        // onActivityResult.
        startActivityForResult(intent, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the current bill and submit state.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 256) {
                billInfo = (ParkRecordInfo) data.getSerializableExtra("bill_info");
                showBillInfo();

                updateSubmitEnabled();
            }
        }
    }

    @Override
    public boolean shouldLoadData() {
        // Nothing is loaded at start; the screen waits for text and a chosen bill.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback_for_bill, container, false);
        unbinder = ButterKnife.bind(this, v);
        associatedBillLayout = v.findViewById(R.id.associated_bill_layout);
        associatedBillLayout.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bill_feedback));
    }
}
