/*
 * Shows the outcome of a recharge order. It reads the order number and amount from its arguments,
 * shows a spinning loading image, and asks the presenter to poll the order state. The presenter
 * then calls back one of showSuccess, showFailed or showHandling. Each of these stops the
 * animation, sets an icon and text, and enables the button that closes the screen.
 */
package com.hikvision.park.recharge.checkorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.OrderState;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

public class RechargeOrderCheckFragment
        extends BaseMvpFragment<RechargeOrderCheckPresenter> implements RechargeOrderStateView {

    @BindView(R.id.state_img)
    ImageView mStateImg;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.recharge_amount_tv)
    TextView mRechargeAmountTv;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    private String orderNo;
    private int rechargeAmount;
    private Unbinder unbinder;

    /**
     * Starts the poll for the order number read in onCreate; if the fragment had no arguments,
     * orderNo is null here.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.fetchOrderState(orderNo);
        return false;
    }

    @Override
    public RechargeOrderCheckPresenter createPresenter() {
        return new RechargeOrderCheckPresenter();
    }

    @Override
    public void showFailed(OrderState orderState) {
        // Each state method first clears the loading animation started in onCreateView, otherwise
        // the result icon would keep spinning.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.recharge_failed);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setText(R.string.recharge_again);
    }

    @Override
    public void showSuccess(OrderState orderState) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.recharge_success);
        // Only the success state shows the amount: rechargeAmount is converted with fen2yuan and
        // formatted with the currency sign, and the view is made visible after the text is set.
        mRechargeAmountTv.setText(
                getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(rechargeAmount)));
        mRechargeAmountTv.setVisibility(View.VISIBLE);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setText(R.string.done);
    }

    @Override
    public void showHandling(OrderState orderState) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.handle_recharge_wait));
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setText(R.string.back);
    }

    /**
     * Every state ends here: whether the button reads done, back or recharge again, it only closes
     * the host activity.
     */
    @OnClick(R.id.confirm_btn)
    public void onConfirmBtnClicked() {
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderNo stays null and rechargeAmount stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderNo = arguments.getString("order_no");
            rechargeAmount = arguments.getInt("recharge_amount");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_order_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loading image and its animation stay until the presenter reports a state.
        mStateImg.setImageResource(R.drawable.loading_after_payment);
        Animation loadAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        mStateImg.startAnimation(loadAnim);
        mStateTv.setText(getString(R.string.handle_recharge));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no state callback should run past this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.account_balance));
    }
}
