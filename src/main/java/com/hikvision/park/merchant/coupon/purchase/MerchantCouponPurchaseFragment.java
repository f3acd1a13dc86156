/*
 * Lets the user pick how many coupons of one batch to buy, then pays for them. onCreate reads the
 * batch details from the arguments, and shouldLoadData asks the presenter for the purchasable
 * quantity. showRemainingQty then enables the count field and clamps it to that quantity. Every
 * count change recomputes the total and pushes it to the child pay-method and fee-and-pay
 * fragments, whether it comes from typing, the minus and add buttons or a background tap. Tapping
 * pay builds an order dialog; on success the order check screen opens and this activity finishes.
 */
package com.hikvision.park.merchant.coupon.purchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.third.payment.wxpay.PaymentWxPayBean;
import com.hikvision.park.datong.R;
import com.hikvision.park.merchant.coupon.purchase.checkorder.MerchantCouponOrderCheckActivity;

/**
 * 运营商购买发行的优惠券的购买
 *
 * @see MerchantCouponPurchaseActivity
 */
public class MerchantCouponPurchaseFragment extends BaseMvpFragment<MerchantCouponPurchasePresenter> implements MerchantCouponPurchaseView {

    private ChoosePayMethodFragment payMethodFragment;
    private FeeAndPayBtnFragment    feeAndPayBtnFragment;
    private long                    parkId;
    /**
     * Stays -1 until the server answers; the count field is disabled until then, so user input is
     * not checked against it.
     */
    private int                     remainingQty = -1;
    private String                  couponName;
    private String                  typeName;
    /**
     * Price per coupon; it is multiplied by the count, and the product is passed to
     * AmountUtils.fen2yuan for display.
     */
    private int                     unitPrice;
    private Integer                 batchId;


    private Unbinder unbinder;
    @BindView(R.id.root_sv)
    ScrollView mRootSv;
    @BindView(R.id.count_et)
    EditText mCountEt;
    @BindView(R.id.minus_tv)
    TextView mMinusTv;
    @BindView(R.id.add_tv)
    TextView mAddTv;
    @BindView(R.id.coupon_type_name_tv)
    TextView mCouponTypeNameTv;
    @BindView(R.id.remaining_qty_tv)
    TextView mRemainingQtyTv;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;

    private void updateButtonStates() {
        // An empty field disables both buttons. With remainingQty 5, a count of 5 enables minus
        // and disables add, and a count of 1 disables minus.
        if (mCountEt.length() == 0) {
            mMinusTv.setEnabled(false);
            mAddTv.setEnabled(false);
        } else {
            int count = Integer.parseInt(mCountEt.getText().toString());
            mMinusTv.setEnabled(count > 1);
            mAddTv.setEnabled(count < remainingQty);
        }
    }

    private void createOrderAndPay() {
        // 生成支付订单并支付
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        PaymentWxPayBean payRequest = new PaymentWxPayBean();
        // The chosen count and the batch id travel to the dialog in the resultCode and errorCode
        // fields of this request object.
        payRequest.resultCode = Integer.valueOf(mCountEt.getText().toString());
        payRequest.errorCode = batchId;
        builder.setPayRequest(payRequest);
        builder.setPayType(payMethodFragment.getPayMethod());
        builder.setListener(new OrderCreateAndPayDialog.PayListener() {
            @Override
            public void onPaySuccess(final String orderNo) {
                // 支付成功，跳转到相应的支付结果界面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after success, opens the result screen with the order
                        // number, then finishes this activity, which removes it from the back
                        // stack.
                        Intent i = new Intent(getActivity(), MerchantCouponOrderCheckActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("coupon_name", couponName);
                        bundle.putString("type_name", typeName);
                        bundle.putInt("batch_id", batchId);
                        bundle.putString("order_no", orderNo);
                        i.putExtra("bundle", bundle);
                        startActivity(i);
                        getActivity().finish();
                    }
                }, 200);
            }

            @Override
            public void onPayFailed(int errorCode, String errorMessage) {
                // A failed payment shows the received message and leaves the form as it was.
                ToastUtils.showShortToast(hostActivity, errorMessage, false);
            }

            @Override
            public void onPayCancelled() {
                ToastUtils.showShortToast(hostActivity, R.string.payment_cancel, false);
            }
        });
        builder.build().pay();
    }

    @Override
    public boolean shouldLoadData() {
        presenter.loadRemainingQty(batchId);
        return true;
    }

    @Override
    public void showRemainingQty(int remainingQty) {
        this.remainingQty = remainingQty;
        mRemainingQtyTv.setText(getString(R.string.remaining_qty_format_with_unit, remainingQty));
        // With nothing left to buy, the screen closes itself by simulating back.
        if (remainingQty <= 0) {
            getActivity().onBackPressed();
        } else {
            mCountEt.setEnabled(true);
            // An empty field, or a count above the new limit, is reset to the full remaining
            // quantity; this setText also fires onCountEtTextChanged.
            if (mCountEt.length() == 0 || Integer.parseInt(mCountEt.getText().toString()) > remainingQty) {
                mCountEt.setText(String.valueOf(remainingQty));
                mCountEt.clearFocus();
            }
            int count = 0;
            if (mCountEt.length() > 0) {
                count = Integer.parseInt(mCountEt.getText().toString());
            }
            // Example: unitPrice 500 and count 3 give 1500, which is shown via fen2yuan and sent
            // unconverted to both child fragments.
            int total = unitPrice * count;
            mTotalCostTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(total)));
            payMethodFragment.requestPaymentCapacity(total, parkId);
            feeAndPayBtnFragment.setAmount(total);
            updateButtonStates();
        }
    }

    @Override
    public MerchantCouponPurchasePresenter createPresenter() {
        return new MerchantCouponPurchasePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            couponName = bundle.getString("coupon_name");
            typeName = bundle.getString("type_name");
            // getInt yields 0 for a missing key; with no bundle at all the fields keep their
            // defaults and batchId stays null.
            batchId = bundle.getInt("batch_id");
            unitPrice = bundle.getInt("unit_price");
            parkId = bundle.getLong("park_id");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_purchase, container, false);
        unbinder = ButterKnife.bind(this, view);
        payMethodFragment = new ChoosePayMethodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", 6);
        payMethodFragment.setArguments(bundle);
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both child fragments are added in one transaction committed below, and the total
        // recalculation uses both once the quantity arrives.
        transaction.add(R.id.choose_method_pay_layout, payMethodFragment);

        feeAndPayBtnFragment = new FeeAndPayBtnFragment();
        feeAndPayBtnFragment.setListener(new FeeAndPayBtnFragment.PayClickListener() {
            @Override
            public void onPay() {
                createOrderAndPay();
            }
        });
        transaction.add(R.id.pay_layout, feeAndPayBtnFragment);
        transaction.commit();
        mCouponTypeNameTv.setText(couponName + "-" + typeName);
        // Input stays locked until showRemainingQty supplies a limit.
        mCountEt.setEnabled(false);
        mRootSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A tap outside the field turns an empty count into 1, then drops focus and hides
                // the keyboard; returning true consumes the touch.
                if (mCountEt.isEnabled() && mCountEt.length() == 0) {
                    mCountEt.setText("1");
                }
                mCountEt.clearFocus();
                KeyBoardUtils.closeKeyboard(mCountEt); // 隐藏软键盘
                return true;
            }
        });
        updateButtonStates();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings clears the view fields and removes the text watcher and click
        // listeners.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.purchase_coupon));
    }

    @OnTextChanged(value = R.id.count_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onCountEtTextChanged(CharSequence charSequence) {
        // Typing 0 empties the field. A value above remainingQty shows a toast and is replaced by
        // remainingQty, so with remainingQty 8, typing 12 yields 8. Both setText calls fire this
        // method again with the corrected text, which then passes the checks.
        if (charSequence.length() > 0) {
            int countNum = Integer.parseInt(charSequence.toString());
            if (countNum == 0) {
                mCountEt.setText("");
                mCountEt.setSelection(0);
            } else if (countNum > remainingQty) {
                ToastUtils.showShortToast(getContext(), getResources().getString(R.string.coupon_remaining_count_format, remainingQty), false);
                mCountEt.setText(String.valueOf(remainingQty));
                mCountEt.setSelection(mCountEt.length());
            }
        }
        // An empty field leaves the previous total shown, since refreshTotalCost returns early.
        refreshTotalCost();
        updateButtonStates();
    }


    @OnClick(R.id.minus_tv)
    public void onMinusClick() {
        if (mCountEt.length() != 0 && remainingQty > 0) {
            int preCount = Integer.parseInt(mCountEt.getText().toString());
            // At 1 the count is kept and a toast says at least one is required; only larger counts
            // are decremented.
            if (preCount < 1) {
                return;
            } else if (preCount == 1) {
                ToastUtils.showShortToast(getContext(), R.string.coupon_purchase_count_least_one, false);
            } else {
                mCountEt.setText(String.valueOf(preCount - 1));
                mCountEt.setSelection(mCountEt.length());
            }
            refreshTotalCost();
        }
    }

    @OnClick(R.id.add_tv)
    public void onAddClick() {
        if (mCountEt.length() != 0 && remainingQty > 0) {
            int preCount = Integer.parseInt(mCountEt.getText().toString());
            // At the limit the count is kept and a toast states the remaining quantity; below the
            // limit the count goes up by one.
            if (preCount == remainingQty) {
                ToastUtils.showShortToast(getContext(), getResources().getString(R.string.coupon_remaining_count_format, remainingQty), false);
            } else {
                mCountEt.setText(String.valueOf(preCount + 1));
                mCountEt.setSelection(mCountEt.length());
            }
            refreshTotalCost();
        }
    }

    private void refreshTotalCost() {
        if (mCountEt.length() == 0) {
            return;
        }
        // The total is unitPrice times the parsed count, the same formula showRemainingQty uses.
        int total = unitPrice * Integer.valueOf(mCountEt.getText().toString());
        mTotalCostTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(total)));
        payMethodFragment.requestPaymentCapacity(total, parkId);
        feeAndPayBtnFragment.setAmount(total);
    }

}
