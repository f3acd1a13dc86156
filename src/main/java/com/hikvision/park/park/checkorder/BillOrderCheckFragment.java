/*
 * Shows the outcome of a parking fee payment while the presenter polls the order state. onCreate
 * reads the order number and either the batch amount or the single-payment plate, park name and
 * success text. onCreateView fills in the parking info and starts an animated loading image, and
 * shouldLoadData starts the first query. The presenter then calls showPaySuccess, showPayFailed or
 * showPendingHandle. The first two store the numeric state as the variable button's tag, which
 * onViewClicked reads to decide what that button does.
 */
package com.hikvision.park.park.checkorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.OrderState;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

/**
 * A fragment for order status checking, used to display pay successfully or failed status.
 */

public class BillOrderCheckFragment extends BaseMvpFragment<BillOrderCheckPresenter> implements
        BillOrderCheckView {
    @BindView(R.id.state_dv)
    SimpleDraweeView mStateDv;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.pay_result_hint_tv)
    TextView mPayResultHintTv;
    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.single_btn)
    Button mSingleBtn;
    @BindView(R.id.double_btn_layout)
    LinearLayout mDoubleBtnLayout;
    @BindView(R.id.finish_btn)
    Button mFinishBtn;
    @BindView(R.id.variable_btn)
    Button mVariableBtn;
    @BindView(R.id.parking_info_layout)
    LinearLayout mParkingInfoLayout;
    Unbinder unbinder;
    /**
     * Single-payment details, read from the arguments only when is_batch_pay is false; they stay
     * null in batch mode.
     */
    private String plateNum;
    private String parkName;
    private String orderNo;
    private String paySuccessComment;
    private boolean isBatchPay;
    /**
     * Batch total, read only in batch mode and shown by showPaySuccess through the currency
     * format.
     */
    private int payAmount;
    /**
     * Makes onResume set the payment title only once, so a later resume does not overwrite the
     * success title set by showPaySuccess.
     */
    private boolean needShowPayHint = true;

    /**
     * Starts the presenter's polling with the order number; any later polls run from the
     * presenter's handler, not from here.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.queryOrderState(orderNo);
        return false;
    }

    @Override
    public BillOrderCheckPresenter createPresenter() {
        return new BillOrderCheckPresenter();
    }

    @Override
    public void showPayFailed(OrderState orderState) {
        mStateDv.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.pay_bill_failed);
        mPayResultHintTv.setText(getString(R.string.pay_bill_failed_refunding));
        mPayResultHintTv.setVisibility(View.VISIBLE);
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
        mVariableBtn.setText(R.string.repay_bill);
        // The tag holds the order state, which is 3 when the presenter reports failure;
        // onViewClicked closes the page for it.
        mVariableBtn.setTag(orderState.getOrderState());
    }

    @Override
    public void showPaySuccess(OrderState orderState) {
        setToolbarTitle(getString(R.string.pay_success));
        mStateDv.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.pay_success);
        TextView textShow = mPayResultHintTv;
        // Batch payments show the paid total, and single payments show the success comment from
        // the arguments.
        textShow.setText(isBatchPay ?
                getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(Integer.valueOf(payAmount))) :
                paySuccessComment);
        mPayResultHintTv.setVisibility(View.VISIBLE);
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
        mVariableBtn.setText(R.string.payment_record);
        // The tag is 1 here; for a batch payment onViewClicked opens the payment record list,
        // otherwise it closes the page.
        mVariableBtn.setTag(orderState.getOrderState());
    }

    @Override
    public void showPendingHandle(OrderState orderState) {
        mStateDv.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.handle_pay_bill_wait));
        mSingleBtn.setVisibility(View.VISIBLE);
        // This method shows only the single button and never the double button layout, so the
        // variable button and its tag play no part in this state.
        mSingleBtn.setText(isBatchPay ? R.string.return_list : R.string.return_bill_record);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isBatchPay = args.getBoolean("is_batch_pay", false);
            if (isBatchPay) {
                payAmount = args.getInt("pay_amount");
            } else {
                plateNum = args.getString("plate_num");
                parkName = args.getString("park_name");
                paySuccessComment = args.getString("pay_success_comment");
            }
            orderNo = args.getString("order_no");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bill_order_check,
                container, false);
        unbinder = ButterKnife.bind(this, root);
        // Batch mode reads no plate or park name from the arguments, so that section is hidden.
        if (isBatchPay) {
            mParkingInfoLayout.setVisibility(View.GONE);
        } else {
            mPlateNoTv.setText(plateNum);
            mParkNameTv.setText(parkName);
            mParkingInfoLayout.setVisibility(View.VISIBLE);
        }
        mStateTv.setText(getString(R.string.order_effect_in_progress_after_payment));
        setToolbarTitle(getString(R.string.pay_parking_fee));
        // A res URI whose path is the drawable id lets Fresco load the local GIF, and auto play
        // starts its animation once it is loaded.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.loading_anim_gif))
                .build();
        // animated loading gif as the state image
        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
        controllerBuilder.setAutoPlayAnimations(true);
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder).build();
        mStateDv.setController(controller);
        return root;
    }

    private void closePage() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needShowPayHint) {
            setToolbarTitle(getString(R.string.pay_parking_fee));
            needShowPayHint = false;
        }
    }

    @OnClick({R.id.single_btn, R.id.finish_btn, R.id.variable_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.single_btn:
            case R.id.finish_btn:
                // Only the finish button reports RESULT_OK to the launching activity; the single
                // button closes without setting a result.
                if (view.getId() == R.id.finish_btn) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                closePage();
                break;
            case R.id.variable_btn:
                // The tag is set only by showPaySuccess and showPayFailed.
                int state = (int) view.getTag();
                // State 1 (success) opens the payment record list in batch mode and closes the
                // page otherwise; state 3 (failure) closes the page; any other state does nothing.
                switch (state) {
                    case 1:
                        if (isBatchPay) {
                            startActivity(new Intent(getActivity(),
                                    ParkingPayRecordListActivity.class));
                            break;
                        }
                        closePage();
                        break;
                    case 3:
                        closePage();
                        break;
                    default:
                        break;
                }
                break;
            default:
        }
    }
}
